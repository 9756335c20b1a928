package unnamed;

/** Stand-in for the base game's hostile mob base: attacks with its attack-damage attribute. */
public abstract class Monster extends AbstractFollowingMob implements Projectile {
    /** Runs from a creeper that is about to explode (the subclasses add it to their goals). */
    protected final Goal attackGoal = new AvoidGoal(this, new com.google.common.base.Predicate() {
        public boolean apply(Object e) { return e instanceof Creeper && ((Creeper) e).getFlashIntensity(0.0F) > 0.0F; }
    }, 4.0F, 1.0D, 2.0D);

    public Monster(World2 world) { super(world); }

    @Override
    protected void registerAttributes() {
        super.registerAttributes();
        this.getAttributeMap().register(Attributes.ATTACK_DAMAGE);
    }

    /**
     * Adds no enchantment damage, knockback or fire here, unlike the base game's hostile mob
     * attack.
     */
    @Override
    public boolean attackEntityAsMob(Entity3 target) {
        float damage = (float) this.getAttributeInstance(Attributes.ATTACK_DAMAGE).getValue();
        boolean hit = target.attackEntityFrom(DamageSource.causeMobDamage(this), damage);
        if (hit) this.setLastAttacker(target);
        return hit;
    }
}
