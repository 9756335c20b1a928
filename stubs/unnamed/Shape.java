package unnamed;

/** Stand-in for the base game's stairs shape. */
public enum Shape implements Named {
    STRAIGHT, INNER_LEFT, INNER_RIGHT, OUTER_LEFT, OUTER_RIGHT;

    public static final Shape a = STRAIGHT;
    public static final Shape b = INNER_LEFT;
    public static final Shape c = INNER_RIGHT;
    public static final Shape d = OUTER_LEFT;
    public static final Shape e = OUTER_RIGHT;

    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static Shape byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static Shape fromMeta(int meta) { return byMeta(meta); }
    public static Shape byMetadata(int meta) { return byMeta(meta); }
}
