package unnamed;

/** Stand-in for the base game's block crack particle factory. */
public class BlockCrackFactory implements EntityFactory2 {
    public Entity createEntity(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return new DiggingParticle(world, x, y, z, vx, vy, vz, Config.getStateById(params[0]));
    }
}
