package unnamed;

/** Stand-in for the base game's plain particles (smoke, cloud, heart, ...): a coloured cell of the particle texture. */
public class SimpleParticle extends Entity {
    public SimpleParticle(World2 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public SimpleParticle(World2 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }

    public void setColor(float r, float g, float b) { setParticleColor(r, g, b); }
}
