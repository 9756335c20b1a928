/*
 * Implements a thin, non-opaque tripwire-style block whose state holds four stored flags and four
 * side-connection flags read from neighbours. When an entity is inside its bounds, checkPowered
 * turns POWERED on and sends the new state to tripwire hooks along the south and west lines. It
 * then keeps re-checking through scheduled ticks until nothing triggers it. Placement and
 * neighbour changes keep ENABLED in step with the block below, and the block drops itself when
 * that no longer matches.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class PoweredBlock2 extends Config
{
    /**
     * Takes the first string the static initializer builds; the eight properties follow in
     * declared order.
     */
    private static final String LABEL;
    public static final BooleanProperty POWERED;
    public static final BooleanProperty ENABLED;
    public static final BooleanProperty LOCKED;
    public static final BooleanProperty TRIGGERED;
    /**
     * NORTH through WEST are not stored in metadata; getActualState fills them from neighbouring
     * blocks on each call.
     */
    public static final BooleanProperty NORTH;
    public static final BooleanProperty EAST;
    public static final BooleanProperty SOUTH;
    public static final BooleanProperty WEST;

    public PoweredBlock2()
    {
        super(Material.CIRCUITS);
        // Every property starts false, so a new block is unpowered and its connection flags wait
        // for getActualState.
        this.setDefaultState(this.stateDefinition.any().withProperty(POWERED, Boolean.valueOf(false)).withProperty(ENABLED, Boolean.valueOf(false)).withProperty(LOCKED, Boolean.valueOf(false)).withProperty(TRIGGERED, Boolean.valueOf(false)).withProperty(NORTH, Boolean.valueOf(false)).withProperty(EAST, Boolean.valueOf(false)).withProperty(SOUTH, Boolean.valueOf(false)).withProperty(WEST, Boolean.valueOf(false)));
        // This starting height is replaced per state by setBlockBoundsBasedOnState.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.15625F, 1.0F);
        this.setTickRandomly(true);
    }

    @Override
    public StateHolder getActualState(StateHolder state, IBlockAccess worldIn, BlockPos pos)
    {
        // Each side is checked separately with isSideConnected; the returned state reflects
        // neighbours at call time and the stored state is left unchanged.
        return state.withProperty(NORTH, Boolean.valueOf(isSideConnected(worldIn, pos, state, Direction2.NORTH))).withProperty(EAST, Boolean.valueOf(isSideConnected(worldIn, pos, state, Direction2.EAST))).withProperty(SOUTH, Boolean.valueOf(isSideConnected(worldIn, pos, state, Direction2.SOUTH))).withProperty(WEST, Boolean.valueOf(isSideConnected(worldIn, pos, state, Direction2.WEST)));
    }

    @Override
    public BoundingBox createTileEntity(World2 world, BlockPos pos, StateHolder state)
    {
        return null;
    }

    @Override
    public boolean isFullCube()
    {
        return false;
    }

    @Override
    public boolean isOpaque()
    {
        return false;
    }

    @Override
    public BlockRenderType getRenderType()
    {
        return BlockRenderType.MODEL;
    }

    @Override
    public Item quantityDropped(StateHolder state, Random random, int i)
    {
        return Items.STRING;
    }

    @Override
    public Item getItemDropped(World2 world, BlockPos pos)
    {
        return Items.STRING;
    }

    @Override
    public void neighborChanged(World2 world, BlockPos pos, StateHolder state, Config neighborBlock)
    {
        // onBlockAdded stores ENABLED as the negation of hasSolidTopSurface below. When that
        // relation breaks, e.g. ENABLED is true but the block below now has a solid top, the block
        // drops as an item and becomes air.
        if (((Boolean)state.getValue(ENABLED)).booleanValue() != !World2.hasSolidTopSurface(world, pos.down()))
        {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
        }
    }

    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess worldIn, BlockPos pos)
    {
        StateHolder iblockstate = worldIn.getBlockState(pos);
        boolean flag = ((Boolean)iblockstate.getValue(LOCKED)).booleanValue();

        // Three heights result: not ENABLED gives 0.09375 whatever LOCKED is, ENABLED without
        // LOCKED gives 0.5, and ENABLED with LOCKED gives a raised band from 0.0625 to 0.15625.
        if (!((Boolean)iblockstate.getValue(ENABLED)).booleanValue())
        {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.09375F, 1.0F);
        }
        else if (!flag)
        {
            this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
        }
        else
        {
            this.setBlockBounds(0.0F, 0.0625F, 0.0F, 1.0F, 0.15625F, 1.0F);
        }
    }

    @Override
    public void onBlockAdded(World2 world, BlockPos pos, StateHolder state)
    {
        // ENABLED is derived from the block below and written with flag 3. The hooks are then told
        // about the same state so they match what was stored.
        StateHolder iblockstate = state.withProperty(ENABLED, Boolean.valueOf(!World2.hasSolidTopSurface(world, pos.down())));
        world.setBlockState(pos, iblockstate, 3);
        this.notifySideNeighbors(world, pos, iblockstate);
    }

    @Override
    public void onNeighborPowered(World2 world, BlockPos pos, StateHolder state)
    {
        // The powered copy is only passed to the hooks; the stored block state is not changed
        // here.
        StateHolder iblockstate = state.withProperty(POWERED, Boolean.valueOf(true));
        this.notifySideNeighbors(world, pos, iblockstate);
    }

    @Override
    public void onEntityCollision(World2 world, BlockPos pos, StateHolder state, PlayerEntity entityIn)
    {
        if (!world.isRemote && entityIn.getHeldItem() != null && entityIn.getHeldItem().getItem() == Items.SHEARS)
        {
            // Acts only on the server side and only for a player holding shears; other items and
            // empty hands leave TRIGGERED as it is.
            world.setBlockState(pos, state.withProperty(TRIGGERED, Boolean.valueOf(true)), 4);
        }
    }

    /**
     * Scans south and west only, one block at a time up to 41 blocks away, passing over tripwire
     * blocks; each direction ends at the first other block. A hook found there is updated only if
     * it faces back toward this block, and it receives the distance i and this state. For example,
     * a hook after two tripwires to the south gets i = 3.
     */
    private void notifySideNeighbors(World2 worldIn, BlockPos pos, StateHolder state)
    {
        for (Direction2 enumfacing : new Direction2[] {Direction2.SOUTH, Direction2.WEST})
        {
            int i = 1;

            while (true)
            {
                if (i < 42)
                {
                    BlockPos blockpos = pos.offsetDirection(enumfacing, i);
                    StateHolder iblockstate = worldIn.getBlockState(blockpos);

                    if (iblockstate.getBlock() == Blocks.TRIPWIRE_HOOK)
                    {
                        // A hook facing any other way ends the scan in this direction without an
                        // update.
                        if (iblockstate.getValue(TripwireHook.FACING) != enumfacing.getOpposite())
                        {
                            break;
                        }

                        Blocks.TRIPWIRE_HOOK.updateHookState(worldIn, blockpos, iblockstate, false, true, i, state);
                    }
                    else if (iblockstate.getBlock() == Blocks.TRIPWIRE)
                    {
                        // Tripwire continues the line, so i grows by one to look one block
                        // farther.
                        ++i;
                        continue;
                    }
                }

                // Reached after a hook update, when i hits the limit, or at any block that is
                // neither hook nor tripwire.
                break;
            }
        }
    }

    @Override
    public void updateIfUnpowered(World2 worldIn, BlockPos pos, StateHolder state, Entity3 entityIn)
    {
        // Checks only while unpowered; once powered, the scheduled updateTick takes over the
        // rechecks.
        if (!worldIn.isRemote && !((Boolean)state.getValue(POWERED)).booleanValue())
        {
            this.checkPowered(worldIn, pos);
        }
    }

    @Override
    public void randomTick(World2 worldIn, BlockPos pos, StateHolder state, Random random)
    {
    }

    @Override
    public void updateTick(World2 worldIn, BlockPos pos, StateHolder state, Random rand)
    {
        if (!worldIn.isRemote)
        {
            StateHolder iblockstate = worldIn.getBlockState(pos);

            // Re-reads the world state instead of using the passed one. Only a powered block needs
            // the recheck that lets it switch off.
            if (((Boolean)iblockstate.getValue(POWERED)).booleanValue())
            {
                this.checkPowered(worldIn, pos);
            }
        }
    }

    /**
     * Sets powered if any entity inside the block's bounds, offset to pos, does not opt out
     * through doesEntityNotTriggerPressurePlate. While powered it schedules another update after
     * tickRate, so it keeps polling until the area is clear. The next check then turns it off and
     * schedules nothing.
     */
    private void checkPowered(World2 worldIn, BlockPos pos)
    {
        StateHolder iblockstate = worldIn.getBlockState(pos);
        boolean flag = ((Boolean)iblockstate.getValue(POWERED)).booleanValue();
        boolean flag1 = false;
        // minX to maxZ are the bounds last set with setBlockBounds, so the tested box follows
        // whichever state last shaped the block.
        List<Entity3> list = worldIn.getEntitiesWithinAABBExcludingEntity((Entity3)null, new BoundingBox(pos.getX() + minX, pos.getY() + minY, pos.getZ() + minZ, pos.getX() + maxX, pos.getY() + maxY, pos.getZ() + maxZ));

        if (!list.isEmpty())
        {
            Iterator<Entity3> iterator = list.iterator();

            while (iterator.hasNext())
            {
                Entity3 entity = iterator.next();

                if (!entity.doesEntityNotTriggerPressurePlate())
                {
                    flag1 = true;
                    break;
                }
            }
        }

        // Writes and notifies only on a change, so hooks are not updated again on every poll while
        // an entity stays.
        if (flag1 != flag)
        {
            iblockstate = iblockstate.withProperty(POWERED, Boolean.valueOf(flag1));
            worldIn.setBlockState(pos, iblockstate, 3);
            this.notifySideNeighbors(worldIn, pos, iblockstate);
        }

        if (flag1)
        {
            worldIn.scheduleUpdate(pos, this, this.tickRate(worldIn));
        }
    }

    /**
     * A hook neighbour counts only when its FACING is opposite to side, so it points back at this
     * block. A tripwire neighbour counts only when its ENABLED equals this block's. Any other
     * block is not connected.
     */
    public static boolean isSideConnected(IBlockAccess world, BlockPos pos, StateHolder state, Direction2 side)
    {
        StateHolder iblockstate = world.getBlockState(pos.offsetDirection(side));
        Config block = iblockstate.getBlock();

        if (block == Blocks.TRIPWIRE_HOOK)
        {
            Direction2 enumfacing = side.getOpposite();
            return iblockstate.getValue(TripwireHook.FACING) == enumfacing;
        }
        else if (block == Blocks.TRIPWIRE)
        {
            return ((Boolean)state.getValue(ENABLED)).booleanValue() == ((Boolean)iblockstate.getValue(ENABLED)).booleanValue();
        }
        else
        {
            return false;
        }
    }

    @Override
    public StateHolder getStateFromMeta(int meta)
    {
        // Each stored flag has one bit: 1 POWERED, 2 ENABLED, 4 LOCKED, 8 TRIGGERED; meta 6 gives
        // ENABLED and LOCKED true and the rest false.
        return this.getDefaultState().withProperty(POWERED, Boolean.valueOf((meta & 1) > 0)).withProperty(ENABLED, Boolean.valueOf((meta & 2) > 0)).withProperty(LOCKED, Boolean.valueOf((meta & 4) > 0)).withProperty(TRIGGERED, Boolean.valueOf((meta & 8) > 0));
    }

    @Override
    public int getMetaFromState(StateHolder state)
    {
        // Mirrors getStateFromMeta; the four connection flags are left out, so they never affect
        // the stored value.
        int i = 0;

        if (((Boolean)state.getValue(POWERED)).booleanValue())
        {
            i |= 1;
        }

        if (((Boolean)state.getValue(ENABLED)).booleanValue())
        {
            i |= 2;
        }

        if (((Boolean)state.getValue(LOCKED)).booleanValue())
        {
            i |= 4;
        }

        if (((Boolean)state.getValue(TRIGGERED)).booleanValue())
        {
            i |= 8;
        }

        return i;
    }

    @Override
    protected BlockStateContainer createBlockState()
    {
        // All eight properties are registered, including the four computed ones that
        // getActualState sets.
        return new BlockStateContainer(this, POWERED, ENABLED, LOCKED, TRIGGERED, NORTH, EAST, WEST, SOUTH);
    }

    static
    {
        // Builds nine strings in turn, XORing each character with a key cycled by pos % 5, one
        // character per inner pass. The first string (index -1) goes through the default branch to
        // LABEL. Indexes 0 to 7 each create one BooleanProperty in declared order, and the last
        // one ends both loops.
        String label = null;
        BooleanProperty powered = null;
        BooleanProperty enabled = null;
        BooleanProperty locked = null;
        BooleanProperty triggered = null;
        BooleanProperty north = null;
        BooleanProperty east = null;
        BooleanProperty south = null;
        BooleanProperty west = null;
        String s = "";
        int i = -1;

        l1_grp:while (true)
        {
            int index = i;
            char[] chars = s.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int step;

            // Only a one-character buffer starts in the transform step; others start at the end
            // check, which sends a non-empty buffer to step 0.
            if (length == 1)
            {
                step = 0;
            }
            else
            {
                step = 1;
            }

            while (true)
            {
                if (step == 0)
                {
                    char[] target = buffer;
                    int at = pos;

                    while (true)
                    {
                        char ch = target[at];
                        int key;

                        switch (pos % 5)
                        {
                            case 0:
                                key = 14;
                                break;
                            case 1:
                                key = 71;
                                break;
                            case 2:
                                key = 65;
                                break;
                            case 3:
                                key = 1;
                                break;
                            default:
                                key = 107;
                                break;
                        }

                        target[at] = (char)(ch ^ key);
                        ++pos;

                        // limit is nonzero whenever a character was read, so this leaves after one
                        // character.
                        if (limit != 0)
                        {
                            break;
                        }

                        target = buffer;
                        at = limit;
                    }

                    step = 1;
                    continue;
                }

                if (limit <= pos)
                {
                    String s3 = (new String(buffer)).intern();

                    switch (index)
                    {
                        case 0:
                            powered = BooleanProperty.create(s3);
                            s = "";
                            i = 1;
                            continue l1_grp;

                        case 1:
                            enabled = BooleanProperty.create(s3);
                            s = "";
                            i = 2;
                            continue l1_grp;

                        case 2:
                            locked = BooleanProperty.create(s3);
                            s = "";
                            i = 3;
                            continue l1_grp;

                        case 3:
                            triggered = BooleanProperty.create(s3);
                            s = "";
                            i = 4;
                            continue l1_grp;

                        case 4:
                            north = BooleanProperty.create(s3);
                            s = "";
                            i = 5;
                            continue l1_grp;

                        case 5:
                            east = BooleanProperty.create(s3);
                            s = "";
                            i = 6;
                            continue l1_grp;

                        case 6:
                            south = BooleanProperty.create(s3);
                            s = "";
                            i = 7;
                            continue l1_grp;

                        case 7:
                            west = BooleanProperty.create(s3);
                            break l1_grp;

                        default:
                            label = s3;
                            s = "";
                            i = 0;
                            continue l1_grp;
                    }
                }

                step = 0;
            }
        }

        // The finals are assigned once here, after the loop has set every local.
        LABEL = label;
        POWERED = powered;
        ENABLED = enabled;
        LOCKED = locked;
        TRIGGERED = triggered;
        NORTH = north;
        EAST = east;
        SOUTH = south;
        WEST = west;
    }
}
