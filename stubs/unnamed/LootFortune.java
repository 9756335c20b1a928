package unnamed;

/** Stand-in for the base game's dirt variant (plain, coarse, podzol). */
public enum LootFortune implements Named {
    DEFAULT, COARSE_DIRT, PODZOL;

    public static final LootFortune PLAIN = DEFAULT;

    public int getMeta() { return this.ordinal(); }
    public int getMetadata() { return this.ordinal(); }
    /**
     * First variant is named "default" here; the base game names it "dirt".
     */
    @Override public String getName() { return this.name().toLowerCase(); }
    @Override public String toString() { return this.getName(); }

    public static LootFortune byMeta(int meta) { return meta >= 0 && meta < values().length ? values()[meta] : values()[0]; }
    public static LootFortune fromMeta(int meta) { return byMeta(meta); }
    public static LootFortune byMetadata(int meta) { return byMeta(meta); }
}
