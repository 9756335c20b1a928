package unnamed;

/** Stand-in for the base game's lightning bolt entity (what an entity is struck by). */
public class LightningBolt extends Entity3 {
    /** Seed of the bolt's zigzag shape. */
    public final long seed = this.rand.nextLong();

    /**
     * Only places the bolt; the base game's constructor also lights fires around it.
     */
    public LightningBolt(World2 world, double x, double y, double z) {
        super(world);
        this.setLocationAndAngles(x, y, z, 0.0F, 0.0F);
    }

    @Override
    protected void entityInit() {}
}
