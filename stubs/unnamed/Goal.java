package unnamed;

/**
 * Stand-in for the base game's AI goal base. The goal selector (TaskScheduler) calls canStart, shouldContinue,
 * start, stop, tick; goal files override these under older names too, so each forwards to its other names.
 */
public abstract class Goal {
    private int mutexBits;

    public boolean canStart() { return this.shouldExecute(); }
    public boolean shouldExecute() { return this.canUse(); }
    public boolean canUse() { return false; }

    public boolean shouldContinue() { return this.continueExecuting(); }
    public boolean continueExecuting() { return this.canContinueToUse(); }
    public boolean canContinueToUse() { return this.canStart(); }

    public void start() { this.startExecuting(); }
    public void startExecuting() {}
    public void stop() { this.resetTask(); }
    public void resetTask() {}
    public void tick() { this.updateTask(); }
    public void updateTask() {}

    public boolean isInterruptible() { return true; }

    /** A timed goal's delay in ticks, whether it acts at once, and its action (only TimedTurnAction uses them). */
    private int delay;
    protected void setDelay(int ticks) { this.delay = ticks; }
    public boolean isInstant() { return false; }
    public void runAction() {}
    public void setMutexBits(int bits) { this.mutexBits = bits; }
    public void setFlags(int bits) { this.mutexBits = bits; }
    public int getMutexBits() { return this.mutexBits; }
}
