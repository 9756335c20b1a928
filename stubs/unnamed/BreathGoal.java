package unnamed;

/** Stand-in for the base game's follow-golem goal: in daytime a young villager walks up to a nearby iron golem. */
public class BreathGoal extends Goal {
    private final RaiderEntity villager;
    private IronGolem golem;

    public BreathGoal(RaiderEntity villager) {
        this.villager = villager;
        this.setMutexBits(3);
    }

    @Override
    public boolean canUse() {
        if (!this.villager.isBaby() || !this.villager.world.isDaytime()) return false;
        for (Object o : this.villager.world.getEntitiesWithinAABB(IronGolem.class, this.villager.getEntityBoundingBox().expand(6.0D, 2.0D, 6.0D))) {
            // Any golem will do; the base game's child only goes to a golem holding out a flower.
            this.golem = (IronGolem) o;
            return true;
        }
        return false;
    }

    @Override
    public boolean canContinueToUse() { return this.golem.isEntityAlive() && this.villager.getDistanceSqToEntity(this.golem) > 4.0D; }

    @Override
    public void tick() {
        this.villager.getLookHelper().setLookPositionWithEntity(this.golem, 30.0F, 30.0F);
        this.villager.getNavigator().tryMoveToEntity(this.golem, 0.5D);
    }

    @Override
    public void stop() {
        this.golem = null;
        this.villager.getNavigator().stop();
    }
}
