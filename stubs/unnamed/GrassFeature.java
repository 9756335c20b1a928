package unnamed;

/** Stand-in for the base game's clay disk: the sand disk's rule with clay, of the given radius. */
public class GrassFeature extends OreFeature {
    public GrassFeature(int radius) {
        super(Blocks.CLAY, radius);
    }
}
