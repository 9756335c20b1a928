package unnamed;

/** Stand-in for the base game's owner-hurt-by target goal: a tamed pet targets whoever hurt its owner. */
public class OwnerHurtByTargetGoal extends AbstractTargetGoal {
    private final TameableEntity pet;
    private LivingEntity attacker;
    private int timestamp;

    public OwnerHurtByTargetGoal(TameableEntity pet) {
        super(pet, false);
        this.pet = pet;
        this.setMutexBits(1);
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = this.pet.isTamed() ? this.pet.getOwnerEntity() : null;
        if (owner == null) return false;
        this.attacker = owner.getRevengeTarget();
        return owner.getRevengeTimer() != this.timestamp && this.canAttack(this.attacker, false) && this.pet.canAttackEntity(this.attacker, owner);
    }

    @Override
    public void start() {
        this.pet.setOwner(this.attacker);
        // The base game stores the timer only if the owner is still present here. This stub reads
        // it without checking for null.
        this.timestamp = this.pet.getOwnerEntity().getRevengeTimer();
        super.start();
    }
}
