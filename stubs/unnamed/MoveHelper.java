package unnamed;

/** Stand-in for the base game's move helper: steers the mob toward a set point at a speed, jumping up steps. */
public class MoveHelper {
    protected final ArmedMob mob;
    protected double x, y, z;
    protected double speed;
    protected boolean update;

    public MoveHelper(ArmedMob mob) {
        this.mob = mob;
        this.x = mob.posX;
        this.y = mob.posY;
        this.z = mob.posZ;
    }

    public boolean isUpdating() { return this.update; }
    public double getSpeed() { return this.speed; }
    public double getX() { return this.x; }
    public double getY() { return this.y; }
    public double getZ() { return this.z; }

    public void setMoveTo(double x, double y, double z, double speed) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.speed = speed;
        this.update = true;
    }

    public void tick() {
        this.mob.moveForward = 0.0F;
        if (!this.update) return;
        this.update = false;
        int feet = MathHelper.floor(this.mob.getBoundingBox().minY + 0.5);
        double dx = this.x - this.mob.posX;
        double dz = this.z - this.mob.posZ;
        double dy = this.y - (double) feet;
        if (dx * dx + dy * dy + dz * dz < 2.500000277905201E-7) return;
        float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
        float f = MathHelper.wrapDegrees(yaw - this.mob.rotationYaw);
        if (f > 30.0F) f = 30.0F;
        if (f < -30.0F) f = -30.0F;
        // Unlike the base game's move helper, which brings the turned yaw back into the 0 to 360
        // degree range, this stub adds the clamped turn to rotationYaw without wrapping it.
        this.mob.rotationYaw += f;
        this.mob.setAIMoveSpeed((float) (this.speed * this.mob.getAttributeInstance(Attributes.MOVEMENT_SPEED).getValue()));
        if (dy > 0.0 && dx * dx + dz * dz < 1.0) this.mob.getSwingDuration().setJumping();
    }
}
