package unnamed;

/** Stand-in for the base game's particle emitter: for a few ticks it spawns particles of one kind around an entity. */
public class ParticleEmitter {
    private final World2 world;
    private final Entity3 entity;
    private final EnumParticleTypes type;
    private final int lifetime = 3;
    private int age;
    public boolean dead;

    public ParticleEmitter(World2 world, Entity3 entity, EnumParticleTypes type) {
        this.world = world;
        this.entity = entity;
        this.type = type;
    }

    public void tick() {
        ParticleManager manager = Game.getInstance().particleManager;
        for (int i = 0; i < 16; ++i) {
            double dx = Math.random() * 2.0D - 1.0D, dy = Math.random() * 2.0D - 1.0D, dz = Math.random() * 2.0D - 1.0D;
            if (dx * dx + dy * dy + dz * dz <= 1.0D && manager != null) {
                // Unlike the game, the offsets are not scaled by the entity's size or raised to
                // its middle height.
                manager.spawnParticle(type.getParticleID(), entity.posX + dx / 4.0D, entity.posY + dy / 4.0D, entity.posZ + dz / 4.0D, dx, dy + 0.2D, dz);
            }
        }
        if (++age >= lifetime) {
            dead = true;
        }
    }
}
