package unnamed;

/** Stand-in for the base game's dragon model: a long body with its neck and head in front, its tail behind and two wings that flap. */
public class BossModel extends EntityModel {
    public ModelPart head;
    public ModelPart neck;
    public ModelPart body;
    public ModelPart tail;
    public ModelPart leftWing;
    public ModelPart rightWing;

    public BossModel(float inflate) {
        this.textureWidth = 256;
        this.textureHeight = 256;
        this.head = new ModelPart(this, 0, 0);
        this.head.addBox(-8.0F, -8.0F, -16.0F, 16, 16, 16);
        this.head.setPosition(0.0F, 4.0F, -36.0F);
        this.neck = new ModelPart(this, 0, 32);
        this.neck.addBox(-5.0F, -5.0F, -20.0F, 10, 10, 20);
        this.neck.setPosition(0.0F, 4.0F, -16.0F);
        this.body = new ModelPart(this, 0, 64);
        this.body.addBox(-12.0F, 0.0F, -16.0F, 24, 24, 64);
        this.body.setPosition(0.0F, 4.0F, 8.0F);
        this.tail = new ModelPart(this, 0, 152);
        this.tail.addBox(-5.0F, -5.0F, 0.0F, 10, 10, 50);
        this.tail.setPosition(0.0F, 14.0F, 56.0F);
        this.leftWing = new ModelPart(this, 112, 88);
        this.leftWing.addBox(0.0F, -4.0F, -4.0F, 56, 8, 8);
        this.leftWing.setPosition(12.0F, 5.0F, 2.0F);
        this.rightWing = new ModelPart(this, 112, 88);
        this.rightWing.addBox(-56.0F, -4.0F, -4.0F, 56, 8, 8);
        this.rightWing.setPosition(-12.0F, 5.0F, 2.0F);
    }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        // Draws each part once; the base game's dragon draws neck and tail as trailing chains of
        // segments, adds jaw, legs and wing tips, and times wing beats by the dragon's own
        // animation counter.
        GlStateManager.pushMatrix();
        this.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        this.head.render(scale);
        this.neck.render(scale);
        this.body.render(scale);
        this.tail.render(scale);
        this.leftWing.render(scale);
        this.rightWing.render(scale);
        GlStateManager.popMatrix();
    }

    /** The wings beat with the dragon's age. */
    @Override
    public void setRotationAngles(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) {
        float flap = MathHelper.cos(age * 0.2F) * 0.5F;
        this.leftWing.rotateAngleZ = flap;
        this.rightWing.rotateAngleZ = -flap;
    }
}
