package unnamed;

/**
 * Stand-in for the base game's block variant enums (three enums under one name in the files: stone/mushroom,
 * ore, and a switch table's); one enum with all their constants, each with its metadata value.
 */
public enum Variant implements Named {
    DEFAULT, GOLD, IRON, REDSTONE, GAMMA, DELTA, EPSILON, ZETA;

    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }

    @Override
    public String getName() { return this.name().toLowerCase(); }

    public static Variant fromMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : DEFAULT; }
    public static Variant byMetadata(int meta) { return fromMeta(meta); }
}
