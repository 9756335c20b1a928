package unnamed;

/** Stand-in for the base game's large fireball (the ghast's): a small fireball with an explosion power. */
public class FireCharge extends ThrownProjectile2 {
    public int power = 1;

    public FireCharge(World2 world, LivingEntity shooter, double ax, double ay, double az) {
        super(world, shooter, ax, ay, az);
        this.setSize(1.0F, 1.0F);
    }

    /** Hits the entity and explodes with its power where it hits. */
    @Override
    protected void onImpact(HitResult hit) {
        if (hit.entityHit != null) hit.entityHit.attackEntityFrom(DamageSource.causeIndirectDamage(this, this.shooter).setFireDamage(), 6.0F);
        // Always sets fire and breaks blocks; the base game first checks the mobGriefing rule.
        this.world.createExplosion(this, this.posX, this.posY, this.posZ, (float) this.power, true, true);
        this.setDead();
    }
}
