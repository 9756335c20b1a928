package unnamed;

/** Stand-in for the base game's tall grass: dead bush, grass or fern (TYPE); replaceable, on grass or dirt. */
public class TallPlantBlock extends BushBlock {
    public static final PropertyEnum TYPE = PropertyEnum.create("type", TallGrassType.class);

    public TallPlantBlock() {
        super(Material.VINE);
        this.setDefaultState(this.blockState.getBaseState().withValue(TYPE, TallGrassType.DEAD_BUSH));
        this.setBlockBounds(0.1F, 0.0F, 0.1F, 0.9F, 0.8F, 0.9F);
    }

    @Override public StateHolder getStateFromMeta(int meta) { return this.getDefaultState().withValue(TYPE, TallGrassType.byMeta(meta)); }
    @Override public int getMetaFromState(StateHolder state) { return ((TallGrassType) state.getValue(TYPE)).getMeta(); }
    @Override protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, TYPE); }
}
