package unnamed;

/** Stand-in for the base game's open-door goal: a mob that walks into a door opens it, and closes it after a second if told to. */
public class CopyOwnerGoal extends Goal {
    private final ArmedMob mob;
    private final boolean closeDoor;
    private BlockPos door;
    private int closeTimer;

    public CopyOwnerGoal(ArmedMob mob, boolean closeDoor) {
        this.mob = mob;
        this.closeDoor = closeDoor;
    }

    @Override
    public boolean canUse() {
        // Here a bump into the block straight ahead is enough; the base game's door goal also
        // needs a current path and looks for the door among its next points.
        if (!this.mob.isCollidedHorizontally) return false;
        BlockPos pos = new BlockPos(this.mob).offsetDirection(Direction2.fromAngle(this.mob.rotationYaw));
        if (!(this.mob.world.getBlockState(pos).getBlock() instanceof TripwireHookBlock)) return false;
        this.door = pos;
        return true;
    }

    @Override
    public boolean canContinueToUse() { return this.closeDoor && this.closeTimer > 0; }

    @Override
    public void start() {
        this.closeTimer = 20;
        ((TripwireHookBlock) this.mob.world.getBlockState(this.door).getBlock()).setOpen(this.mob.world, this.door, true);
    }

    @Override
    public void stop() {
        Config block = this.mob.world.getBlockState(this.door).getBlock();
        if (this.closeDoor && block instanceof TripwireHookBlock) ((TripwireHookBlock) block).setOpen(this.mob.world, this.door, false);
    }

    @Override
    public void tick() { --this.closeTimer; }
}
