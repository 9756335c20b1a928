package unnamed;

import java.util.Random;

/**
 * Stand-in for the base game's redstone diode base (the repeater's): faces one way, reads the power
 * behind it, switches its powered twin after its delay, can be locked from the sides. The names are
 * those the repeater file overrides: getLightValue = delay, getLitState/getUnlitState = powered and
 * unpowered twins, canPlaceBlock = locked, canStayAt = may a side block lock it, countSupports =
 * power on the sides, canSupport = is a diode, updateNeighbours = notify the block in front, hasSmoke = powered.
 */
public abstract class AbstractRedstoneDiode extends Config {
    public static final EnumSelection FACING = EnumSelection.ofFiltered("facing", Directions.HORIZONTAL);
    protected final boolean hasSmoke;

    protected AbstractRedstoneDiode(boolean powered) {
        super(Material.CIRCUITS);
        this.hasSmoke = powered;
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
    }

    protected abstract int getLightValue(StateHolder state);
    protected abstract StateHolder getLitState(StateHolder state);
    protected abstract StateHolder getUnlitState(StateHolder state);

    public boolean canPlaceBlock(IBlockAccess world, BlockPos pos, StateHolder state) { return false; }
    protected boolean canStayAt(Config block) { return block.canProvidePower(); }

    public static boolean canSupport(Config block) {
        return block == Blocks.CANDLE || block == Blocks.LIT_CANDLE || block == Blocks.COMPARATOR;
    }

    @Override public boolean isFullCube() { return false; }
    @Override public boolean isOpaqueCube() { return false; }
    @Override public boolean canProvidePower() { return true; }

    @Override
    public boolean canPlaceBlockAt(World2 world, BlockPos pos) {
        return World2.doesBlockHaveSolidTopSurface(world, pos.down()) && super.canPlaceBlockAt(world, pos);
    }

    public boolean canBlockStay(World2 world, BlockPos pos) { return World2.doesBlockHaveSolidTopSurface(world, pos.down()); }

    @Override
    public void randomTick(World2 world, BlockPos pos, StateHolder state, Random random) { }

    @Override
    public void updateTick(World2 world, BlockPos pos, StateHolder state, Random random) {
        if (this.canPlaceBlock(world, pos, state)) return;
        boolean shouldBePowered = this.shouldBePowered(world, pos, state);
        if (this.hasSmoke && !shouldBePowered) {
            world.setBlockState(pos, this.getUnlitState(state), 2);
        } else if (!this.hasSmoke) {
            world.setBlockState(pos, this.getLitState(state), 2);
            if (!shouldBePowered) world.scheduleUpdate(pos, this.getLitState(state).getBlock(), this.getLightValue(state));
        }
    }

    @Override
    public int getStrongPower(IBlockAccess world, BlockPos pos, StateHolder state, Direction2 side) { return this.getWeakPower(world, pos, state, side); }

    @Override
    public int getWeakPower(IBlockAccess world, BlockPos pos, StateHolder state, Direction2 side) {
        return this.hasSmoke && state.getValue(FACING) == side ? 15 : 0;
    }

    @Override
    public void onNeighborBlockChange(World2 world, BlockPos pos, StateHolder state, Config neighbor) {
        if (this.canBlockStay(world, pos)) {
            this.updateState(world, pos, state);
        } else {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
            for (Direction2 d : Direction2.values()) world.notifyNeighborsOfStateChange(pos.offsetDirection(d), this);
        }
    }

    protected void updateState(World2 world, BlockPos pos, StateHolder state) {
        if (this.canPlaceBlock(world, pos, state)) return;
        boolean shouldBePowered = this.shouldBePowered(world, pos, state);
        if (this.hasSmoke != shouldBePowered && !world.isBlockTickPending(pos, this)) {
            // The base game passes a tick priority with this update (earliest when the diode faces
            // another diode, next when it is powered), and a fixed one with the update in
            // updateTick; this stub passes none.
            world.scheduleUpdate(pos, this, this.getLightValue(state));
        }
    }

    protected boolean shouldBePowered(World2 world, BlockPos pos, StateHolder state) { return this.calculateInputStrength(world, pos, state) > 0; }

    protected int calculateInputStrength(World2 world, BlockPos pos, StateHolder state) {
        Direction2 facing = (Direction2) state.getValue(FACING);
        BlockPos behind = pos.offsetDirection(facing);
        int power = world.getRedstonePower(behind, facing);
        if (power >= 15) return power;
        StateHolder s = world.getBlockState(behind);
        return Math.max(power, s.getBlock() == Blocks.REDSTONE_WIRE ? (Integer) s.getValue(BlockFire.age) : 0);
    }

    protected int countSupports(IBlockAccess world, BlockPos pos, StateHolder state) {
        Direction2 facing = (Direction2) state.getValue(FACING);
        Direction2 right = facing.rotateY(), left = facing.rotateYCCW();
        return Math.max(this.getPowerOnSide(world, pos.offsetDirection(right), right), this.getPowerOnSide(world, pos.offsetDirection(left), left));
    }

    protected int getPowerOnSide(IBlockAccess world, BlockPos pos, Direction2 side) {
        StateHolder s = world.getBlockState(pos);
        Config b = s.getBlock();
        if (!this.canStayAt(b)) return 0;
        return b == Blocks.REDSTONE_WIRE ? (Integer) s.getValue(BlockFire.age) : world.getStrongPower(pos, side);
    }

    @Override
    public StateHolder onBlockPlaced(World2 world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        return this.getDefaultState().withValue(FACING, placer.getHorizontalFacing().getOpposite());
    }

    @Override
    public void onBlockPlacedBy(World2 world, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) {
        if (this.shouldBePowered(world, pos, state)) world.scheduleUpdate(pos, this, 1);
    }

    @Override
    public void onBlockAdded(World2 world, BlockPos pos, StateHolder state) { this.updateNeighbours(world, pos, state); }

    /** Tells the block in front, and its neighbours, that the output changed. */
    protected void updateNeighbours(World2 world, BlockPos pos, StateHolder state) {
        Direction2 facing = (Direction2) state.getValue(FACING);
        BlockPos front = pos.offsetDirection(facing.getOpposite());
        world.notifyBlockOfStateChange(front, this);
        for (Direction2 d : Direction2.values()) if (d != facing) world.notifyBlockOfStateChange(front.offsetDirection(d), this);
    }

    @Override
    public void onBlockDestroyedByPlayer(World2 world, BlockPos pos, StateHolder state) {
        if (this.hasSmoke) for (Direction2 d : Direction2.values()) world.notifyNeighborsOfStateChange(pos.offsetDirection(d), this);
        super.onBlockDestroyedByPlayer(world, pos, state);
    }
}
