package unnamed;

/** Stand-in for the base game's arrow: a projectile with a shooter and a damage value. */
public class EntityArrow extends Entity3 {
    public Entity3 shooter;
    private double damage = 2.0;

    public EntityArrow(World2 world) { super(world); this.setSize(0.5F, 0.5F); }

    public EntityArrow(World2 world, LivingEntity shooter, float velocity) {
        this(world);
        this.shooter = shooter;
        this.setLocationAndAngles(shooter.posX, shooter.posY + (double) shooter.getEyeHeight(), shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
        SpawnPos look = shooter.getLookVec();
        this.setVelocity(look.x * velocity * 1.5, look.y * velocity * 1.5, look.z * velocity * 1.5);
    }

    /** Shot from the shooter at the target, aimed a little above its eyes by the distance. */
    public EntityArrow(World2 world, LivingEntity shooter, LivingEntity target, float velocity, float inaccuracy) {
        this(world);
        this.shooter = shooter;
        this.setLocationAndAngles(shooter.posX, shooter.posY + (double) shooter.getEyeHeight() - 0.1D, shooter.posZ, shooter.rotationYaw, shooter.rotationPitch);
        double dx = target.posX - this.posX, dy = target.posY + target.getEyeHeight() - 0.7D - this.posY, dz = target.posZ - this.posZ;
        double flat = Math.sqrt(dx * dx + dz * dz), len = Math.sqrt(dx * dx + dz * dz + (dy + flat * 0.2D) * (dy + flat * 0.2D));
        if (len >= 1.0E-7D) {
            double spread = 0.0075D * inaccuracy;
            this.setVelocity((dx / len + this.rand.nextGaussian() * spread) * velocity, ((dy + flat * 0.2D) / len + this.rand.nextGaussian() * spread) * velocity, (dz / len + this.rand.nextGaussian() * spread) * velocity);
        }
    }

    @Override
    protected void entityInit() {}

    private int knockback;
    public int getKnockbackStrength() { return this.knockback; }
    public void setKnockbackStrength(int knockback) { this.knockback = knockback; }

    public double getDamage() { return this.damage; }
    public void setDamage(double damage) { this.damage = damage; }
}
