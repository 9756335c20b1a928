package unnamed;

/** Stand-in for the base game's attack-on-collide goal: walks to the target and hits it when in reach, once a second. */
public class MeleeAttackGoal extends Goal {
    protected final AbstractFollowingMob attacker;
    private final double speed;
    private final boolean longMemory;
    private int attackTick, delay;
    private Class targetClass;

    public MeleeAttackGoal(AbstractFollowingMob attacker, double speed, boolean longMemory) {
        this.attacker = attacker;
        this.speed = speed;
        this.longMemory = longMemory;
        this.setMutexBits(3);
    }

    /** The killer rabbit's attack: fast and keeps its target. */
    public MeleeAttackGoal(ChestedHorseEntity rabbit) { this(rabbit, 1.4D, true); }

    /** Only while the target is of the class. */
    public MeleeAttackGoal(AbstractFollowingMob attacker, Class targetClass, double speed, boolean longMemory) {
        this(attacker, speed, longMemory);
        this.targetClass = targetClass;
    }

    @Override
    public boolean canUse() {
        // No path is sought, so an unreachable target still starts the goal; the base game's goal
        // refuses to start when it finds no path.
        LivingEntity target = this.attacker.getOwner();
        return target != null && target.isAlive() && (this.targetClass == null || this.targetClass.isAssignableFrom(target.getClass()));
    }

    @Override
    public boolean canContinueToUse() {
        LivingEntity target = this.attacker.getOwner();
        return target != null && target.isAlive() && (this.longMemory || !this.attacker.getNavigator().isDone());
    }

    @Override
    public void start() {
        this.attacker.getNavigator().tryMoveToEntity(this.attacker.getOwner(), this.speed);
        this.delay = 0;
    }

    @Override
    public void stop() { this.attacker.getNavigator().stop(); }

    @Override
    public void tick() {
        LivingEntity target = this.attacker.getOwner();
        this.attacker.getLookHelper().setLookPositionWithEntity(target, 30.0F, 30.0F);
        if (--this.delay <= 0) {
            this.delay = 4 + this.attacker.rand.nextInt(7);
            this.attacker.getNavigator().tryMoveToEntity(target, this.speed);
        }
        this.attackTick = Math.max(this.attackTick - 1, 0);
        double reach = this.getRange(target);
        if (this.attacker.getDistanceSq(target.posX, target.getEntityBoundingBox().minY, target.posZ) <= reach && this.attackTick <= 0) {
            this.attackTick = 20;
            // Always swings; the base game swings only when the attacker holds an item.
            this.attacker.swingArm();
            this.attacker.attackEntityAsMob(target);
        }
    }

    /** Squared reach at which the attacker hits the target. */
    protected double getRange(LivingEntity target) { return this.attacker.width * 2.0F * this.attacker.width * 2.0F + target.width; }
}
