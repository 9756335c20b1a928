package unnamed;

/**
 * Stand-in for the base game's vine: a side property for each wall it hangs on (the sides of Properties2), kept in
 * the meta's bits; a side can hold it where the block behind that side is a full solid cube.
 */
public class VineBlock extends Config {
    public VineBlock() {
        super(Material.VINE);
        this.setDefaultState(this.blockState.getBaseState().withValue(Properties2.NORTH, Boolean.FALSE).withValue(Properties2.EAST, Boolean.FALSE)
                .withValue(Properties2.SOUTH, Boolean.FALSE).withValue(Properties2.WEST, Boolean.FALSE));
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        return this.getDefaultState().withValue(Properties2.SOUTH, (meta & Properties2.SOUTH_FLAG) > 0).withValue(Properties2.WEST, (meta & Properties2.WEST_FLAG) > 0)
                .withValue(Properties2.NORTH, (meta & Properties2.NORTH_FLAG) > 0).withValue(Properties2.EAST, (meta & Properties2.EAST_FLAG) > 0);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        return ((Boolean) state.getValue(Properties2.SOUTH) ? Properties2.SOUTH_FLAG : 0) | ((Boolean) state.getValue(Properties2.WEST) ? Properties2.WEST_FLAG : 0)
                | ((Boolean) state.getValue(Properties2.NORTH) ? Properties2.NORTH_FLAG : 0) | ((Boolean) state.getValue(Properties2.EAST) ? Properties2.EAST_FLAG : 0);
    }

    @Override
    public boolean canPlaceOnSide(World2 world, BlockPos pos, Direction2 side) {
        // UP is refused here, unlike the base game's vine, which can also hang under a full solid
        // block above.
        if (side == Direction2.UP || side == Direction2.DOWN) {
            return false;
        }
        Config behind = world.getBlockState(pos.offset(-side.getOffsetX(), 0, -side.getOffsetZ())).getBlock();
        return behind.isFullCube() && behind.getMaterial().blocksMovement();
    }

    @Override
    protected BlockStateContainer createBlockState() {
        return new BlockStateContainer(this, Properties2.NORTH, Properties2.EAST, Properties2.SOUTH, Properties2.WEST);
    }
}
