package unnamed;

/** Stand-in for the base game's creeper-swell goal: the creeper swells while its target is within 3 blocks and in sight. */
public class SwellGoal extends Goal {
    private final Creeper creeper;
    private LivingEntity target;

    public SwellGoal(Creeper creeper) {
        this.creeper = creeper;
        this.setMutexBits(1);
    }

    @Override
    public boolean canUse() {
        LivingEntity target = this.creeper.getOwner();
        return this.creeper.getSwellDirection() > 0 || target != null && this.creeper.getDistanceSqToEntity(target) < 9.0D;
    }

    @Override
    public void start() {
        this.creeper.getNavigator().stop();
        this.target = this.creeper.getOwner();
    }

    @Override
    public void stop() { this.target = null; }

    @Override
    public void tick() {
        if (this.target == null || this.creeper.getDistanceSqToEntity(this.target) > 49.0D || !this.creeper.getIdleTasks().canSee(this.target)) {
            this.creeper.setSwellDirection(-1);
        } else {
            this.creeper.setSwellDirection(1);
        }
    }
}
