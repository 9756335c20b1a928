package unnamed;

/**
 * Stand-in for the base game's creeper charge layer: a powered creeper's model drawn again, a little larger, with the
 * charge texture sliding over it and added to the colours below.
 */
public class OverlayLayer implements LayerRenderer {
    private static final ResourceLocation CHARGE_TEXTURE = new ResourceLocation("textures/entity/charge_overlay.png");
    private final LivingRenderer2 renderer;
    private final EntityModel chargeModel = new MobModel(2.0F);

    public OverlayLayer(LivingRenderer2 renderer) {
        this.renderer = renderer;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        if (!(entity instanceof Creeper) || !((Creeper) entity).isPowered()) return;
        float t = (float) entity.ticksExisted + partialTicks;
        this.renderer.bindTexture(CHARGE_TEXTURE);
        // For an invisible creeper, the base game turns depth writes off while the charge is drawn
        // and sets them again afterwards. This stub never touches the depth mask.
        GlStateManager.matrixMode(5890);
        GlStateManager.loadIdentity();
        GlStateManager.translate(t * 0.01F, t * 0.01F, 0.0F);
        GlStateManager.matrixMode(5888);
        GlStateManager.enableBlend();
        GlStateManager.color(0.5F, 0.5F, 0.5F, 1.0F);
        GlStateManager.disableLighting();
        GlStateManager.blendFunc(1, 1);
        this.chargeModel.setModelAttributes(this.renderer.getModel());
        this.chargeModel.render(entity, swing, swingAmount, age, yaw, pitch, scale);
        GlStateManager.matrixMode(5890);
        GlStateManager.loadIdentity();
        GlStateManager.matrixMode(5888);
        GlStateManager.enableLighting();
        GlStateManager.disableBlend();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
