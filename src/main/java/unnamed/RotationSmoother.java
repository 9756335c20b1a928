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
        double d0 = entity.posX - ((LivingEntity) entity).prevX;
        double d1 = entity.posZ - ((LivingEntity) entity).prevZ;
        if(d0 * d0 + d1 * d1 > 2.500000277905201E-7D) {
            entity.bodyYaw = entity.yaw;
            entity.headYaw = approachAngle(entity.bodyYaw, entity.headYaw, 75F);
            lastYaw = entity.headYaw;
            ticksStill = 0;
            return;
        }
        float f = 75F;
        if(Math.abs(entity.headYaw - lastYaw) > 15F) {
            ticksStill = 0;
            lastYaw = entity.headYaw;
            entity.bodyYaw = approachAngle(entity.headYaw, entity.bodyYaw, f);
            return;
        }
        ticksStill++;
        if(ticksStill > 10) {
            f *= Math.max(1.0f - (ticksStill - 10) / 10f, 0.0f);
        }
        entity.bodyYaw = approachAngle(entity.headYaw, entity.bodyYaw, f);
    }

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
