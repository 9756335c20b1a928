package unnamed;

/** Stand-in for the base game's break-door goal: a mob blocked by a door hits it for 12 seconds and breaks it on hard difficulty. */
public class BreakDoorGoal extends Goal {
    private final ArmedMob mob;
    private BlockPos door;
    private int breakingTime;

    public BreakDoorGoal(ArmedMob mob) { this.mob = mob; }

    private BlockPos doorInFront() {
        Direction2 facing = Direction2.fromAngle(this.mob.rotationYaw);
        BlockPos pos = new BlockPos(this.mob).offsetDirection(facing);
        return this.mob.world.getBlockState(pos).getBlock() instanceof DoorBlock ? pos : null;
    }

    @Override
    public boolean canUse() {
        if (!this.mob.isCollidedHorizontally) return false;
        // Checks only the block ahead by yaw; the base game takes the door from the path and needs
        // it shut and mob griefing on.
        this.door = this.doorInFront();
        return this.door != null;
    }

    @Override
    public boolean canContinueToUse() {
        return this.breakingTime <= 240 && this.mob.world.getBlockState(this.door).getBlock() instanceof DoorBlock && this.mob.getDistanceSq(this.door.getX(), this.door.getY(), this.door.getZ()) < 4.0D;
    }

    @Override
    public void start() { this.breakingTime = 0; }

    @Override
    public void tick() {
        if (++this.breakingTime == 240 && this.mob.world.getDifficulty() == Difficulty.HARD) {
            this.mob.world.setBlockToAir(this.door);
            this.mob.world.setBlockToAir(this.door.up());
        }
    }
}
