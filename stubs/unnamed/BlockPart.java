package unnamed;

/** Stand-in for the base game's door half. */
public enum BlockPart implements Named {
    MAIN, EXTENSION;


    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static BlockPart byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static BlockPart fromMeta(int meta) { return byMeta(meta); }
    public static BlockPart byMetadata(int meta) { return byMeta(meta); }
}
