package unnamed;

/** Stand-in for the base game's leap-at-target goal: on the ground, 2 to 4 blocks from its target, the mob leaps at it. */
public class FleeGoal extends Goal {
    private final ArmedMob leaper;
    private final float leapMotionY;
    private LivingEntity target;

    public FleeGoal(ArmedMob leaper, float leapMotionY) {
        this.leaper = leaper;
        this.leapMotionY = leapMotionY;
        this.setMutexBits(5);
    }

    @Override
    public boolean canUse() {
        this.target = this.leaper.getOwner();
        if (this.target == null) return false;
        double d = this.leaper.getDistanceSqToEntity(this.target);
        return d >= 4.0D && d <= 16.0D && this.leaper.onGround && this.leaper.rand.nextInt(5) == 0;
    }

    @Override
    public boolean canContinueToUse() { return !this.leaper.onGround; }

    @Override
    public void start() {
        double dx = this.target.posX - this.leaper.posX, dz = this.target.posZ - this.leaper.posZ;
        float f = (float) Math.sqrt(dx * dx + dz * dz);
        this.leaper.motionX += dx / f * 0.5D * 0.8D + this.leaper.motionX * 0.2D;
        this.leaper.motionZ += dz / f * 0.5D * 0.8D + this.leaper.motionZ * 0.2D;
        this.leaper.motionY = this.leapMotionY;
    }
}
