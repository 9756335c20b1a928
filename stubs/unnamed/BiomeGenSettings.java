package unnamed;

/** Stand-in for the base game's biome decorator counts that a biome sets: trees, dead bushes, reeds, cacti and flowers per chunk. */
public class BiomeGenSettings {
    public int pillarThreshold, pillarBaseY, pillarMinHeight, pillarMaxHeight, pillarWidth;
}
