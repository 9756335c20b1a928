package unnamed;

// Stand-in for the base game's small fireball: flies from its start point along its acceleration.
public class ThrownProjectile2 extends Entity3 {
    public double accelX;
    public double accelY;
    public double accelZ;

    public ThrownProjectile2(World2 world) {
        super(world);
        this.setSize(0.3125F, 0.3125F);
    }

    public ThrownProjectile2(World2 world, double x, double y, double z, double ax, double ay, double az) {
        this(world);
        this.setLocationAndAngles(x, y, z, this.rotationYaw, this.rotationPitch);
        double length = Math.sqrt(ax * ax + ay * ay + az * az);
        this.accelX = ax / length * 0.1D;
        this.accelY = ay / length * 0.1D;
        this.accelZ = az / length * 0.1D;
    }

    /** Shot by the shooter from its position along the direction. */
    public ThrownProjectile2(World2 world, LivingEntity shooter, double ax, double ay, double az) {
        this(world, shooter.posX, shooter.posY, shooter.posZ, ax, ay, az);
        this.shooter = shooter;
    }

    public LivingEntity shooter;

    @Override
    protected void entityInit() {
    }
}
