package unnamed;

import java.util.Random;

/**
 * Stand-in for the base game's tripwire hook (the project's TripwireHookBlock file is a door): hangs on
 * a solid side, is attached when a line of tripwire reaches a hook facing back, and is powered while an
 * entity stands on that line. The tripwire's properties are read under the tripwire file's names
 * (LOCKED attached, ENABLED suspended, TRIGGERED disarmed).
 */
public class TripwireHook extends Config {
    /**
     * This stub's hook has no suspended property of its own, unlike the game's hook, which also
     * reads whether the block below is solid into its state.
     */
    public static final EnumSelection FACING = EnumSelection.ofFiltered("facing", Directions.HORIZONTAL);
    public static final BooleanProperty POWERED = BooleanProperty.create("powered");
    public static final BooleanProperty ATTACHED = BooleanProperty.create("attached");

    public TripwireHook() {
        super(Material.CIRCUITS);
        this.setDefaultState(this.blockState.getBaseState().withValue(FACING, Direction2.NORTH).withValue(POWERED, false).withValue(ATTACHED, false));
        this.setTickRandomly(true);
    }

    @Override public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos, StateHolder state) { return null; }
    @Override public boolean isOpaqueCube() { return false; }
    @Override public boolean isFullCube() { return false; }
    @Override public boolean canProvidePower() { return true; }

    @Override
    public boolean canPlaceBlockOnSide(World2 world, BlockPos pos, Direction2 side) {
        return side.getAxis() != VariantType.Y && world.getBlockState(pos.offsetDirection(side.getOpposite())).getBlock().isNormalCube();
    }

    @Override
    public StateHolder onBlockPlaced(World2 world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        StateHolder state = this.getDefaultState();
        return facing.getAxis() != VariantType.Y ? state.withValue(FACING, facing) : state;
    }

    @Override
    public void onBlockPlacedBy(World2 world, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) {
        this.updateHookState(world, pos, state, false, false, -1, null);
    }

    @Override
    public void onNeighborBlockChange(World2 world, BlockPos pos, StateHolder state, Config neighbor) {
        if (neighbor == this) return;
        Direction2 facing = (Direction2) state.getValue(FACING);
        if (!world.getBlockState(pos.offsetDirection(facing.getOpposite())).getBlock().isNormalCube()) {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
        }
    }

    /**
     * Re-reads the line of tripwire in front of the hook: attaches both hooks when the line is whole,
     * powers them when an armed wire of it is powered. wireState stands for the wire at distance.
     */
    public void updateHookState(World2 world, BlockPos pos, StateHolder hookState, boolean removed, boolean notify, int distance, StateHolder wireState) {
        Direction2 facing = (Direction2) hookState.getValue(FACING);
        boolean wasAttached = (Boolean) hookState.getValue(ATTACHED);
        boolean suspended = !World2.doesBlockHaveSolidTopSurface(world, pos.down());
        boolean attached = !removed;
        boolean powered = false;
        int other = 0;
        StateHolder[] wires = new StateHolder[42];
        for (int j = 1; j < 42; ++j) {
            BlockPos p = pos.offsetDirection(facing, j);
            StateHolder s = world.getBlockState(p);
            if (s.getBlock() == Blocks.TRIPWIRE_HOOK) {
                if (s.getValue(FACING) == facing.getOpposite()) other = j;
                break;
            }
            if (s.getBlock() != Blocks.TRIPWIRE && j != distance) {
                wires[j] = null;
                attached = false;
            } else {
                if (j == distance && wireState != null) s = wireState;
                boolean armed = !(Boolean) s.getValue(PoweredBlock2.TRIGGERED);
                attached &= (Boolean) s.getValue(PoweredBlock2.ENABLED) == suspended;
                powered |= armed && (Boolean) s.getValue(PoweredBlock2.POWERED);
                wires[j] = s;
                if (j == distance) {
                    world.scheduleUpdate(pos, this, this.tickRate(world));
                    attached &= armed;
                }
            }
        }
        attached &= other > 1;
        powered &= attached;
        StateHolder result = this.getDefaultState().withValue(ATTACHED, attached).withValue(POWERED, powered);
        if (other > 0) {
            BlockPos p = pos.offsetDirection(facing, other);
            Direction2 back = facing.getOpposite();
            world.setBlockState(p, result.withValue(FACING, back), 3);
            this.notifyAround(world, p, back);
        }
        if (!removed) {
            world.setBlockState(pos, result.withValue(FACING, facing), 3);
            if (notify) this.notifyAround(world, pos, facing);
        }
        if (wasAttached != attached) {
            for (int k = 1; k < other; ++k) {
                BlockPos p = pos.offsetDirection(facing, k);
                if (wires[k] != null && world.getBlockState(p).getBlock() != Blocks.AIR) world.setBlockState(p, wires[k].withValue(PoweredBlock2.LOCKED, attached), 3);
            }
        }
    }

    private void notifyAround(World2 world, BlockPos pos, Direction2 facing) {
        world.notifyNeighborsOfStateChange(pos, this);
        world.notifyNeighborsOfStateChange(pos.offsetDirection(facing.getOpposite()), this);
    }

    @Override
    public void updateTick(World2 world, BlockPos pos, StateHolder state, Random rand) {
        this.updateHookState(world, pos, state, false, true, -1, null);
    }

    @Override
    public void breakBlock(World2 world, BlockPos pos, StateHolder state) {
        boolean attached = (Boolean) state.getValue(ATTACHED);
        boolean powered = (Boolean) state.getValue(POWERED);
        if (attached || powered) this.updateHookState(world, pos, state, true, false, -1, null);
        if (powered) this.notifyAround(world, pos, (Direction2) state.getValue(FACING));
        super.breakBlock(world, pos, state);
    }

    @Override
    public int getWeakPower(IBlockAccess world, BlockPos pos, StateHolder state, Direction2 side) {
        return (Boolean) state.getValue(POWERED) ? 15 : 0;
    }

    @Override
    public int getStrongPower(IBlockAccess world, BlockPos pos, StateHolder state, Direction2 side) {
        return (Boolean) state.getValue(POWERED) && state.getValue(FACING) == side ? 15 : 0;
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        return this.getDefaultState().withValue(FACING, Direction2.byHorizontalIndex(meta & 3)).withValue(POWERED, (meta & 8) > 0).withValue(ATTACHED, (meta & 4) > 0);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        int meta = ((Direction2) state.getValue(FACING)).getHorizontalIndex();
        if ((Boolean) state.getValue(POWERED)) meta |= 8;
        if ((Boolean) state.getValue(ATTACHED)) meta |= 4;
        return meta;
    }

    @Override
    protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, FACING, POWERED, ATTACHED); }
}
