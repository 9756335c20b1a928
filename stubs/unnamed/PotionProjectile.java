package unnamed;

import java.util.List;

/** Stand-in for the base game's thrown splash potion: thrown from the thrower with a potion id (its damage value); it breaks on the living near by. */
public class PotionProjectile extends ThrownEntity {
    private int potionId;

    public PotionProjectile(World2 world, LivingEntity thrower, int potionId) {
        super(world, thrower);
        this.potionId = potionId;
    }

    /** Thrown by no one (a dispenser). */
    public PotionProjectile(World2 world, int potionId) {
        super(world);
        this.potionId = potionId;
    }

    public int getPotionId() { return this.potionId; }
    public void setPotionId(int potionId) { this.potionId = potionId; }

    /** Sets the motion along the direction, scaled to the velocity, spread by the inaccuracy. */
    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        this.onMove(x, y, z, velocity, inaccuracy);
    }

    /** Falls faster than the throwable base: the shooter's aim lifts it by a fifth of the distance. */
    @Override
    protected float getGravity() { return 0.05F; }

    /** The potion's effects reach every living thing within four blocks: instant ones at once, the others for their time. */
    @Override
    protected void onHit(HitResult hit) {
        if (this.world.isRemote) return;
        List effects = Items.POTION.getEffectsById(this.potionId);
        // The base game reaches only entities within four blocks and scales strength and time by
        // distance, except for the one hit; here all in the box get full effect.
        if (effects != null) for (Object o : this.world.getEntitiesWithinAABB(LivingEntity.class, this.getBoundingBox().expand(4.0D, 2.0D, 4.0D))) {
            for (Object e : effects) {
                StatusEffectInstance effect = (StatusEffectInstance) e;
                StatusEffect kind = StatusEffect.BY_ID[effect.getEffectId()];
                if (kind.isInstant()) kind.applyInstantEffect(this, this.thrower, (LivingEntity) o, effect.getAmplifier(), 1.0D);
                else ((LivingEntity) o).addPotionEffect(new StatusEffectInstance(effect));
            }
        }
        this.setDead();
    }
}
