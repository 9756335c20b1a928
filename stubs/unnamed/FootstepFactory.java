package unnamed;

/** Stand-in for the base game's footstep particle factory. */
public class FootstepFactory implements EntityFactory2 {
    public Entity createEntity(int id, World2 world, double x, double y, double z, double vx, double vy, double vz, int... params) {
        return new ParticleEffect(Game.getInstance().textureManager, world, x, y, z);
    }
}
