package unnamed;

/** Stand-in for the base game's swim goal: a mob in water or lava keeps jumping to stay afloat. */
public class FloatGoal extends Goal {
    private final ArmedMob mob;

    public FloatGoal(ArmedMob mob) {
        this.mob = mob;
        // Unlike the base game's swim goal, this one does not tell the mob's ground navigator that
        // it may path through water.
        this.setMutexBits(4);
    }

    @Override
    public boolean canUse() { return this.mob.isInWater() || this.mob.isInLava(); }

    @Override
    public void tick() {
        if (this.mob.rand.nextFloat() < 0.8F) this.mob.getSwingDuration().setJumping();
    }
}
