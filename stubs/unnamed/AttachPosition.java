package unnamed;

/** Stand-in for the base game's redstone wire side attachment. */
public enum AttachPosition implements Named {
    SIDE, DIAGONAL, NONE;


    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static AttachPosition byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static AttachPosition fromMeta(int meta) { return byMeta(meta); }
    public static AttachPosition byMetadata(int meta) { return byMeta(meta); }
}
