package unnamed;

/** Stand-in for the base game's gel layer: the renderer's model drawn again over the body, blended, unless invisible. */
public class TexturedEntityRenderer2 implements LayerRenderer {
    private final LivingRenderer2 renderer;

    public TexturedEntityRenderer2(LivingRenderer2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        if (entity.isInvisible()) return;
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        GlStateManager.enableBlend();
        GlStateManager.blendFunc(770, 771);
        // Redraws the renderer's own model; the base game draws its own outer slime model here.
        this.renderer.getModel().render(entity, swing, swingAmount, age, yaw, pitch, scale);
        GlStateManager.disableBlend();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return true;
    }
}
