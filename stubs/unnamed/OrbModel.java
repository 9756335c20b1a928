package unnamed;

/** Stand-in for the base game's end crystal model: a cube turning inside a glass cube, over a base plate if shown. */
public class OrbModel extends EntityModel {
    private final ModelPart cube;
    private final ModelPart glass;
    private ModelPart base;

    public OrbModel(float inflate, boolean withBase) {
        this.glass = new ModelPart(this, "glass");
        this.glass.setTextureOffset(0, 0).addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
        this.cube = new ModelPart(this, "cube");
        this.cube.setTextureOffset(32, 0).addBox(-4.0F, -4.0F, -4.0F, 8, 8, 8);
        if (withBase) {
            this.base = new ModelPart(this, "base");
            this.base.setTextureOffset(0, 16).addBox(-6.0F, 0.0F, -6.0F, 12, 4, 12);
        }
    }

    /** Draws it turned by the spin (degrees) and raised by the bob. */
    @Override
    public void render(Entity3 entity, float swing, float spin, float bob, float yaw, float pitch, float scale) {
        GlStateManager.pushMatrix();
        GlStateManager.scale(2.0F, 2.0F, 2.0F);
        GlStateManager.translate(0.0F, -0.5F, 0.0F);
        if (this.base != null) this.base.render(scale);
        GlStateManager.rotate(spin, 0.0F, 1.0F, 0.0F);
        GlStateManager.translate(0.0F, 0.8F + bob, 0.0F);
        GlStateManager.rotate(60.0F, 0.7071F, 0.0F, 0.7071F);
        this.glass.render(scale);
        // One glass cube here; the base game draws a second one, shrunk and turned 60 degrees
        // again, before the inner cube.
        GlStateManager.scale(0.875F, 0.875F, 0.875F);
        GlStateManager.rotate(spin, 0.0F, 1.0F, 0.0F);
        this.cube.render(scale);
        GlStateManager.popMatrix();
    }
}
