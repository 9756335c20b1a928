package unnamed;

/** Stand-in for the base game's plant base: sits on grass, dirt or farmland; dropped when that goes. */
public class BushBlock extends Config {
    protected BushBlock(Material material) {
        super(material);
        this.setTickRandomly(true);
        this.setBlockBounds(0.3F, 0.0F, 0.3F, 0.7F, 0.6F, 0.7F);
    }

    protected BushBlock() {
        this(Material.PLANT);
    }

    protected boolean canPlaceBlockOn(Config ground) {
        return ground == Blocks.GRASS || ground == Blocks.DIRT || ground == Blocks.FARMLAND;
    }

    @Override
    public boolean canPlaceBlockAt(World2 world, BlockPos pos) {
        return super.canPlaceBlockAt(world, pos) && this.canPlaceBlockOn(world.getBlockState(pos.down()).getBlock());
    }

    @Override
    public void onNeighborBlockChange(World2 world, BlockPos pos, StateHolder state, Config neighbor) {
        super.onNeighborBlockChange(world, pos, state, neighbor);
        this.checkAndDropBlock(world, pos, state);
    }

    @Override
    public void updateTick(World2 world, BlockPos pos, StateHolder state, java.util.Random rand) {
        this.checkAndDropBlock(world, pos, state);
    }

    protected void checkAndDropBlock(World2 world, BlockPos pos, StateHolder state) { this.checkPair(world, pos, state); }

    /** Drops the plant if it cannot stay (the double-plant file's name). */
    protected void checkPair(World2 world, BlockPos pos, StateHolder state) {
        if (!this.canBlockStay(world, pos, state)) {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockState(pos, Blocks.AIR.getDefaultState(), 3);
        }
    }

    public boolean canBlockStay(World2 world, BlockPos pos, StateHolder state) { return this.isPairValid(world, pos, state); }

    /** The ground under the plant holds it (the double-plant file's name). */
    public boolean isPairValid(World2 world, BlockPos pos, StateHolder state) {
        return this.canPlaceBlockOn(world.getBlockState(pos.down()).getBlock());
    }

    @Override public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos, StateHolder state) { return null; }
    @Override public boolean isOpaqueCube() { return false; }
    @Override public boolean isFullCube() { return false; }
}
