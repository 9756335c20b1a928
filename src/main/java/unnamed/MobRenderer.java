/*
 * Draws creepers: a powered creeper is scaled to 1.2 times and gets the second texture, while an
 * unpowered one keeps normal size and the first texture. The base renderer's generic hooks cast
 * their argument to Creeper and forward to applyScale and getTexture, so any other entity type
 * throws ClassCastException.
 */
package unnamed;

public class MobRenderer extends ArmorLayerRenderer {
    private static final ResourceLocation normalTexture;
    private static final ResourceLocation altTexture;
    private static final String encodedText = "".intern();
    private static final String[] encodedNames = {"", ""};

    static {
        normalTexture = new ResourceLocation(encodedNames[0]);
        altTexture = new ResourceLocation(encodedNames[1]);
    }

    public MobRenderer(RenderManager renderManager) {
        super(renderManager, new MobModel(), 0.5F);
        this.addLayer(new OverlayLayer(this));
        this.addLayer(new AttachedLayer(this, this));
    }

    protected void applyScale(Creeper creeper, float f) {
        if (creeper.isPowered()) {
            GlStateManager.scale(1.2F, 1.2F, 1.2F);
        }
    }

    @Override
    public void applyOffset() {
        // Fixed shift, the same for powered and unpowered creepers.
        GlStateManager.translate(0.09375F, 0.1875F, 0.0F);
    }

    protected ResourceLocation getTexture(Creeper creeper) {
        return creeper.isPowered() ? altTexture : normalTexture;
    }

    @Override
    protected ResourceLocation getMobTexture(ArmedMob mob) {
        return this.getTexture((Creeper) mob);
    }

    @Override
    protected void preRender(LivingEntity entity, float f) {
        this.applyScale((Creeper) entity, f);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity) {
        return this.getTexture((Creeper) entity);
    }
}
