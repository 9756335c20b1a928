package unnamed;

/** Stand-in for the base game's flame particle. */
public class SimpleEntity extends SimpleParticle {
    public SimpleEntity(World2 world, double x, double y, double z, double vx, double vy, double vz) {
        super(world, x, y, z, vx, vy, vz);
    }
}
