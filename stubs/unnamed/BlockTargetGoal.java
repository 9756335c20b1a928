package unnamed;

/**
 * Stand-in for the base game's move-to-block goal: every 10 to 20 seconds the mob searches the area for a block
 * that canUseAt accepts, walks there and stays on it a while.
 */
public abstract class BlockTargetGoal extends Goal {
    private final AbstractFollowingMob mob;
    private final double speed;
    private final int searchLength;
    protected int cooldown;
    private int timeoutCounter, maxStayTicks;
    protected BlockPos target = new BlockPos(0, 0, 0);
    private boolean atTarget;

    public BlockTargetGoal(AbstractFollowingMob mob, double speed, int searchLength) {
        this.mob = mob;
        this.speed = speed;
        this.searchLength = searchLength;
        this.setMutexBits(5);
    }

    protected abstract boolean canUseAt(World2 world, BlockPos pos);

    @Override
    public boolean canStart() {
        if (this.cooldown > 0) {
            --this.cooldown;
            return false;
        }
        this.cooldown = 200 + this.mob.rand.nextInt(200);
        return this.searchForDestination();
    }

    @Override
    public boolean shouldContinue() { return this.canContinue(); }

    public boolean canContinue() {
        return this.timeoutCounter >= -this.maxStayTicks && this.timeoutCounter <= 1200 && this.canUseAt(this.mob.world, this.target);
    }

    @Override
    public void start() {
        this.mob.getNavigator().tryMoveTo(this.target.getX() + 0.5D, this.target.getY() + 1, this.target.getZ() + 0.5D, this.speed);
        this.timeoutCounter = 0;
        this.maxStayTicks = this.mob.rand.nextInt(this.mob.rand.nextInt(1200) + 1200) + 1200;
    }

    @Override
    public void stop() { this.reset(); }

    public void reset() {}

    @Override
    public void tick() {
        if (this.mob.getDistanceSq(this.target.getX() + 0.5D, this.target.getY() + 1, this.target.getZ() + 0.5D) > 1.0D) {
            this.atTarget = false;
            if (++this.timeoutCounter % 40 == 0) {
                this.mob.getNavigator().tryMoveTo(this.target.getX() + 0.5D, this.target.getY() + 1, this.target.getZ() + 0.5D, this.speed);
            }
        } else {
            this.atTarget = true;
            --this.timeoutCounter;
        }
    }

    protected boolean isAtTarget() { return this.atTarget; }

    private boolean searchForDestination() {
        BlockPos here = new BlockPos(this.mob);
        for (int dy = 0; dy <= 1; dy = dy > 0 ? -dy : 1 - dy) {
            for (int r = 0; r < this.searchLength; ++r) {
                for (int dx = 0; dx <= r; dx = dx > 0 ? -dx : 1 - dx) {
                    for (int dz = dx < r && dx > -r ? r : 0; dz <= r; dz = dz > 0 ? -dz : 1 - dz) {
                        BlockPos pos = here.offset(dx, dy - 1, dz);
                        // The base game also requires the block to lie within the mob's home
                        // range. Here any block canUseAt accepts is taken.
                        if (this.canUseAt(this.mob.world, pos)) {
                            this.target = pos;
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
