package unnamed;

/** Stand-in for the base game's wander goal: now and then the creature walks to a random spot nearby. */
public class FollowGoal2 extends Goal {
    private final AbstractFollowingMob creature;
    private final double speed;
    private int chance = 120;
    private boolean mustUpdate;
    private SpawnPos target;

    public FollowGoal2(AbstractFollowingMob creature, double speed) {
        this.creature = creature;
        this.speed = speed;
        this.setMutexBits(1);
    }

    /** Walks off one time in chance. */
    public FollowGoal2(AbstractFollowingMob creature, double speed, int chance) {
        this(creature, speed);
        this.chance = chance;
    }

    public void setExecutionChance(int chance) { this.chance = chance; }

    /** The next check walks off for sure. */
    public void makeUpdate() { this.mustUpdate = true; }
    public void forceUpdate() { this.makeUpdate(); }

    @Override
    public boolean canUse() {
        // Unlike the base game, this check ignores the creature's idle age (the base refuses at
        // 100 or more), and a forced walk is dropped even when no target is found.
        if (!this.mustUpdate && this.creature.rand.nextInt(this.chance) != 0) return false;
        this.mustUpdate = false;
        this.target = PositionFinder.findRandomTarget(this.creature, 10, 7);
        return this.target != null;
    }

    @Override
    public boolean canContinueToUse() { return !this.creature.getNavigator().isDone(); }

    @Override
    public void start() { this.creature.getNavigator().tryMoveTo(this.target.x, this.target.y, this.target.z, this.speed); }
}
