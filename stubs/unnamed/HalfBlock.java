package unnamed;

/** Stand-in for the base game's dirt block: plain, coarse or podzol (typeProperty). */
public class HalfBlock extends Config {
    public static final PropertyEnum typeProperty = PropertyEnum.create("variant", LootFortune.class);
    /** The wood-type property the mesa sets on its logs under this name: the log's variant. */
    public static final PropertyEnum TYPE = DirectionalBlock2.VARIANT;

    public HalfBlock() {
        super(Material.GROUND);
        this.setDefaultState(this.blockState.getBaseState().withValue(typeProperty, LootFortune.DEFAULT));
    }

    @Override public int damageDropped(StateHolder state) { return state.getValue(typeProperty) == LootFortune.PODZOL ? 0 : ((LootFortune) state.getValue(typeProperty)).getMeta(); }
    @Override public StateHolder getStateFromMeta(int meta) { return this.getDefaultState().withValue(typeProperty, LootFortune.byMeta(meta)); }
    @Override public int getMetaFromState(StateHolder state) { return ((LootFortune) state.getValue(typeProperty)).getMeta(); }
    /**
     * Only the variant is registered, while the base game's dirt also has a snowy property that it
     * takes from the block above.
     */
    @Override protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, typeProperty); }
}
