/*
 * Implements a wooden, non-opaque block that keeps a horizontal FACING, creates a ChestBlockEntity
 * and pairs with one matching horizontal neighbour into a combined inventory. Placement checks
 * allow at most one unpaired neighbour; placement and block-added handlers then re-orient the
 * block and its partner from neighbouring solid blocks. Opening, comparator output and redstone
 * power all read the inventory that getLockableContainer builds, which is null when the block or
 * its partner is blocked from above. Several methods read Config.controlFlag once and take a
 * different path when it is non-zero, often stopping after the first direction.
 */
package unnamed;

import java.util.Random;

public class RedstoneWire extends AbstractContainerHandler {
    public static final EnumSelection FACING;
    private static final String label;
    private static final String name;
    static {
        name = decode("");
        label = decode("");
        FACING = EnumSelection.ofFiltered(decode(""), Directions.HORIZONTAL);
    }

    private final Random random = new Random();
    // 1 makes the block emit redstone power
    public final int chestType;

    /**
     * The pre-increment in the loop condition starts the XOR at index 1, so the character at index
     * 0 is left as it was; keys cycle by position mod 5.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (++index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 21;
                    break;
                case 3:
                    key = 118;
                    break;
                default:
                    key = 72;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    protected RedstoneWire(int type) {
        super(Material.WOOD);
        // Every block starts facing NORTH; placement and neighbour checks overwrite this later.
        this.setDefaultState(this.stateContainer.getBaseState().withProperty(FACING, Direction2.NORTH));
        this.chestType = type;
        setCreativeTab(CreativeTab.DECORATIONS);
        // Insets the box by 1/16 on both horizontal axes and makes it 14/16 tall.
        setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public int getRenderId() {
        return 2;
    }

    /**
     * Checks north, south, west, then east; the first neighbour of this same block stretches the
     * box to that edge, e.g. a north partner sets minZ to 0. With the flag zero it returns at that
     * match; with the flag set every branch falls through to the final line, so the default inset
     * box always wins.
     */
    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess worldIn, BlockPos pos) {
        int flag = Config.controlFlag;
        if (worldIn.getBlockState(pos.north()).getBlock() == this) {
            this.setBlockBounds(0.0625F, 0.0F, 0.0F, 0.9375F, 0.875F, 0.9375F);
            if (flag == 0) {
                return;
            }
        }

        if (worldIn.getBlockState(pos.south()).getBlock() == this) {
            this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 1.0F);
            if (flag == 0) {
                return;
            }
        }

        if (worldIn.getBlockState(pos.west()).getBlock() == this) {
            this.setBlockBounds(0.0F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
            if (flag == 0) {
                return;
            }
        }

        if (worldIn.getBlockState(pos.east()).getBlock() == this) {
            this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 1.0F, 0.875F, 0.9375F);
            if (flag == 0) {
                return;
            }
        }

        this.setBlockBounds(0.0625F, 0.0F, 0.0625F, 0.9375F, 0.875F, 0.9375F);
    }

    @Override
    public void onBlockAdded(World2 worldIn, BlockPos pos, StateHolder state) {
        int flag = Config.controlFlag;
        // Orients this block first, then each matching horizontal neighbour, so a partner takes
        // its facing from the new arrangement; with the flag set only the first direction is
        // visited.
        this.checkForSurroundingChests(worldIn, pos, state);

        for (Direction2 enumfacing : (Iterable<Direction2>) Directions.HORIZONTAL) {
            BlockPos blockpos = pos.offsetDirection(enumfacing);
            StateHolder block = worldIn.getBlockState(blockpos);
            if (block.getBlock() == this) {
                this.checkForSurroundingChests(worldIn, blockpos, block);
            }
            if (flag != 0) {
                break;
            }
        }
    }

    @Override
    public StateHolder onBlockPlaced(World2 worldIn, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        return this.getDefaultState().withProperty(FACING, placer.getHorizontalFacing());
    }

    @Override
    public void onBlockPlacedBy(World2 worldIn, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) {
        int flag = Config.controlFlag;
        // Yaw is turned into a quarter index: 90 degrees gives floor(1.5) = 1, and -90 gives
        // floor(-0.5) = -1, which & 3 wraps to 3; the opposite of that direction is used.
        Direction2 enumfacing = Direction2.fromHorizontalIndex(MathHelper.floor((double) (placer.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3).getOpposite();
        state = state.withProperty(FACING, enumfacing);
        BlockPos blockpos = pos.north();
        BlockPos blockpos1 = pos.south();
        BlockPos blockpos2 = pos.west();
        BlockPos blockpos3 = pos.east();
        boolean flag1 = this == worldIn.getBlockState(blockpos).getBlock();
        boolean flag2 = this == worldIn.getBlockState(blockpos1).getBlock();
        boolean flag3 = this == worldIn.getBlockState(blockpos2).getBlock();
        boolean flag4 = this == worldIn.getBlockState(blockpos3).getBlock();

        // With a partner across the facing axis, both partner and this block get the same state.
        // When the only partners lie along the facing axis, neither inner branch runs and nothing
        // is written here; the flag makes both sides of a pair be written.
        if (flag1 || flag2 || flag3 || flag4) {
            if (enumfacing.getAxis() == VariantType.X && (flag1 || flag2)) {
                if (flag1) {
                    worldIn.setBlockState(blockpos, state, 3);
                    if (flag != 0) {
                        worldIn.setBlockState(blockpos1, state, 3);
                    }
                } else {
                    worldIn.setBlockState(blockpos1, state, 3);
                }

                worldIn.setBlockState(pos, state, 3);
            }

            if (enumfacing.getAxis() == VariantType.Z && (flag3 || flag4)) {
                if (flag3) {
                    worldIn.setBlockState(blockpos2, state, 3);
                    if (flag != 0) {
                        worldIn.setBlockState(blockpos3, state, 3);
                    }
                } else {
                    worldIn.setBlockState(blockpos3, state, 3);
                }

                worldIn.setBlockState(pos, state, 3);
            }
        } else {
            worldIn.setBlockState(pos, state, 3);
        }

        // A named item stack carries its display name onto the chest entity, only when the entity
        // is a ChestBlockEntity.
        if (stack.hasDisplayName()) {
            BlockEntity2 tileentity = worldIn.getBlockEntity(pos);
            if (tileentity instanceof ChestBlockEntity) {
                ((ChestBlockEntity) tileentity).setCustomName(stack.getDisplayName());
            }
        }
    }

    public StateHolder checkForSurroundingChests(World2 worldIn, BlockPos pos, StateHolder state) {
        int flag = Config.controlFlag;
        if (worldIn.isRemote) {
            return state;
        } else {
            StateHolder iblockstate = worldIn.getBlockState(pos.north());
            StateHolder iblockstate1 = worldIn.getBlockState(pos.south());
            StateHolder iblockstate2 = worldIn.getBlockState(pos.west());
            StateHolder iblockstate3 = worldIn.getBlockState(pos.east());
            Direction2 enumfacing = (Direction2) state.getValue(FACING);
            Config block = iblockstate.getBlock();
            Config block1 = iblockstate1.getBlock();
            Config block2 = iblockstate2.getBlock();
            Config block3 = iblockstate3.getBlock();
            if (block != this && block1 != this) {
                boolean flag2 = block.isFullBlock();
                boolean flag3 = block1.isFullBlock();
                if (block2 == this || block3 == this) {
                    BlockPos blockpos = block2 == this ? pos.west() : pos.east();
                    StateHolder iblockstate4 = worldIn.getBlockState(blockpos.north());
                    StateHolder iblockstate5 = worldIn.getBlockState(blockpos.south());
                    enumfacing = Direction2.SOUTH;
                    Direction2 enumfacing1;
                    if (block2 == this) {
                        enumfacing1 = (Direction2) iblockstate2.getValue(FACING);
                        if (flag != 0) {
                            enumfacing1 = (Direction2) iblockstate3.getValue(FACING);
                        }
                    } else {
                        enumfacing1 = (Direction2) iblockstate3.getValue(FACING);
                    }
                    if (enumfacing1 == Direction2.NORTH) {
                        enumfacing = Direction2.NORTH;
                    }

                    Config block4 = iblockstate4.getBlock();
                    Config block5 = iblockstate5.getBlock();
                    // Checked after the partner's facing, so solid neighbours take priority; if
                    // both sides are solid, neither override applies.
                    if ((flag2 || block4.isFullBlock()) && !flag3 && !block5.isFullBlock()) {
                        enumfacing = Direction2.SOUTH;
                    }

                    if ((flag3 || block5.isFullBlock()) && !flag2 && !block4.isFullBlock()) {
                        enumfacing = Direction2.NORTH;
                    }
                }

                if (flag == 0) {
                    state = state.withProperty(FACING, enumfacing);
                    worldIn.setBlockState(pos, state, 3);
                    return state;
                }
            }

            // Reached when a north or south partner exists, or whenever the flag is set; a north
            // partner is preferred when both exist.
            BlockPos blockpos1 = block == this ? pos.north() : pos.south();
            StateHolder iblockstate41 = worldIn.getBlockState(blockpos1.west());
            StateHolder iblockstate51 = worldIn.getBlockState(blockpos1.east());
            enumfacing = Direction2.EAST;
            Direction2 enumfacing2;
            if (block == this) {
                enumfacing2 = (Direction2) iblockstate.getValue(FACING);
                if (flag != 0) {
                    enumfacing2 = (Direction2) iblockstate1.getValue(FACING);
                }
            } else {
                enumfacing2 = (Direction2) iblockstate1.getValue(FACING);
            }
            if (enumfacing2 == Direction2.WEST) {
                enumfacing = Direction2.WEST;
            }

            Config block41 = iblockstate41.getBlock();
            Config block51 = iblockstate51.getBlock();
            // Same override as the north and south case: a solid block only to the west, here or
            // beside the partner, forces EAST, and one only to the east forces WEST.
            if ((block2.isFullBlock() || block41.isFullBlock()) && !block3.isFullBlock() && !block51.isFullBlock()) {
                enumfacing = Direction2.EAST;
            }

            if ((block3.isFullBlock() || block51.isFullBlock()) && !block2.isFullBlock() && !block41.isFullBlock()) {
                enumfacing = Direction2.WEST;
            }

            state = state.withProperty(FACING, enumfacing);
            worldIn.setBlockState(pos, state, 3);

            return state;
        }
    }

    /**
     * Returns the state unchanged as soon as a matching neighbour is seen. Otherwise exactly one
     * full neighbouring block makes the block face away from it; two or more reset the choice and
     * the current facing is used, as it is when none are full. The chosen direction is then
     * flipped, rotated and flipped again while it points into a full block, e.g. facing NORTH with
     * the north full turns SOUTH, and a full south then rotates it.
     */
    public StateHolder getPlacedState(World2 worldIn, BlockPos pos, StateHolder state) {
        int flag = Config.controlFlag;
        Direction2 enumfacing = null;
        Direction2 direction1 = null;
        Config block = null;

        for (Direction2 enumfacing1 : (Iterable<Direction2>) Directions.HORIZONTAL) {
            StateHolder iblockstate = worldIn.getBlockState(pos.offsetDirection(enumfacing1));
            block = iblockstate.getBlock();
            // with the flag set, the first neighbour decides the facing
            if (flag != 0) {
                direction1 = enumfacing1;
                break;
            }

            if (block == this) {
                return state;
            }

            if (iblockstate.getBlock().isFullBlock()) {
                // A second full block clears the single candidate and ends the scan.
                if (enumfacing != null) {
                    enumfacing = null;
                    break;
                }

                enumfacing = enumfacing1;
            }
        }

        if (direction1 == null) {
            if (enumfacing != null) {
                return state.withProperty(FACING, enumfacing.getOpposite());
            }
            direction1 = (Direction2) state.getValue(FACING);
            block = worldIn.getBlockState(pos.offsetDirection(direction1)).getBlock();
        }

        if (block.isFullBlock()) {
            direction1 = direction1.getOpposite();
        }

        if (worldIn.getBlockState(pos.offsetDirection(direction1)).getBlock().isFullBlock()) {
            direction1 = direction1.rotateY();
        }

        if (worldIn.getBlockState(pos.offsetDirection(direction1)).getBlock().isFullBlock()) {
            direction1 = direction1.getOpposite();
        }

        return state.withProperty(FACING, direction1);
    }

    /**
     * Counts matching horizontal neighbours and refuses placement if any of them already has a
     * matching neighbour of its own, so a pair cannot grow to three. The final check also refuses
     * two or more adjacent matches: one unpaired neighbour is allowed, two are not.
     */
    @Override
    public boolean canPlaceBlockAt(World2 worldIn, BlockPos pos) {
        int i = 0;
        BlockPos blockpos = pos.west();
        BlockPos blockpos1 = pos.east();
        BlockPos blockpos2 = pos.north();
        BlockPos blockpos3 = pos.south();
        if (worldIn.getBlockState(blockpos).getBlock() == this) {
            if (this.hasMatchingNeighbor(worldIn, blockpos)) {
                return false;
            }

            ++i;
        }

        if (worldIn.getBlockState(blockpos1).getBlock() == this) {
            if (this.hasMatchingNeighbor(worldIn, blockpos1)) {
                return false;
            }

            ++i;
        }

        if (worldIn.getBlockState(blockpos2).getBlock() == this) {
            if (this.hasMatchingNeighbor(worldIn, blockpos2)) {
                return false;
            }

            ++i;
        }

        if (worldIn.getBlockState(blockpos3).getBlock() == this) {
            if (this.hasMatchingNeighbor(worldIn, blockpos3)) {
                return false;
            }

            ++i;
        }

        return i <= 1;
    }

    /**
     * True only when posIn holds this block and at least one of its four horizontal neighbours
     * does too.
     */
    private boolean hasMatchingNeighbor(World2 worldIn, BlockPos posIn) {
        if (worldIn.getBlockState(posIn).getBlock() != this) {
            return false;
        } else {
            for (Direction2 enumfacing : (Iterable<Direction2>) Directions.HORIZONTAL) {
                if (worldIn.getBlockState(posIn.offsetDirection(enumfacing)).getBlock() == this) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public void onNeighborBlockChange(World2 worldIn, BlockPos pos, StateHolder state, Config neighborBlock) {
        super.onNeighborBlockChange(worldIn, pos, state, neighborBlock);
        // After the superclass handling, the chest entity is told to refresh the block information
        // it holds about itself.
        BlockEntity2 tileentity = worldIn.getBlockEntity(pos);
        if (tileentity instanceof ChestBlockEntity) {
            tileentity.updateContainingBlockInfo();
        }
    }

    @Override
    public void breakBlock(World2 worldIn, BlockPos pos, StateHolder state) {
        // Contents are dropped and comparators updated before delegating to super.breakBlock;
        // entities that are not Base skip both.
        BlockEntity2 tileentity = worldIn.getBlockEntity(pos);
        if (tileentity instanceof Base) {
            InventoryDrops.dropContents(worldIn, pos, (Base) tileentity);
            worldIn.updateComparatorOutputLevel(pos, this);
        }

        super.breakBlock(worldIn, pos, state);
    }

    @Override
    public boolean onBlockActivated(World2 worldIn, BlockPos pos, StateHolder state, PlayerEntity playerIn, Direction2 side, float hitX, float hitY, float hitZ) {
        // Returns true on both sides; only the server looks up the inventory and opens it, and a
        // null inventory opens nothing.
        if (worldIn.isRemote) {
            return true;
        } else {
            LockableContainer tileentitychest = this.getLockableContainer(worldIn, pos);
            if (tileentitychest != null) {
                playerIn.displayBase((Base) tileentitychest);
            }

            return true;
        }
    }

    /**
     * Returns null if the entity is not a ChestBlockEntity, if this block is blocked, or if any
     * matching neighbour is blocked. A matching neighbour with a chest entity is combined so the
     * WEST or NORTH chest comes first and this one second; for EAST or SOUTH this one comes first.
     * With the flag set only the first direction is checked and the EAST or SOUTH case wraps the
     * result a second time.
     */
    public LockableContainer getLockableContainer(World2 worldIn, BlockPos pos) {
        int flag = Config.controlFlag;
        BlockEntity2 tileentity = worldIn.getBlockEntity(pos);
        if (!(tileentity instanceof ChestBlockEntity)) {
            return null;
        } else {
            Object ilockablecontainer = tileentity;
            if (this.isBlocked(worldIn, pos)) {
                return null;
            } else {
                for (Direction2 enumfacing : (Iterable<Direction2>) Directions.HORIZONTAL) {
                    BlockPos blockpos = pos.offsetDirection(enumfacing);
                    if (worldIn.getBlockState(blockpos).getBlock() == this) {
                        if (this.isBlocked(worldIn, blockpos)) {
                            return null;
                        }

                        BlockEntity2 tileentity1 = worldIn.getTileEntity(blockpos);
                        if (tileentity1 instanceof ChestBlockEntity) {
                            if (enumfacing != Direction2.WEST && enumfacing != Direction2.NORTH) {
                                ilockablecontainer = new CombinedInventory(name, (LockableContainer) ilockablecontainer, (ChestBlockEntity) tileentity1);
                                if (flag != 0) {
                                    ilockablecontainer = new CombinedInventory(name, (ChestBlockEntity) tileentity1, (LockableContainer) ilockablecontainer);
                                }
                            } else {
                                ilockablecontainer = new CombinedInventory(name, (ChestBlockEntity) tileentity1, (LockableContainer) ilockablecontainer);
                            }
                        }
                    }

                    if (flag != 0) {
                        break;
                    }
                }

                return (LockableContainer) ilockablecontainer;
            }
        }
    }

    @Override
    public BlockEntity2 createBlockEntity(World2 worldIn, int meta) {
        return new ChestBlockEntity();
    }

    @Override
    public boolean canProvidePower() {
        return this.chestType == 1;
    }

    @Override
    public int getWeakPower(IBlockAccess worldIn, BlockPos pos, StateHolder state, Direction2 side) {
        // Power is produced only when chestType is 1; the value is the viewer count clamped to
        // 0..15, so 20 viewers give 15 and a missing entity gives 0.
        if (!this.canProvidePower()) {
            return 0;
        } else {
            int i = 0;
            BlockEntity2 tileentity = worldIn.getBlockEntity(pos);
            if (tileentity instanceof ChestBlockEntity) {
                i = ((ChestBlockEntity) tileentity).viewerCount;
            }

            return MathHelper.clamp(i, 0, 15);
        }
    }

    @Override
    public int getStrongPower(IBlockAccess worldIn, BlockPos pos, StateHolder state, Direction2 side) {
        // Strong power is only given on the UP side and equals the weak power there; every other
        // side gets 0.
        return side == Direction2.UP ? this.getWeakPower(worldIn, pos, state, side) : 0;
    }

    /**
     * A block counts as blocked when a normal cube sits on top or a sitting VariantEntity is in
     * the space above.
     */
    private boolean isBlocked(World2 worldIn, BlockPos posIn) {
        return this.isBelowSolidBlock(worldIn, posIn) || this.isSittingEntityAbove(worldIn, posIn);
    }

    // true when the block above is a normal cube
    private boolean isBelowSolidBlock(World2 worldIn, BlockPos posIn) {
        return worldIn.getBlockState(posIn.up()).getBlock().isNormalCube();
    }

    private boolean isSittingEntityAbove(World2 worldIn, BlockPos pos) {
        // The search box is the single block-sized cell directly above, from (x, y+1, z) to (x+1,
        // y+2, z+1).
        for (Object entity : worldIn.getEntitiesWithinAABB(VariantEntity.class, new BoundingBox((double) pos.getX(), (double) (pos.getY() + 1), (double) pos.getZ(), (double) (pos.getX() + 1), (double) (pos.getY() + 2), (double) (pos.getZ() + 1)))) {
            if (((VariantEntity) (Entity3) entity).isSitting()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean hasComparatorInputOverride() {
        return true;
    }

    @Override
    public int getComparatorInputOverride(World2 worldIn, BlockPos pos) {
        // Uses the same combined inventory as opening, so a partner's contents count and a blocked
        // block passes null.
        return Container.getRedstoneSignal(this.getLockableContainer(worldIn, pos));
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        // Vertical directions cannot be stored in FACING, so a meta that decodes to an axis-Y
        // direction becomes NORTH; horizontal values round-trip through getMetaFromState.
        Direction2 enumfacing = Direction2.byIndex(meta);
        if (enumfacing.getAxis() == VariantType.Y) {
            enumfacing = Direction2.NORTH;
        }

        return this.getDefaultState().withProperty(FACING, enumfacing);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        return ((Direction2) state.getValue(FACING)).getIndex();
    }

    @Override
    protected BlockStateContainer createBlockState() {
        // FACING is the only property, so every state differs only in its horizontal direction.
        return new BlockStateContainer(this, FACING);
    }
}
