package unnamed;

/** Stand-in for the base game's large explosion particle factory. */
public class LargeExplosionFactory implements EntityFactory2 {
    public Entity createEntity(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return new ParticleEffect3(Game.getInstance().textureManager, world, x, y, z, vx, vy, vz);
    }
}
