package unnamed;

/** Stand-in for the base game's block model offset. */
public enum OffsetType implements Named {
    NONE, HORIZONTAL, VERTICAL;


    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static OffsetType byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static OffsetType fromMeta(int meta) { return byMeta(meta); }
    public static OffsetType byMetadata(int meta) { return byMeta(meta); }
}
