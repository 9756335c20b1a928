package unnamed;

/**
 * Stand-in for the base game's particle factory interface. The factory files implement it under several method
 * names; the manager calls createEntity, which passes on through the others to the one a factory wrote.
 */
public interface EntityFactory2 {
    default Entity createEntity(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return create(id, world, x, y, z, vx, vy, vz, params);
    }

    default Entity create(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return spawnParticle(id, world, x, y, z, vx, vy, vz, params);
    }

    default Entity spawnParticle(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return createShape(id, world, x, y, z, vx, vy, vz, params);
    }

    default Entity createShape(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return createParticle(id, world, x, y, z, vx, vy, vz, params);
    }

    default Entity createParticle(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return spawnEntity(id, world, x, y, z, vx, vy, vz, params);
    }

    default Entity spawnEntity(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return null;
    }
}
