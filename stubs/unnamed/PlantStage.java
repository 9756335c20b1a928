package unnamed;

/** Stand-in for the base game's variant of a three-variant block. */
public enum PlantStage implements Named {
    FIRST, SECOND, THIRD;


    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static PlantStage byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static PlantStage fromMeta(int meta) { return byMeta(meta); }
    public static PlantStage byMetadata(int meta) { return byMeta(meta); }
}
