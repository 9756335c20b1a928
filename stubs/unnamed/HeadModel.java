package unnamed;

/** Stand-in for the base game's leash-knot model: one 6 x 8 x 6 knot box on the fence post. */
public class HeadModel extends EntityModel {
    public ModelPart knot;

    public HeadModel() {
        this.textureWidth = 32;
        this.knot = new ModelPart(this, 0, 0).addBox(-3.0F, -8.0F, -3.0F, 6, 8, 6);
    }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        this.knot.rotateAngleY = yaw / (180.0F / (float) Math.PI);
        this.knot.rotateAngleX = pitch / (180.0F / (float) Math.PI);
        this.knot.render(scale);
    }
}
