/*
 * Unlike the base game's layer, which also sets the lightmap to full brightness before drawing the
 * eyes, this stub leaves the lightmap as it is.
 */
package unnamed;

/** Stand-in for the base game's enderman eyes layer: the model drawn again with the eyes texture, added to the colours below at full light. */
public class JitteringLayer implements LayerRenderer {
    private static final ResourceLocation EYES_TEXTURE = new ResourceLocation("textures/entity/glowing_eyes.png");
    private final JitteringRenderer renderer;

    public JitteringLayer(JitteringRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        this.renderer.bindTexture(EYES_TEXTURE);
        GlStateManager.enableBlend();
        GlStateManager.disableAlpha();
        GlStateManager.blendFunc(1, 1);
        GlStateManager.disableLighting();
        GlStateManager.depthMask(!entity.isInvisible());
        this.renderer.getEntityModel().render(entity, swing, swingAmount, age, yaw, pitch, scale);
        GlStateManager.depthMask(true);
        GlStateManager.enableLighting();
        GlStateManager.disableBlend();
        GlStateManager.enableAlpha();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
