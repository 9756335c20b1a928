package unnamed;

/** Stand-in for the base game's squid swim goal: now and then (or out of water) picks a new swim direction; long idle, it stops. */
public class SquidWanderTask extends Goal {
    private final Squid squid;

    public SquidWanderTask(Squid squid) { this.squid = squid; }

    @Override
    public boolean canUse() { return true; }

    @Override
    public void tick() {
        if (this.squid.getIdleTime() > 100) { // the mob's idle time
            this.squid.setMovementVector(0.0F, 0.0F, 0.0F);
        } else if (this.squid.getRandom().nextInt(50) == 0 || !this.squid.isInWater() || !this.squid.hasMovementVector()) {
            float angle = this.squid.getRandom().nextFloat() * (float) Math.PI * 2.0F;
            this.squid.setMovementVector(MathHelper.cos(angle) * 0.2F, -0.1F + this.squid.getRandom().nextFloat() * 0.2F, MathHelper.sin(angle) * 0.2F);
        }
    }
}
