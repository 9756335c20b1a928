package unnamed;

/** Stand-in for the base game's slab half. */
public enum BlockHalf implements Named {
    LOWER, UPPER;


    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static BlockHalf byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static BlockHalf fromMeta(int meta) { return byMeta(meta); }
    public static BlockHalf byMetadata(int meta) { return byMeta(meta); }
}
