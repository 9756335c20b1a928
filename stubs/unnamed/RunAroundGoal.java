package unnamed;

/**
 * Stand-in for the base game's untamed-horse goal: with a rider on its back the horse runs about; now and then
 * it is tamed by the rider (when its temper is high enough) or rears and throws the rider off.
 */
public class RunAroundGoal extends Goal {
    private final TamableMount horse;
    private final double speed;
    private SpawnPos target;

    public RunAroundGoal(TamableMount horse, double speed) {
        this.horse = horse;
        this.speed = speed;
        this.setMutexBits(1);
    }

    @Override
    public boolean canUse() {
        if (this.horse.tamed || this.horse.rider == null) return false;
        this.target = PositionFinder.findRandomTarget(this.horse, 5, 4);
        return this.target != null;
    }

    @Override
    public void start() { this.horse.getNavigator().tryMoveTo(this.target.x, this.target.y, this.target.z, this.speed); }

    @Override
    public boolean canContinueToUse() { return !this.horse.getNavigator().isDone() && this.horse.rider != null; }

    @Override
    public void tick() {
        // Unlike the base game, neither outcome here shows other players the taming or rearing
        // effect.
        if (this.horse.rand.nextInt(50) != 0 || !(this.horse.rider instanceof PlayerEntity)) return;
        int temper = this.horse.getTemper();
        if (temper > 0 && this.horse.rand.nextInt(this.horse.getMaxTemper()) < temper) {
            this.horse.tamed = this.horse.applyPlayerName((PlayerEntity) this.horse.rider);
            return;
        }
        this.horse.addTemper(5);
        this.horse.rider.mountEntity(null);
        this.horse.setRearing(true);
    }
}
