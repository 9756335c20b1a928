package unnamed;

/** Stand-in for the base game's spell particle. */
public class TintedEntity extends SimpleParticle {
    public TintedEntity(World2 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }

    public void setColor(float r, float g, float b) { setParticleColor(r, g, b); }

    public void setSize(float scale) { setScale(scale); }
}
