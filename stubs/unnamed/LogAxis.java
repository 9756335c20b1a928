package unnamed;

/** Stand-in for the base game's log axis. */
public enum LogAxis implements Named {
    X, Y, Z, NONE;


    /**
     * Here the meta is the axis ordinal, so X is 0; the game's log blocks store the axis in meta
     * bits 4 and 8 instead, with Y as 0.
     */
    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static LogAxis byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static LogAxis fromMeta(int meta) { return byMeta(meta); }
    public static LogAxis byMetadata(int meta) { return byMeta(meta); }
}
