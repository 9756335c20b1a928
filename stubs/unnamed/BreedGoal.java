package unnamed;

/** Stand-in for the base game's follow-parent goal: a young animal walks after the nearest grown one of its kind. */
public class BreedGoal extends Goal {
    private final AbstractPowerCart child;
    private final double speed;
    private AbstractPowerCart parent;
    private int delay;

    public BreedGoal(AbstractPowerCart child, double speed) {
        this.child = child;
        this.speed = speed;
    }

    @Override
    public boolean canUse() {
        if (!this.child.isBaby()) return false;
        AbstractPowerCart nearest = null;
        double best = Double.MAX_VALUE;
        for (Object o : this.child.world.getEntitiesWithinAABB(this.child.getClass(), this.child.getEntityBoundingBox().expand(8.0D, 4.0D, 8.0D))) {
            AbstractPowerCart other = (AbstractPowerCart) o;
            double d = this.child.getDistanceSqToEntity(other);
            if (!other.isBaby() && d < best) { best = d; nearest = other; }
        }
        if (nearest == null || best < 9.0D) return false;
        this.parent = nearest;
        return true;
    }

    @Override
    public boolean canContinueToUse() {
        if (!this.child.isBaby() || !this.parent.isEntityAlive()) return false;
        double d = this.child.getDistanceSqToEntity(this.parent);
        return d >= 9.0D && d <= 256.0D;
    }

    @Override
    public void start() { this.delay = 0; }

    @Override
    public void stop() { this.parent = null; }

    @Override
    public void tick() {
        if (--this.delay <= 0) {
            this.delay = 10;
            this.child.getNavigator().tryMoveToEntity(this.parent, this.speed);
        }
    }
}
