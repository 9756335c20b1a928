/*
 * Target goal for a tamed entity that picks its owner's last attacker. shouldExecute stores that
 * attacker only when the owner's last-attacker time differs from the recorded one and both attack
 * checks pass. start then passes the attacker to mob.setOwner and records the time, so the same
 * attack does not trigger the goal again.
 */
package unnamed;

public class PathFollowTask extends AbstractTargetGoal {
    TameableEntity tameable;
    LivingEntity attacker;
    private int lastAttackerTime;

    public PathFollowTask(TameableEntity entity) {
        super(entity, false);
        this.tameable = entity;
        setMutexBits(1);
    }

    @Override
    public boolean shouldExecute() {
        if (!tameable.isTamed()) return false;

        LivingEntity owner = tameable.getOwnerEntity();

        if (owner == null) return false;

        attacker = owner.getLastAttacker();

        return owner.getLastAttackerTime() != lastAttackerTime && canAttack(attacker, false) && tameable.canAttackEntity(attacker, owner);
    }

    @Override
    public void start() {
        mob.setOwner(attacker);

        LivingEntity owner = tameable.getOwnerEntity();

        if (owner != null)
            lastAttackerTime = owner.getLastAttackerTime();

        super.start();
    }
}
