package unnamed;

/** Stand-in for the base game's wood type (metadata 0-5). */
public enum BlockFlags implements Named {
    OAK, SPRUCE, BIRCH, JUNGLE, ACACIA, DARK_OAK;

    public static final BlockFlags DEFAULT = OAK;
    public static final BlockFlags a = OAK;
    public static final BlockFlags supportVariant = JUNGLE;
    public static final BlockFlags FIRST = OAK;
    public static final BlockFlags SECOND = SPRUCE;
    public static final BlockFlags THIRD = BIRCH;
    public static final BlockFlags FOURTH = JUNGLE;
    public static final BlockFlags FIFTH = ACACIA;
    public static final BlockFlags SIXTH = DARK_OAK;
    public static final BlockFlags DROPS_APPLES = DARK_OAK;

    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static BlockFlags byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static BlockFlags fromMeta(int meta) { return byMeta(meta); }
    public static BlockFlags byMetadata(int meta) { return byMeta(meta); }
}
