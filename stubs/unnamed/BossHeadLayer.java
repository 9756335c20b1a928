package unnamed;

/** Stand-in for the base game's dragon eyes layer: the model drawn again with the eyes texture, added to the colours below at full light. */
public class BossHeadLayer implements LayerRenderer {
    private static final ResourceLocation EYES_TEXTURE = new ResourceLocation("textures/entity/boss_eyes.png");
    private final BeamRenderer2 renderer;

    public BossHeadLayer(BeamRenderer2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        this.renderer.bindTexture(EYES_TEXTURE);
        GlStateManager.enableBlend();
        GlStateManager.disableAlpha();
        GlStateManager.blendFunc(1, 1);
        GlStateManager.disableLighting();
        GlStateManager.depthFunc(514);
        // Draws without raising the lightmap to full brightness, unlike the base game, which sets
        // it for the eyes and restores the entity's light afterwards.
        this.renderer.getEntityModel().render(entity, swing, swingAmount, age, yaw, pitch, scale);
        GlStateManager.depthFunc(515);
        GlStateManager.enableLighting();
        GlStateManager.disableBlend();
        GlStateManager.enableAlpha();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
