package unnamed;

/** Stand-in for the base game's look helper: turns the mob's head toward a point a little each tick. */
public class BaseHandler {
    private final ArmedMob mob;
    private float deltaYaw;
    private float deltaPitch;
    private boolean looking;
    private double x, y, z;

    public BaseHandler(ArmedMob mob) { this.mob = mob; }

    public void setLookPositionWithEntity(Entity3 target, float yawSpeed, float pitchSpeed) {
        double eyes = target instanceof LivingEntity ? target.posY + (double) target.getEyeHeight() : (target.getBoundingBox().minY + target.getBoundingBox().maxY) / 2.0;
        this.setLookPosition(target.posX, eyes, target.posZ, yawSpeed, pitchSpeed);
    }

    public void lookAt(Entity3 target, float yawSpeed, float pitchSpeed) { this.setLookPositionWithEntity(target, yawSpeed, pitchSpeed); }
    public void setLookPosition(Entity3 target, float yawSpeed, float pitchSpeed) { this.setLookPositionWithEntity(target, yawSpeed, pitchSpeed); }

    public void setLookPosition(double x, double y, double z, float yawSpeed, float pitchSpeed) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.deltaYaw = yawSpeed;
        this.deltaPitch = pitchSpeed;
        this.looking = true;
    }

    public boolean isLooking() { return this.looking; }
    public double getLookPosX() { return this.x; }
    public double getLookPosY() { return this.y; }
    public double getLookPosZ() { return this.z; }

    /**
     * The base game's helper also holds the head within 75 degrees of the body while the mob has a
     * path; this stub has no such limit.
     */
    public void tick() {
        this.mob.rotationPitch = 0.0F;
        if (this.looking) {
            this.looking = false;
            double dx = this.x - this.mob.posX;
            double dy = this.y - (this.mob.posY + (double) this.mob.getEyeHeight());
            double dz = this.z - this.mob.posZ;
            double flat = (double) MathHelper.sqrt(dx * dx + dz * dz);
            float yaw = (float) (Math.atan2(dz, dx) * 180.0 / Math.PI) - 90.0F;
            float pitch = (float) (-(Math.atan2(dy, flat) * 180.0 / Math.PI));
            this.mob.rotationPitch = this.turn(this.mob.rotationPitch, pitch, this.deltaPitch);
            this.mob.rotationYawHead = this.turn(this.mob.rotationYawHead, yaw, this.deltaYaw);
        } else {
            this.mob.rotationYawHead = this.turn(this.mob.rotationYawHead, this.mob.renderYawOffset, 10.0F);
        }
    }

    public void onUpdateLook() { this.tick(); }

    private float turn(float from, float to, float max) {
        float f = MathHelper.wrapDegrees(to - from);
        if (f > max) f = max;
        if (f < -max) f = -max;
        return from + f;
    }
}
