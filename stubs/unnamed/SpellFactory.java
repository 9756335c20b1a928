package unnamed;

/** Stand-in for the base game's spell particle factory. */
public class SpellFactory implements EntityFactory2 {
    public Entity createEntity(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return new TintedEntity(world, x, y, z, vx, vy, vz);
    }
}
