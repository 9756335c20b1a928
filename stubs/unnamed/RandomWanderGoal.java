package unnamed;

/**
 * Stand-in for the base game's find-player goal of the block carrier: a player that stares at it (its canSeeTarget)
 * becomes its target after a moment; a target that keeps staring close by makes it teleport, one far away it follows.
 */
public class RandomWanderGoal extends Goal {
    private final WanderingTeleporter carrier;
    private PlayerEntity player;
    private int aggroTime, teleportTime;

    public RandomWanderGoal(WanderingTeleporter carrier) { this.carrier = carrier; }

    private double range() { return this.carrier.getAttributeInstance(Attributes.FOLLOW_RANGE).getValue(); }

    @Override
    public boolean canUse() {
        this.player = null;
        double best = this.range() * this.range();
        for (Object o : this.carrier.world.getEntitiesWithinAABB(PlayerEntity.class, this.carrier.getBoundingBox().expand(this.range(), 4.0, this.range()))) {
            PlayerEntity p = (PlayerEntity) o;
            double d = this.carrier.getDistanceSqToEntity(p);
            if (d < best && p.isAlive() && this.carrier.canSeeTarget(p)) { best = d; this.player = p; }
        }
        return this.player != null;
    }

    @Override
    public void start() { this.aggroTime = 5; this.teleportTime = 0; }

    @Override
    public void stop() { this.player = null; }

    @Override
    public boolean canContinueToUse() {
        if (this.player != null) return this.carrier.canSeeTarget(this.player);
        LivingEntity target = this.carrier.getOwner();
        return target != null && target.isAlive();
    }

    @Override
    public void tick() {
        if (this.player != null) {
            this.carrier.getLookHelper().setLookPositionWithEntity(this.player, 10.0F, 10.0F);
            if (--this.aggroTime <= 0) {
                this.carrier.setOwner(this.player);
                this.carrier.setAggressive(true);
                this.player = null;
            }
            return;
        }
        LivingEntity target = this.carrier.getOwner();
        if (!(target instanceof PlayerEntity)) return;
        double d = this.carrier.getDistanceSqToEntity(target);
        if (this.carrier.canSeeTarget((PlayerEntity) target)) {
            if (d < 16.0) this.carrier.teleportRandomly();
            this.teleportTime = 0;
        } else if (d > 256.0 && this.teleportTime++ >= 30 && this.carrier.teleportNear(target)) {
            this.teleportTime = 0;
        }
    }
}
