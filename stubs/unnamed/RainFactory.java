package unnamed;

/** Stand-in for the base game's rain particle factory. */
public class RainFactory implements EntityFactory2 {
    public Entity createEntity(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        // The base game builds a rain particle and ignores the given speeds.
        return new SimpleParticle(world, x, y, z, vx, vy, vz);
    }
}
