package unnamed;

/** Stand-in for the base game's move-towards-home goal: walks back inside the creature's home range. */
public class WanderGoal extends Goal {
    private final AbstractFollowingMob creature;
    private final double speed;
    private double x, y, z;

    public WanderGoal(AbstractFollowingMob creature, double speed) {
        this.creature = creature;
        this.speed = speed;
        this.setMutexBits(1);
    }

    @Override
    public boolean canUse() {
        if (this.creature.isWithinRange()) return false;
        BlockPos home = this.creature.getHomePosition();
        SpawnPos target = PositionFinder.findRandomTargetNear(this.creature, 16, 7, new SpawnPos(home.getX(), home.getY(), home.getZ()));
        if (target == null) return false;
        this.x = target.x;
        this.y = target.y;
        this.z = target.z;
        return true;
    }

    @Override
    public boolean canContinueToUse() { return !this.creature.getNavigator().isDone(); }

    @Override
    public void start() { this.creature.getNavigator().tryMoveTo(this.x, this.y, this.z, this.speed); }
}
