package unnamed;

/** Stand-in for the base game's creeper model: a head on a body on four short legs that swing in pairs. */
public class MobModel extends EntityModel {
    public ModelPart head;
    public ModelPart body;
    public ModelPart[] legs = new ModelPart[4];

    public MobModel() {
        this(0.0F);
    }

    public MobModel(float inflate) {
        this.head = new ModelPart(this, 0, 0);
        this.head.addInflatedBox(-4.0F, -8.0F, -4.0F, 8, 8, 8, inflate);
        this.head.setPosition(0.0F, 6.0F, 0.0F);
        this.body = new ModelPart(this, 16, 16);
        this.body.addInflatedBox(-4.0F, 0.0F, -2.0F, 8, 12, 4, inflate);
        this.body.setPosition(0.0F, 6.0F, 0.0F);
        for (int i = 0; i < 4; i++) {
            this.legs[i] = new ModelPart(this, 0, 16);
            this.legs[i].addInflatedBox(-2.0F, 0.0F, -2.0F, 4, 6, 4, inflate);
            this.legs[i].setPosition(i % 2 == 0 ? -2.0F : 2.0F, 18.0F, i < 2 ? 4.0F : -4.0F);
        }
    }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        this.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        this.head.render(scale);
        this.body.render(scale);
        for (ModelPart leg : this.legs) leg.render(scale);
    }

    @Override
    public void setRotationAngles(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) {
        this.head.rotateAngleY = yaw / (180.0F / (float) Math.PI);
        this.head.rotateAngleX = pitch / (180.0F / (float) Math.PI);
        for (int i = 0; i < 4; i++) {
            float phase = (i == 0 || i == 3) ? 0.0F : (float) Math.PI;
            this.legs[i].rotateAngleX = MathHelper.cos(swing * 0.6662F + phase) * 1.4F * swingAmount;
        }
    }
}
