package unnamed;

/** Stand-in for the base game's snow golem model: two stacked snow balls and the head on top. */
public class SnowGolemModel extends EntityModel {
    public ModelPart head;
    public ModelPart body;
    public ModelPart bottom;

    /**
     * The base game's model also has two stick arms.
     */
    public SnowGolemModel() {
        this.textureHeight = 64;
        this.head = new ModelPart(this, 0, 0);
        this.head.addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8);
        this.head.setPosition(0.0F, 4.0F, 0.0F);
        this.body = new ModelPart(this, 0, 16);
        this.body.addBox(-5.0F, -10.0F, -5.0F, 10, 10, 10);
        this.body.setPosition(0.0F, 13.0F, 0.0F);
        this.bottom = new ModelPart(this, 0, 36);
        this.bottom.addBox(-6.0F, -12.0F, -6.0F, 12, 12, 12);
        this.bottom.setPosition(0.0F, 24.0F, 0.0F);
    }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        this.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        this.head.render(scale);
        this.body.render(scale);
        this.bottom.render(scale);
    }

    /** The head turns with the look. */
    @Override
    public void setRotationAngles(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) {
        this.head.rotateAngleY = yaw / (180.0F / (float) Math.PI);
        this.head.rotateAngleX = pitch / (180.0F / (float) Math.PI);
    }
}
