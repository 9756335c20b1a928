package unnamed;

// Stand-in for the base game's small fireball: flies from its start point along its acceleration and hits the first thing on its way.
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
        // Starts at the shooter's position with its exact direction; the base game adds a random
        // spread to the direction.
        this(world, shooter.posX, shooter.posY, shooter.posZ, ax, ay, az);
        this.shooter = shooter;
    }

    public LivingEntity shooter;

    @Override
    protected void entityInit() {
    }

    /** One tick of flight: the acceleration adds to the motion, the first block or entity on the way (not the shooter in its first second) is hit. */
    @Override
    public void tick() {
        super.tick();
        this.motionX += this.accelX;
        this.motionY += this.accelY;
        this.motionZ += this.accelZ;
        SpawnPos from = new SpawnPos(this.posX, this.posY, this.posZ), to = new SpawnPos(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        HitResult hit = this.world.rayTraceBlocks(from, to);
        if (hit != null) to = hit.hitVec;
        for (Object o : this.world.getEntitiesWithinAABBExcludingEntity(this, this.getBoundingBox().addCoord(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D))) {
            Entity3 entity = (Entity3) o;
            // The shooter is skipped only for its first 20 ticks here; the base game skips it for
            // 25 ticks in flight.
            HitResult on = entity.canBeCollidedWith() && (entity != this.shooter || this.ticksExisted > 20) ? entity.getBoundingBox().expand(0.3D, 0.3D, 0.3D).calculateIntercept(from, to) : null;
            if (on != null) {
                hit = new HitResult(entity);
                to = on.hitVec;
            }
        }
        if (hit != null && !this.world.isRemote) this.onImpact(hit);
        this.setPosition(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
        this.motionX *= 0.95D;
        this.motionY *= 0.95D;
        this.motionZ *= 0.95D;
    }

    /** The entity hit burns and takes the fireball's damage; the fireball goes at any hit. */
    protected void onImpact(HitResult hit) {
        if (hit.entityHit != null && hit.entityHit.attackEntityFrom(DamageSource.causeIndirectDamage(this, this.shooter).setFireDamage(), 5.0F)) hit.entityHit.setFire(5);
        this.setDead();
    }
}
