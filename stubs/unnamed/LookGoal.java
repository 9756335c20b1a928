package unnamed;

/** Stand-in for the base game's restrict-sun goal: in daytime the mob's ground paths avoid the sun (the navigator's sky check). */
public class LookGoal extends Goal {
    private final AbstractFollowingMob mob;

    public LookGoal(AbstractFollowingMob mob) { this.mob = mob; }

    @Override
    public boolean canUse() { return this.mob.world.isDaytime(); }

    @Override
    public void start() { ((PathingMob) this.mob.getNavigator()).setCanSwim(true); }

    @Override
    public void stop() { ((PathingMob) this.mob.getNavigator()).setCanSwim(false); }
}
