package unnamed;

/** Stand-in for the base game's door hinge side. */
public enum ConnectionSide implements Named {
    LEFT, RIGHT;


    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static ConnectionSide byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static ConnectionSide fromMeta(int meta) { return byMeta(meta); }
    public static ConnectionSide byMetadata(int meta) { return byMeta(meta); }
}
