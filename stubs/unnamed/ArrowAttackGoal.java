package unnamed;

/** Stand-in for the base game's arrow-attack goal: a ranged mob walks into range of its target and shoots when it sees it. */
public class ArrowAttackGoal extends Goal {
    private final ArmedMob mob;
    private final ModelRenderCallback shooter;
    private final double speed;
    private final int minInterval, maxInterval;
    private final float radius;
    private LivingEntity target;
    private int attackTime = -1, seeTime;

    public ArrowAttackGoal(ModelRenderCallback shooter, double speed, int minInterval, int maxInterval, float radius) {
        this.mob = (ArmedMob) shooter;
        this.shooter = shooter;
        this.speed = speed;
        this.minInterval = minInterval;
        this.maxInterval = maxInterval;
        this.radius = radius;
        this.setMutexBits(3);
    }

    public ArrowAttackGoal(ModelRenderCallback shooter, double speed, int interval, float radius) { this(shooter, speed, interval, interval, radius); }

    @Override
    public boolean canUse() {
        this.target = this.mob.getOwner();
        return this.target != null;
    }

    /**
     * The base game's goal also keeps running while the navigator still has a path; this one stops
     * as soon as canUse fails.
     */
    @Override
    public boolean canContinueToUse() { return this.canUse(); }

    @Override
    public void stop() {
        this.target = null;
        this.seeTime = 0;
        this.attackTime = -1;
    }

    @Override
    public void tick() {
        double d = this.mob.getDistanceSq(this.target.posX, this.target.getEntityBoundingBox().minY, this.target.posZ);
        boolean sees = this.mob.getIdleTasks().canSee(this.target);
        this.seeTime = sees ? this.seeTime + 1 : 0;
        if (d <= this.radius * this.radius && this.seeTime >= 20) this.mob.getNavigator().stop();
        else this.mob.getNavigator().tryMoveToEntity(this.target, this.speed);
        this.mob.getLookHelper().setLookPositionWithEntity(this.target, 30.0F, 30.0F);
        if (--this.attackTime == 0) {
            if (d > this.radius * this.radius || !sees) return;
            float f = MathHelper.sqrt_double(d) / this.radius;
            this.shooter.render(this.target, MathHelper.clamp(f, 0.1F, 1.0F));
            this.attackTime = MathHelper.floor(f * (this.maxInterval - this.minInterval) + this.minInterval);
        } else if (this.attackTime < 0) {
            this.attackTime = MathHelper.floor(MathHelper.sqrt_double(d) / this.radius * (this.maxInterval - this.minInterval) + this.minInterval);
        }
    }
}
