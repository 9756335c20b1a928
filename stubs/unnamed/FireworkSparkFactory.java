package unnamed;

/** Stand-in for the base game's firework spark particle factory. */
public class FireworkSparkFactory implements EntityFactory2 {
    public Entity createEntity(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return new FlickerParticle(world, x, y, z, vx, vy, vz, Game.getInstance().particleManager);
    }
}
