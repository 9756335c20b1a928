/*
 * Turns an entity's body yaw (renderYawOffset) toward its head yaw, with separate rules for
 * moving, turning the head and standing still. lastYaw and ticksStill carry state between calls,
 * so the result depends on updateRotation being called repeatedly.
 */
package unnamed;

public class RotationSmoother {

    private LivingEntity entity;
    private float lastYaw;
    private int ticksStill;
    private static final String key = "";

    public RotationSmoother(LivingEntity entity) {
        this.entity = entity;
    }

    public void updateRotation() {
        double d0 = entity.posX - entity.prevPosX;
        double d1 = entity.posZ - entity.prevPosZ;
        // Horizontal movement above the squared threshold aligns the body with rotationYaw and
        // keeps the head within 75 degrees of it.
        if(d0 * d0 + d1 * d1 > 2.500000277905201E-7D) {
            entity.renderYawOffset = entity.rotationYaw;
            entity.rotationYawHead = approachAngle(entity.renderYawOffset, entity.rotationYawHead, 75F);
            lastYaw = entity.rotationYawHead;
            ticksStill = 0;
            return;
        }
        float f = 75F;
        // A head turn of more than 15 degrees since lastYaw restarts the still count and only
        // keeps the body within 75 degrees of the head.
        if(Math.abs(entity.rotationYawHead - lastYaw) > 15F) {
            ticksStill = 0;
            lastYaw = entity.rotationYawHead;
            entity.renderYawOffset = approachAngle(entity.rotationYawHead, entity.renderYawOffset, f);
            return;
        }
        ticksStill++;
        // After 10 still calls the allowed gap shrinks linearly, to 37.5 at call 15 and 0 from
        // call 20, so the body ends aligned with the head.
        if(ticksStill > 10) {
            f *= Math.max(1.0f - (ticksStill - 10) / 10f, 0.0f);
        }
        entity.renderYawOffset = approachAngle(entity.rotationYawHead, entity.renderYawOffset, f);
    }

    /**
     * Returns f1 unchanged, up to wrapping, when it lies within f2 degrees of f, otherwise the
     * angle f2 away from f on f1's side: f 100, f1 0, f2 75 gives 25.
     */
    private float approachAngle(float f, float f1, float f2) {
        float f3 = MathHelper.wrapDegrees(f - f1);
        if(f3 < -f2) {
            f3 = -f2;
        }
        if(f3 >= f2) {
            f3 = f2;
        }
        return f - f3;
    }

}
