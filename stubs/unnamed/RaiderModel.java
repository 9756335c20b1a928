package unnamed;

/** Stand-in for the base game's villager model: head with nose, robed body, folded arms and two legs. */
public class RaiderModel extends EntityModel {
    public ModelPart head;
    public ModelPart body;
    public ModelPart arms;
    public ModelPart rightLeg;
    public ModelPart leftLeg;

    public RaiderModel(float inflate) {
        this.head = new ModelPart(this).setTextureOffset(0, 0);
        this.head.addInflatedBox(-4.0F, -10.0F, -4.0F, 8, 10, 8, inflate);
        ModelPart nose = new ModelPart(this).setTextureOffset(24, 0);
        nose.addInflatedBox(-1.0F, -1.0F, -6.0F, 2, 4, 2, inflate);
        nose.setPosition(0.0F, -2.0F, 0.0F);
        this.head.addChild(nose);
        this.body = new ModelPart(this).setTextureOffset(16, 20);
        // The base game also adds a longer robe box over this body, inflated by half a unit more;
        // none here.
        this.body.addInflatedBox(-4.0F, 0.0F, -3.0F, 8, 12, 6, inflate);
        this.arms = new ModelPart(this).setTextureOffset(40, 38);
        // The base game's folded arms also have a box at each side of this bar.
        this.arms.addInflatedBox(-4.0F, 2.0F, -2.0F, 8, 4, 4, inflate);
        this.arms.setPosition(0.0F, 3.0F, -1.0F);
        this.arms.rotateAngleX = -0.75F;
        this.rightLeg = new ModelPart(this, 0, 22);
        this.rightLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, inflate);
        this.rightLeg.setPosition(-2.0F, 12.0F, 0.0F);
        this.leftLeg = new ModelPart(this, 0, 22);
        this.leftLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, inflate);
        this.leftLeg.setPosition(2.0F, 12.0F, 0.0F);
        this.textureHeight = 64;
    }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        this.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        this.head.render(scale);
        this.body.render(scale);
        this.arms.render(scale);
        this.rightLeg.render(scale);
        this.leftLeg.render(scale);
    }

    @Override
    public void setRotationAngles(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) {
        this.head.rotateAngleY = yaw / (180.0F / (float) Math.PI);
        this.head.rotateAngleX = pitch / (180.0F / (float) Math.PI);
        this.rightLeg.rotateAngleX = MathHelper.cos(swing * 0.6662F) * 1.4F * swingAmount * 0.5F;
        this.leftLeg.rotateAngleX = MathHelper.cos(swing * 0.6662F + (float) Math.PI) * 1.4F * swingAmount * 0.5F;
    }
}
