package unnamed;

// Stand-in for the base game's double-plant variant enum.
public enum WoodType implements Named {
    SUNFLOWER, SYRINGA, GRASS, FERN, ROSE, PAEONIA;

    public static final WoodType DEFAULT = SUNFLOWER, NONE = FERN;
    /** The name the taiga sets its large ferns by. */
    public static final WoodType OAK = FERN;

    @Override
    public String getName() { return this.name().toLowerCase(); }

    public int getMeta() {
        return this.ordinal();
    }

    public static WoodType fromMeta(int meta) {
        return values()[meta >= 0 && meta < values().length ? meta : 0];
    }
}
