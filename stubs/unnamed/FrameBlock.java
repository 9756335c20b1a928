package unnamed;

/** Stand-in for the base game's end portal frame: its horizontal facing and whether an eye fills it. */
public class FrameBlock extends Config {
    public static final EnumSelection FACING = EnumSelection.ofFiltered("facing", Directions.HORIZONTAL);
    public static final BooleanProperty filled = BooleanProperty.create("eye");

    public FrameBlock() {
        super(Material.ROCK);
        this.setDefaultState(this.blockState.getBaseState().withValue(FACING, Direction2.NORTH).withValue(filled, false));
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        return this.getDefaultState().withValue(FACING, Direction2.byHorizontalIndex(meta & 3)).withValue(filled, (meta & 4) != 0);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        return ((Direction2) state.getValue(FACING)).getHorizontalIndex() | ((Boolean) state.getValue(filled) ? 4 : 0);
    }

    @Override
    protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, FACING, filled); }
}
