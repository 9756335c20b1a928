package unnamed;

/**
 * Stand-in for the base game's player model: head with its hat layer, body, arms, legs and the cape, posed by walking,
 * the held item (0 none, 1 held, 3 blocking), the drawn bow and sneaking.
 */
public class ModelPlayer extends EntityModel {
    public ModelPart head;
    public ModelPart hat;
    public ModelPart body;
    public ModelPart rightArm;
    public ModelPart leftArm;
    public ModelPart rightLeg;
    public ModelPart leftLeg;
    public ModelPart cape;
    public int heldItemLeft;
    public int heldItemRight;
    public boolean aimedBow;
    public boolean sneak;

    /**
     * Unlike the base game's player model, there are no second-layer parts (jacket, sleeves, pant
     * legs) and no ears.
     */
    public ModelPlayer(float inflate, boolean smallArms) {
        int arm = smallArms ? 3 : 4;
        this.head = new ModelPart(this, 0, 0);
        this.head.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, inflate);
        this.hat = new ModelPart(this, 32, 0);
        this.hat.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, inflate + 0.5F);
        this.body = new ModelPart(this, 16, 16);
        this.body.addInflatedBox(-4.0F, 0.0F, -2.0F, 8, 12, 4, inflate);
        this.rightArm = new ModelPart(this, 40, 16);
        this.rightArm.addInflatedBox(-arm + 1.0F, -2.0F, -2.0F, arm, 12, 4, inflate);
        this.rightArm.setPosition(-5.0F, 2.0F, 0.0F);
        this.leftArm = new ModelPart(this, 40, 16);
        this.leftArm.mirrored = true;
        this.leftArm.addInflatedBox(-1.0F, -2.0F, -2.0F, arm, 12, 4, inflate);
        this.leftArm.setPosition(5.0F, 2.0F, 0.0F);
        this.rightLeg = new ModelPart(this, 0, 16);
        this.rightLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, inflate);
        this.rightLeg.setPosition(-1.9F, 12.0F, 0.0F);
        this.leftLeg = new ModelPart(this, 0, 16);
        this.leftLeg.mirrored = true;
        this.leftLeg.addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 12, 4, inflate);
        this.leftLeg.setPosition(1.9F, 12.0F, 0.0F);
        this.cape = new ModelPart(this, 0, 0);
        this.cape.addInflatedBox(-5.0F, 0.0F, -1.0F, 10, 16, 1, inflate);
    }

    /** Shows or hides every part but the cape. */
    public void setVisible(boolean visible) {
        for (ModelPart part : this.bodyParts()) part.showModel = visible;
    }

    private ModelPart[] bodyParts() {
        return new ModelPart[] {this.head, this.hat, this.body, this.rightArm, this.leftArm, this.rightLeg, this.leftLeg};
    }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        this.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        // The cape is never drawn here, and there are no cape or single-arm render methods as in
        // the base game's player model.
        for (ModelPart part : this.bodyParts()) part.render(scale);
    }

    /** The same, with the entity given last. */
    public void render(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) {
        this.render(entity, swing, swingAmount, age, yaw, pitch, scale);
    }

    /** The head and its hat alone. */
    public void renderHead() {
        this.head.render(0.0625F);
        this.hat.render(0.0625F);
    }

    /** The body alone. */
    public void renderBody() {
        this.body.render(0.0625F);
    }

    @Override
    public void setRotationAngles(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) {
        // Age is ignored here; the base game's model also sways the arms by age and has a riding
        // pose.
        this.head.rotateAngleY = this.hat.rotateAngleY = yaw / (180.0F / (float) Math.PI);
        this.head.rotateAngleX = this.hat.rotateAngleX = pitch / (180.0F / (float) Math.PI);
        this.rightArm.rotateAngleX = MathHelper.cos(swing * 0.6662F + (float) Math.PI) * 2.0F * swingAmount * 0.5F;
        this.leftArm.rotateAngleX = MathHelper.cos(swing * 0.6662F) * 2.0F * swingAmount * 0.5F;
        this.rightLeg.rotateAngleX = MathHelper.cos(swing * 0.6662F) * 1.4F * swingAmount;
        this.leftLeg.rotateAngleX = MathHelper.cos(swing * 0.6662F + (float) Math.PI) * 1.4F * swingAmount;
        if (this.heldItemRight != 0) this.rightArm.rotateAngleX = this.rightArm.rotateAngleX * 0.5F - (float) Math.PI / 10.0F * this.heldItemRight;
        if (this.heldItemLeft != 0) this.leftArm.rotateAngleX = this.leftArm.rotateAngleX * 0.5F - (float) Math.PI / 10.0F * this.heldItemLeft;
        // The base game's swing also turns the body and adds a head-pitch term; only this arm lift
        // is kept.
        if (this.swingProgress > 0.0F) this.rightArm.rotateAngleX -= MathHelper.sin(this.swingProgress * (float) Math.PI) * 1.2F;
        if (this.aimedBow) {
            this.rightArm.rotateAngleX = this.leftArm.rotateAngleX = -(float) Math.PI / 2.0F + this.head.rotateAngleX;
            this.rightArm.rotateAngleY = -0.1F + this.head.rotateAngleY;
            this.leftArm.rotateAngleY = 0.5F + this.head.rotateAngleY;
        } else {
            this.rightArm.rotateAngleY = this.leftArm.rotateAngleY = 0.0F;
        }
        float lean = this.sneak ? 0.5F : 0.0F;
        this.body.rotateAngleX = lean;
        this.rightLeg.positionZ = this.leftLeg.positionZ = this.sneak ? 4.0F : 0.0F;
        this.rightLeg.positionY = this.leftLeg.positionY = this.sneak ? 9.0F : 12.0F;
        this.head.positionY = this.hat.positionY = this.sneak ? 1.0F : 0.0F;
        this.rightArm.rotateAngleX += lean * 0.8F;
        this.leftArm.rotateAngleX += lean * 0.8F;
    }
}
