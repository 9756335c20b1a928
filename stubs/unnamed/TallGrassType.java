package unnamed;

/** Stand-in for the base game's tall-grass type. */
public enum TallGrassType implements Named {
    DEAD_BUSH, GRASS, FERN;

    public static final TallGrassType SHORT_GRASS = GRASS;
    /** The name the taiga picks its ferns by. */
    public static final TallGrassType TALL_GRASS = FERN;

    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    /**
     * GRASS is named "grass" here; the game names it "tall_grass".
     */
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static TallGrassType byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static TallGrassType fromMeta(int meta) { return byMeta(meta); }
    public static TallGrassType byMetadata(int meta) { return byMeta(meta); }
}
