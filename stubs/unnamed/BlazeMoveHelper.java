package unnamed;

/** Stand-in for the base game's swimmer move helper: turns the mob to the set point and swims there, rising or sinking. */
public class BlazeMoveHelper extends MoveHelper {
    public BlazeMoveHelper(ArmedMob mob) { super(mob); }

    @Override
    public void tick() {
        if (!this.update || this.mob.getNavigator().isDone()) {
            this.mob.setAIMoveSpeed(0.0F);
            return;
        }
        double dx = this.x - this.mob.posX, dy = this.y - this.mob.posY, dz = this.z - this.mob.posZ;
        double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (distance < 1.0E-4) return;
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        // The yaw is set at once, unlike the base game, which turns the swimmer at most 30 degrees
        // a tick.
        this.mob.rotationYaw = yaw;
        this.mob.renderYawOffset = yaw;
        float speed = (float) (this.speed * this.mob.getAttributeInstance(Attributes.MOVEMENT_SPEED).getValue());
        this.mob.setAIMoveSpeed(this.mob.getAIMoveSpeed() + (speed - this.mob.getAIMoveSpeed()) * 0.125F);
        this.mob.motionY += (double) this.mob.getAIMoveSpeed() * dy / distance * 0.1;
    }
}
