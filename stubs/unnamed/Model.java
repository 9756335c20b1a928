package unnamed;

/** Stand-in for the base game's slime model: one cube of gel (its size comes from the renderer's scale). */
public class Model extends EntityModel {
    public ModelPart body;

    public Model() {
        this.body = new ModelPart(this, 0, 0);
        // A single cube; the base game's inner slime model also has eyes and a mouth.
        this.body.addBox(-4.0F, 16.0F, -4.0F, 8, 8, 8);
    }

    @Override
    public void render(Entity3 entity, float swing, float swingAmount, float age, float yaw, float pitch, float scale) {
        this.setRotationAngles(swing, swingAmount, age, yaw, pitch, scale, entity);
        this.body.render(scale);
    }
}
