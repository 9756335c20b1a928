package unnamed;

public class PathFollowTask extends AbstractTargetGoal {
    TameableEntity pathfinder;
    LivingEntity currentPath;
    private int lastPathVersion;

    public PathFollowTask(TameableEntity entity) {
        super(entity, false);
        this.pathfinder = entity;
        setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        if (!pathfinder.isTamed()) return false;

        LivingEntity owner = pathfinder.getOwnerEntity();

        if (owner == null) return false;

        currentPath = owner.getLastAttacker();

        return owner.getLastAttackerTime() != lastPathVersion && canAttack(currentPath, false) && pathfinder.canAttackEntity(currentPath, owner);
    }

    @Override
    public void start() {
        mob.setOwner(currentPath);

        LivingEntity owner = pathfinder.getOwnerEntity();

        if (owner != null)
            lastPathVersion = owner.getLastAttackerTime();

        super.start();
    }
}
