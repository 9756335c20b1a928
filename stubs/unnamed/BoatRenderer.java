/*
 * Draws a boat with one fixed model and texture.
 */
package unnamed;

/** Stand-in for the base game's boat renderer: the project's boat model, turned to the boat's yaw at its place. */
public class BoatRenderer extends EntityRenderer {
    private static final ResourceLocation TEXTURE = new ResourceLocation("textures/entity/boat.png");
    private final EntityModel model = new BoatModel();

    public BoatRenderer(RenderManager renderManager) {
        super(renderManager);
        this.shadowSize = 0.5F;
    }

    @Override
    public void doRender(Entity3 entity, double x, double y, double z, float yaw, float partialTicks) {
        GlStateManager.pushMatrix();
        GlStateManager.translate((float) x, (float) y + 0.25F, (float) z);
        GlStateManager.rotate(180.0F - yaw, 0.0F, 1.0F, 0.0F);
        GlStateManager.scale(-1.0F, -1.0F, 1.0F);
        this.bindEntityTexture(entity);
        this.model.render(entity, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0625F);
        GlStateManager.popMatrix();
        super.doRender(entity, x, y, z, yaw, partialTicks);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity) {
        // Gives every boat the same texture, whereas the base game's boat renderer picks the
        // texture by the boat's wood type.
        return TEXTURE;
    }
}
