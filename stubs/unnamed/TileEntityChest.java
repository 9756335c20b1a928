package unnamed;

/** Stand-in for the base game's wither skull: a small fireball shot by the wither that may be charged (the blue, large-textured one). */
public class TileEntityChest extends ThrownProjectile2 {
    private boolean charged;

    public TileEntityChest(World2 world, LivingEntity shooter, double ax, double ay, double az) {
        super(world, shooter, ax, ay, az);
    }

    public void setCharged(boolean charged) { this.charged = charged; }

    /** Whether the skull is charged (the renderer's name, and the wither's). */
    public boolean isLarge() { return this.charged; }
    public boolean isCharged() { return this.charged; }

    /** Hurts the entity hit and explodes where it hits. */
    @Override
    protected void onImpact(HitResult hit) {
        // Unlike the base game's skull, this gives no wither effect and no healing of the shooter
        // on a kill.
        if (hit.entityHit != null) hit.entityHit.attackEntityFrom(DamageSource.causeIndirectDamage(this, this.shooter), 8.0F);
        this.world.createExplosion(this, this.posX, this.posY, this.posZ, 1.0F, false, true);
        this.setDead();
    }
}
