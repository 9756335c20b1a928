package unnamed;

/** Stand-in for the base game's painting: a hanging entity showing one art piece (its title and size in pixels). */
public class TileEntity2 extends HangingEntity {
    public Art variant;

    public TileEntity2(World2 world, BlockPos pos, Direction2 facing, Art art) {
        super(world, pos);
        this.variant = art;
        this.setFacing(facing);
    }

    @Override
    public int getWidthPixels() { return this.variant.width; }

    @Override
    public int getHeightPixels() { return this.variant.height; }

    /** A broken painting drops itself as an item. */
    @Override
    public void breakHanging(Entity3 brokenBy) {
        // Always drops here; the base game drops nothing when the doEntityDrops rule is off or a
        // creative-mode player broke it.
        this.entityDropItem(new ItemStack(Items.PAINTING), 0.0F);
    }

    /** The art pieces: title (at most 13 characters), size and place in the paintings texture. */
    public enum Art {
        KEBAB("Kebab", 16, 16, 0, 0),
        AZTEC("Aztec", 16, 16, 16, 0),
        POOL("Pool", 32, 16, 0, 32),
        FIGHTERS("Fighters", 64, 32, 0, 96),
        DONKEY_KONG("DonkeyKong", 64, 48, 192, 112);

        public final String name;
        public final int width;
        public final int height;
        public final int textureU;
        public final int textureV;

        Art(String name, int width, int height, int textureU, int textureV) {
            this.textureU = textureU;
            this.textureV = textureV;
            this.name = name;
            this.width = width;
            this.height = height;
        }
    }
}
