package unnamed;

/** Stand-in for the base game's infested block (monster egg): a stone look-alike a silverfish hides in (VARIANT: its look). */
public class EnumPropertyBlock extends Config {
    public static final PropertyEnum VARIANT = PropertyEnum.create("variant", ValueHolder.class);

    public EnumPropertyBlock() {
        super(Material.ROCK);
        this.setDefaultState(this.blockState.getBaseState().withValue(VARIANT, ValueHolder.STONE));
    }

    /** Whether a silverfish can hide in the state's block. */
    public static boolean canContainSilverfish(StateHolder state) {
        // Unlike the base game, stone bricks give false here and stone of any variant gives true.
        return state.getBlock() == Blocks.STONE || state.getBlock() == Blocks.COBBLESTONE;
    }

    @Override public StateHolder getStateFromMeta(int meta) { return this.getDefaultState().withValue(VARIANT, ValueHolder.values()[meta % ValueHolder.values().length]); }
    @Override public int getMetaFromState(StateHolder state) { return ((ValueHolder) state.getValue(VARIANT)).ordinal(); }
    @Override protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, VARIANT); }
}
