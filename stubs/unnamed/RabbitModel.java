package unnamed;

/** Stand-in for the base game's rabbit model: a crouched body, the head with its two ears and the hind legs. */
public class RabbitModel extends EntityModel {
    public ModelPart body;
    public ModelPart head;
    public ModelPart leftEar;
    public ModelPart rightEar;
    public ModelPart leftLeg;
    public ModelPart rightLeg;

    public RabbitModel() {
        this.textureWidth = 64;
        this.textureHeight = 32;
        this.body = new ModelPart(this, 0, 0);
        this.body.addBox(-3.0F, -2.0F, -10.0F, 6, 5, 10);
        this.body.setPosition(0.0F, 19.0F, 8.0F);
        this.head = new ModelPart(this, 32, 0);
        this.head.addBox(-2.5F, -4.0F, -5.0F, 5, 4, 5);
        this.head.setPosition(0.0F, 16.0F, -1.0F);
        this.leftEar = new ModelPart(this, 52, 0);
        this.leftEar.addBox(0.5F, -9.0F, -1.0F, 2, 5, 1);
        this.leftEar.setPosition(0.0F, 16.0F, -1.0F);
        this.rightEar = new ModelPart(this, 58, 0);
        this.rightEar.addBox(-2.5F, -9.0F, -1.0F, 2, 5, 1);
        this.rightEar.setPosition(0.0F, 16.0F, -1.0F);
        this.leftLeg = new ModelPart(this, 26, 24);
        this.leftLeg.addBox(-1.0F, 5.5F, -3.7F, 2, 1, 7);
        this.leftLeg.setPosition(3.0F, 17.5F, 3.7F);
        this.rightLeg = new ModelPart(this, 8, 24);
        this.rightLeg.addBox(-1.0F, 5.5F, -3.7F, 2, 1, 7);
        this.rightLeg.setPosition(-3.0F, 17.5F, 3.7F);
    }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        // The base game's rabbit also has thighs, front legs, a tail and a nose, and bends its
        // legs to hop; this stub draws these six parts and turns only the head and ears.
        this.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        this.body.render(scale);
        this.head.render(scale);
        this.leftEar.render(scale);
        this.rightEar.render(scale);
        this.leftLeg.render(scale);
        this.rightLeg.render(scale);
    }

    /** The head and its ears turn with the look. */
    @Override
    public void setRotationAngles(float swing, float swingAmount, float age, float yaw, float pitch, float scale, Entity3 entity) {
        this.head.rotateAngleY = this.leftEar.rotateAngleY = this.rightEar.rotateAngleY = yaw / (180.0F / (float) Math.PI);
        this.head.rotateAngleX = this.leftEar.rotateAngleX = this.rightEar.rotateAngleX = pitch / (180.0F / (float) Math.PI);
    }
}
