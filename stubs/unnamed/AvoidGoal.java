package unnamed;

import java.util.List;

/** Stand-in for the base game's avoid-entity goal: runs from the nearest visible entity of a kind. */
public class AvoidGoal extends Goal {
    protected final AbstractFollowingMob entity;
    private final Class avoidClass;
    private final com.google.common.base.Predicate avoidFilter;
    private final float distance;
    private final double farSpeed;
    private final double nearSpeed;
    private Entity3 closest;
    private PathCursor path;

    public AvoidGoal(AbstractFollowingMob entity, Class avoidClass, float distance, double farSpeed, double nearSpeed) {
        this(entity, avoidClass, null, distance, farSpeed, nearSpeed);
    }

    /** Runs from the nearest visible entity that the filter accepts. */
    public AvoidGoal(AbstractFollowingMob entity, com.google.common.base.Predicate avoidFilter, float distance, double farSpeed, double nearSpeed) {
        this(entity, Entity3.class, avoidFilter, distance, farSpeed, nearSpeed);
    }

    private AvoidGoal(AbstractFollowingMob entity, Class avoidClass, com.google.common.base.Predicate avoidFilter, float distance, double farSpeed, double nearSpeed) {
        this.entity = entity;
        this.avoidClass = avoidClass;
        this.avoidFilter = avoidFilter;
        this.distance = distance;
        this.farSpeed = farSpeed;
        this.nearSpeed = nearSpeed;
        this.setMutexBits(1);
    }

    @Override
    public boolean canUse() {
        List list = this.entity.world.getEntitiesWithinAABB(this.avoidClass, this.entity.getBoundingBox().expand(this.distance, 3.0, this.distance), new LivingEntityFilter(this));
        if (this.avoidFilter != null) list.removeIf(e -> !this.avoidFilter.apply(e));
        if (list.isEmpty()) return false;
        this.closest = (Entity3) list.get(0);
        SpawnPos away = PositionFinder.findRandomTargetOffset(this.entity, 16, 7, new SpawnPos(this.closest.posX, this.closest.posY, this.closest.posZ));
        if (away == null || this.closest.getDistanceSq(away.x, away.y, away.z) < this.closest.getDistanceSqToEntity(this.entity)) return false;
        this.path = this.entity.getNavigator().findPath(away.x, away.y, away.z);
        return this.path != null;
    }

    @Override
    public boolean canContinueToUse() { return !this.entity.getNavigator().isDone(); }

    @Override
    public void start() { this.entity.getNavigator().setPath(this.path, this.farSpeed); }

    @Override
    public void stop() { this.closest = null; }

    @Override
    public void tick() {
        this.entity.getNavigator().setSpeed(this.entity.getDistanceSqToEntity(this.closest) < 49.0 ? this.nearSpeed : this.farSpeed);
    }
}
