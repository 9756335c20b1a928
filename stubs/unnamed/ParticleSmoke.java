package unnamed;

/** Stand-in for the base game's magic crit particle. */
public class ParticleSmoke extends SimpleParticle {
    public ParticleSmoke(World2 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }

    public float nextSpeedX() { return particleRed; }
    public float nextSpeedY() { return particleGreen; }
    public float nextSpeedZ() { return particleBlue; }

    /** Its colour (the factory tints it). */
    public void setVelocity(float r, float g, float b) { setParticleColor(r, g, b); }

    /** Moves to the next cell of the particle texture. */
    public void init() { particleTextureIndexX++; }
}
