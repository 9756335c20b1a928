package unnamed;

/** Stand-in for the base game's follow-owner goal: a tamed pet that is not sitting walks after its owner when too far away. */
public class FollowOwnerGoal extends Goal {
    private final TameableEntity pet;
    private final double speed;
    private final float minDist, maxDist;
    private LivingEntity owner;
    private int delay;

    public FollowOwnerGoal(TameableEntity pet, double speed, float minDist, float maxDist) {
        this.pet = pet;
        this.speed = speed;
        this.minDist = minDist;
        this.maxDist = maxDist;
        this.setMutexBits(3);
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = this.pet.getOwnerEntity();
        if (owner == null || this.pet.isSitting() || this.pet.getDistanceSqToEntity(owner) < this.minDist * this.minDist) return false;
        this.owner = owner;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        return !this.pet.getNavigator().isDone() && !this.pet.isSitting() && this.pet.getDistanceSqToEntity(this.owner) > this.maxDist * this.maxDist;
    }

    @Override
    public void start() { this.delay = 0; }

    @Override
    public void stop() {
        this.owner = null;
        this.pet.getNavigator().stop();
    }

    @Override
    public void tick() {
        this.pet.getLookHelper().setLookPositionWithEntity(this.owner, 10.0F, 40.0F);
        if (!this.pet.isSitting() && --this.delay <= 0) {
            this.delay = 10;
            // When this path fails, the base game's pet teleports beside its owner if it is
            // unleashed and 12 or more blocks away; this stub never teleports.
            this.pet.getNavigator().tryMoveToEntity(this.owner, this.speed);
        }
    }
}
