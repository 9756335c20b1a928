package unnamed;

/** Stand-in for the base game's painting: a hanging entity showing one art piece (its title and size in pixels). */
public class TileEntity2 extends HangingEntity {
    public Art variant;

    public TileEntity2(World2 world, BlockPos pos, Direction2 facing, Art art) {
        super(world, pos);
        this.variant = art;
        this.facing = facing;
    }

    @Override
    public int getWidthPixels() { return this.variant.width; }

    @Override
    public int getHeightPixels() { return this.variant.height; }

    /** A broken painting drops itself as an item. */
    @Override
    public void breakHanging(Entity3 brokenBy) {
        this.entityDropItem(new ItemStack(Items.PAINTING), 0.0F);
    }

    /** The art pieces: title (at most 13 characters) and size. */
    public enum Art {
        KEBAB("Kebab", 16, 16),
        AZTEC("Aztec", 16, 16),
        POOL("Pool", 32, 16),
        FIGHTERS("Fighters", 64, 32),
        DONKEY_KONG("DonkeyKong", 64, 48);

        public final String name;
        public final int width;
        public final int height;

        Art(String name, int width, int height) {
            this.name = name;
            this.width = width;
            this.height = height;
        }
    }
}
