package unnamed;

/** Stand-in for the base game's double-plant half. */
public enum DoubleBlockHalf implements Named {
    LOWER, UPPER;


    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static DoubleBlockHalf byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static DoubleBlockHalf fromMeta(int meta) { return byMeta(meta); }
    public static DoubleBlockHalf byMetadata(int meta) { return byMeta(meta); }
}
