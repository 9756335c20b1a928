package unnamed;

/**
 * Stand-in for the base game's zombie model: the player-shaped body with both arms held out in front, swinging a
 * little as it walks; the flag asks for the taller texture sheet.
 */
public class ArmSwingModel extends ModelPlayer {
    public ArmSwingModel(float inflate, boolean tallTexture) {
        super(inflate, false);
        this.textureHeight = tallTexture ? 64 : 32;
    }

    @Override
    public void setRotationAngles(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) {
        super.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        // Both arms get the same idle sway, with no side sway or attack swing, unlike the base
        // game's zombie.
        this.rightArm.rotateAngleX = this.leftArm.rotateAngleX = -(float) Math.PI / 2.0F + MathHelper.sin(age * 0.067F) * 0.05F;
    }
}
