package unnamed;

/** Stand-in for the base game's biome temperature category (biomes of one category, or of NEUTRAL, may border). */
public enum BiomeCategory {
    OCEAN,
    COLD,
    NEUTRAL,
    WARM;

    public static final BiomeCategory MEDIUM = NEUTRAL;
}
