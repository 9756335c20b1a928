package unnamed;

/** Stand-in for the base game's portal particle factory. */
public class PortalFactory implements EntityFactory2 {
    /**
     * The base game builds a portal particle here.
     */
    public Entity createEntity(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return new SimpleParticle(world, x, y, z, vx, vy, vz);
    }
}
