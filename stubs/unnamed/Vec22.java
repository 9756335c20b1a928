package unnamed;

/** Stand-in for the base game's biome height pair: the terrain's base height and its variation. */
public class Vec22 {
    public final float root, variation;

    public Vec22(float root, float variation) {
        this.root = root;
        this.variation = variation;
    }
}
