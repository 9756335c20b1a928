package unnamed;

/** Stand-in for the base game's enchantment glyph particle. */
public class SparkParticle extends SimpleParticle {
    public SparkParticle(World2 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }
}
