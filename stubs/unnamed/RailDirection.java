package unnamed;

/** Stand-in for the base game's rail shape (metadata 0-9). */
public enum RailDirection implements Named {
    NORTH_SOUTH, EAST_WEST, ASCENDING_EAST, ASCENDING_WEST, ASCENDING_NORTH, ASCENDING_SOUTH, SOUTH_EAST, SOUTH_WEST, NORTH_WEST, NORTH_EAST;

    public static final RailDirection DEFAULT = NORTH_SOUTH;

    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static RailDirection byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public int getValue() { return this.ordinal(); }
    public boolean isAscending() { return this.ordinal() >= 2 && this.ordinal() <= 5; }
    public static RailDirection of(int meta) { return byMeta(meta); }

    public static RailDirection fromMeta(int meta) { return byMeta(meta); }
    public static RailDirection byMetadata(int meta) { return byMeta(meta); }
}
