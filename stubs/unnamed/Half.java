package unnamed;

/** Stand-in for the base game's stairs half. */
public enum Half implements Named {
    TOP, BOTTOM;

    public static final Half a = TOP;
    public static final Half b = BOTTOM;

    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    /**
     * Meta 0 or out of range gives TOP; base-game stairs set TOP by meta bit 4.
     */
    public static Half byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static Half fromMeta(int meta) { return byMeta(meta); }
    public static Half byMetadata(int meta) { return byMeta(meta); }
}
