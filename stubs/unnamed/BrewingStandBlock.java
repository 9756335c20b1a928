package unnamed;

/** Stand-in for the base game's brewing stand block: a bottle property per bottle slot; it makes the project's brewing stand block entity. */
public class BrewingStandBlock extends Config implements BlockEntityFactory {
    public static final BooleanProperty[] SLOT_PROPERTIES = {BooleanProperty.create("has_bottle_0"), BooleanProperty.create("has_bottle_1"), BooleanProperty.create("has_bottle_2")};

    public BrewingStandBlock() {
        super(Material.IRON);
        this.setDefaultState(this.blockState.getBaseState().withValue(SLOT_PROPERTIES[0], false).withValue(SLOT_PROPERTIES[1], false).withValue(SLOT_PROPERTIES[2], false));
    }

    @Override public BlockEntity2 createBlockEntity(World2 world, int meta) { return new BrewingStand(); }
    @Override public boolean isOpaqueCube() { return false; }
    @Override protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, SLOT_PROPERTIES); }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        StateHolder state = this.getDefaultState();
        for (int i = 0; i < 3; i++) state = state.withValue(SLOT_PROPERTIES[i], (meta & 1 << i) > 0);
        return state;
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        int meta = 0;
        for (int i = 0; i < 3; i++) if ((Boolean) state.getValue(SLOT_PROPERTIES[i])) meta |= 1 << i;
        return meta;
    }
}
