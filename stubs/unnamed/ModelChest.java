package unnamed;

/** Stand-in for the base game's skull model: one 8 x 8 x 8 head turned by yaw and pitch. */
public class ModelChest extends EntityModel {
    public ModelPart head;

    public ModelChest() {
        this.head = new ModelPart(this, 0, 0).addBox(-4.0F, -8.0F, -4.0F, 8, 8, 8);
    }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        this.head.rotateAngleY = yaw / (180.0F / (float) Math.PI);
        this.head.rotateAngleX = pitch / (180.0F / (float) Math.PI);
        this.head.render(scale);
    }
}
