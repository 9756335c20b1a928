package unnamed;

/**
 * Stand-in for the base game's enderman model: the player-shaped body; the arms held out in front while it carries a
 * block, the head lifted off the body while it is angry.
 */
public class JitteringModel extends ModelPlayer {
    public boolean carryingBlock;
    public boolean aggressive;

    public JitteringModel(float inflate) {
        super(inflate, false);
        this.textureHeight = 32;
    }

    @Override
    public void setRotationAngles(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) {
        // The base game's model also halves and limits the arm and leg swing here; this stub does
        // not.
        super.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        if (this.carryingBlock) {
            this.rightArm.rotateAngleX = this.leftArm.rotateAngleX = -0.5F;
        }
        this.head.positionY = this.aggressive ? -5.0F : 0.0F;
    }
}
