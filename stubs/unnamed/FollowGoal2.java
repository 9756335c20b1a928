package unnamed;

/** Stand-in for the base game's wander goal: now and then the creature walks to a random spot nearby. */
public class FollowGoal2 extends Goal {
    private final AbstractFollowingMob creature;
    private final double speed;
    private SpawnPos target;

    public FollowGoal2(AbstractFollowingMob creature, double speed) {
        this.creature = creature;
        this.speed = speed;
        this.setMutexBits(1);
    }

    @Override
    public boolean canUse() {
        if (this.creature.rand.nextInt(120) != 0) return false;
        this.target = PositionFinder.findRandomTarget(this.creature, 10, 7);
        return this.target != null;
    }

    @Override
    public boolean canContinueToUse() { return !this.creature.getNavigator().isDone(); }

    @Override
    public void start() { this.creature.getNavigator().tryMoveTo(this.target.x, this.target.y, this.target.z, this.speed); }
}
