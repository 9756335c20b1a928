package unnamed;

/** Stand-in for the base game's hurt-by target goal: the mob targets whoever hurt it last (and may call its kind for help). */
public class HurtByTargetGoal extends AbstractTargetGoal {
    private final boolean callHelp;
    private int lastRevengeTimer;
    private final Class[] excluded;

    /** Mobs of the excluded classes are not called for help. */
    public HurtByTargetGoal(AbstractFollowingMob mob, boolean callHelp, Class... excluded) {
        super(mob, true);
        this.callHelp = callHelp;
        this.excluded = excluded;
        this.setMutexBits(1);
    }

    @Override
    public boolean canUse() {
        return this.mob.getRevengeTimer() != this.lastRevengeTimer && this.canAttack(this.mob.getRevengeTarget(), false);
    }

    @Override
    public void start() {
        this.mob.setOwner(this.mob.getRevengeTarget());
        this.lastRevengeTimer = this.mob.getRevengeTimer();
        if (this.callHelp) {
            double range = this.getFollowRange();
            for (Object o : this.mob.world.getEntitiesWithinAABB(this.mob.getClass(), this.mob.getEntityBoundingBox().expand(range, 10.0D, range))) {
                AbstractFollowingMob other = (AbstractFollowingMob) o;
                boolean skip = false;
                for (Class c : this.excluded) skip |= c.isInstance(other);
                // Unlike the base game, a helper on the attacker's team is still called here.
                if (!skip && other != this.mob && other.getOwner() == null && !(other instanceof TameableEntity && ((TameableEntity) other).isTamed())) other.setOwner(this.mob.getRevengeTarget());
            }
        }
        super.start();
    }
}
