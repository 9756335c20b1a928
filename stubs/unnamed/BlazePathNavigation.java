package unnamed;

/** Stand-in for the base game's swimmer navigator: paths found as by the ground navigator, followed while in water too. */
public class BlazePathNavigation extends PathingMob {
    public BlazePathNavigation(ArmedMob mob, World2 world) { super(mob, world); }

    @Override
    protected boolean canUpdatePath() { return this.level.isInWater() || super.canUpdatePath(); }
}
