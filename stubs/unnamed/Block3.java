package unnamed;

/** Stand-in for the base game's slab base: half-height unless double; the slab files supply the rest. */
public abstract class Block3 extends Config {
    public static final PropertyEnum halfProperty = PropertyEnum.create("half", BlockHalf.class);

    protected Block3(Material material) {
        super(material);
        if (this.isSimple()) this.fullBlock = true; else this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.5F, 1.0F);
        this.setLightOpacity(255);
    }

    /** Name of the slab item of one variant. */
    public abstract String getUnlocalizedName(int meta);

    public abstract StateProperty getVariantProperty();

    /** The variant an item stack of this slab stands for. */
    public abstract Object getVariantFromStack(ItemStack stack);

    /** A double slab (full block). */
    public abstract boolean isSimple();

    @Override public boolean isOpaqueCube() { return this.isSimple(); }
    @Override public boolean isFullCube() { return this.isSimple(); }
}
