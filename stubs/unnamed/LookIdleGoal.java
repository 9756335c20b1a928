package unnamed;

/** Stand-in for the base game's look-idle goal: now and then the mob looks around in a random direction. */
public class LookIdleGoal extends Goal {
    private final ArmedMob mob;
    private double lookX, lookZ;
    private int idleTime;

    public LookIdleGoal(ArmedMob mob) {
        this.mob = mob;
        this.setMutexBits(3);
    }

    @Override
    public boolean canUse() { return this.mob.rand.nextFloat() < 0.02F; }

    @Override
    public boolean canContinueToUse() { return this.idleTime >= 0; }

    @Override
    public void start() {
        double angle = Math.PI * 2.0D * this.mob.rand.nextDouble();
        this.lookX = Math.cos(angle);
        this.lookZ = Math.sin(angle);
        this.idleTime = 20 + this.mob.rand.nextInt(20);
    }

    @Override
    public void tick() {
        --this.idleTime;
        // Pitch speed is fixed at 40 here; the base game uses the mob's vertical face speed.
        this.mob.getLookHelper().setLookPosition(this.mob.posX + this.lookX, this.mob.posY + this.mob.getEyeHeight(), this.mob.posZ + this.lookZ, 10.0F, 40.0F);
    }
}
