package unnamed;

/** Stand-in for the base game's owner-hurt target goal: a tamed pet targets what its owner attacked. */
public class OwnerHurtTargetGoal extends AbstractTargetGoal {
    private final TameableEntity pet;
    private LivingEntity target;
    private int timestamp;

    public OwnerHurtTargetGoal(TameableEntity pet) {
        super(pet, false);
        this.pet = pet;
        this.setMutexBits(1);
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = this.pet.isTamed() ? this.pet.getOwnerEntity() : null;
        if (owner == null) return false;
        this.target = owner.getLastAttacker();
        return owner.getLastAttackerTime() != this.timestamp && this.canAttack(this.target, false) && this.pet.canAttackEntity(this.target, owner);
    }

    @Override
    public void start() {
        this.pet.setOwner(this.target);
        // The base game stores the time only if the owner is still present here. This stub reads
        // it without checking for null.
        this.timestamp = this.pet.getOwnerEntity().getLastAttackerTime();
        super.start();
    }
}
