package unnamed;

/** Stand-in for the base game's piston head type. */
public enum PistonType implements Named {
    DEFAULT, STICKY;


    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    /**
     * DEFAULT gives "default" here, unlike the base game's piston head type, which names it
     * "normal".
     */
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static PistonType byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static PistonType fromMeta(int meta) { return byMeta(meta); }
    public static PistonType byMetadata(int meta) { return byMeta(meta); }
}
