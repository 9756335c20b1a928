package unnamed;

/** Stand-in for the base game's piston head: facing, normal or sticky; goes with its piston base. */
public class PistonHeadBlock extends Config {
    public static final EnumSelection FACING = PistonBlock.FACING;
    public static final PropertyEnum TYPE = PropertyEnum.create("type", PistonType.class);
    public static final BooleanProperty SHORT = BooleanProperty.create("short");

    public PistonHeadBlock() {
        super(Material.PISTON);
        this.setDefaultState(this.blockState.getBaseState().withValue(FACING, Direction2.NORTH).withValue(TYPE, PistonType.DEFAULT).withValue(SHORT, false));
        this.setHardness(0.5F);
    }

    /**
     * No box is set for the head here, while the base game shrinks it to a plate and arm.
     */
    @Override public boolean isOpaqueCube() { return false; }
    @Override public boolean isFullCube() { return false; }
    @Override public int quantityDropped(java.util.Random random) { return 0; }

    /**
     * There is no creative-mode harvest hook here, while the base game also clears the base when a
     * creative player breaks the head.
     */
    @Override
    public void breakBlock(World2 world, BlockPos pos, StateHolder state) {
        super.breakBlock(world, pos, state);
        BlockPos base = pos.offsetDirection(((Direction2) state.getValue(FACING)).getOpposite());
        StateHolder baseState = world.getBlockState(base);
        if (baseState.getBlock() instanceof PistonBlock && (Boolean) baseState.getValue(PistonBlock.EXTENDED)) {
            baseState.getBlock().dropBlockAsItem(world, base, baseState, 0);
            world.setBlockToAir(base);
        }
    }

    @Override
    public void onNeighborBlockChange(World2 world, BlockPos pos, StateHolder state, Config neighbor) {
        BlockPos base = pos.offsetDirection(((Direction2) state.getValue(FACING)).getOpposite());
        StateHolder baseState = world.getBlockState(base);
        if (!(baseState.getBlock() instanceof PistonBlock)) world.setBlockToAir(pos);
        else baseState.getBlock().onNeighborBlockChange(world, base, baseState, neighbor);
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        return this.getDefaultState().withValue(FACING, Direction2.byIndex(meta & 7)).withValue(TYPE, (meta & 8) > 0 ? PistonType.STICKY : PistonType.DEFAULT);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        return ((Direction2) state.getValue(FACING)).getIndex() | (state.getValue(TYPE) == PistonType.STICKY ? 8 : 0);
    }

    @Override
    protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, FACING, TYPE, SHORT); }
}
