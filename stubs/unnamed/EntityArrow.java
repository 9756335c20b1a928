package unnamed;

/** Stand-in for the base game's arrow: the project's throwable base (its flight and hit search) with a shooter, a damage value and a knockback. */
public class EntityArrow extends EntityArrow2 {
    public Entity3 shooter;
    private double damage = 2.0;

    public EntityArrow(World2 world) { super(world); this.setSize(0.5F, 0.5F); }

    public EntityArrow(World2 world, LivingEntity shooter, float velocity) {
        super(world, shooter);
        this.setSize(0.5F, 0.5F);
        this.shooter = shooter;
        this.setLocationAndAngles(shooter.posX, shooter.posY + (double) shooter.getEyeHeight(), shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
        SpawnPos look = shooter.getLookVec();
        this.setVelocity(look.x * velocity * 1.5, look.y * velocity * 1.5, look.z * velocity * 1.5);
    }

    /** Shot from the shooter at the target, aimed a little above its eyes by the distance. */
    public EntityArrow(World2 world, LivingEntity shooter, LivingEntity target, float velocity, float inaccuracy) {
        super(world, shooter);
        this.setSize(0.5F, 0.5F);
        this.shooter = shooter;
        this.setLocationAndAngles(shooter.posX, shooter.posY + (double) shooter.getEyeHeight() - 0.1D, shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
        double dx = target.posX - this.posX, dy = target.posY + target.getEyeHeight() - 0.7D - this.posY, dz = target.posZ - this.posZ;
        double flat = Math.sqrt(dx * dx + dz * dz), len = Math.sqrt(dx * dx + dz * dz + (dy + flat * 0.2D) * (dy + flat * 0.2D));
        if (len >= 1.0E-7D) {
            double spread = 0.0075D * inaccuracy;
            this.setVelocity((dx / len + this.rand.nextGaussian() * spread) * velocity, ((dy + flat * 0.2D) / len + this.rand.nextGaussian() * spread) * velocity, (dz / len + this.rand.nextGaussian() * spread) * velocity);
        }
    }

    /** Falls faster than the throwable base: the shooter's aim lifts it by a fifth of the distance. */
    @Override
    protected float getGravity() { return 0.05F; }

    /** The entity hit takes the damage by the arrow's speed and is knocked back; the arrow goes at any hit. */
    @Override
    protected void onHit(HitResult hit) {
        float speed = MathHelper.sqrt(this.motionX * this.motionX + this.motionY * this.motionY + this.motionZ * this.motionZ);
        if (hit.entityHit != null && hit.entityHit.attackEntityFrom(DamageSource.causeThrownDamage(this, this.shooter), MathHelper.ceil(speed * this.damage)) && this.knockback > 0 && speed > 0.0F) {
            hit.entityHit.addVelocity(this.motionX * this.knockback * 0.6 / speed, 0.1, this.motionZ * this.knockback * 0.6 / speed);
        }
        if (!this.world.isRemote) this.setDead();
    }

    private int knockback;
    public int getKnockbackStrength() { return this.knockback; }
    public void setKnockbackStrength(int knockback) { this.knockback = knockback; }

    public double getDamage() { return this.damage; }
    public void setDamage(double damage) { this.damage = damage; }
}
