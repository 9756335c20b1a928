package unnamed;

/** Stand-in for the base game's cape layer: the cape part behind a player whose cape skin part is shown, swung back while sneaking. */
public class CapeLayer implements LayerRenderer {
    private final ModelPart cape;

    public CapeLayer(ModelPart cape) {
        this.cape = cape;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        if (!(entity instanceof HumanoidEntity) || entity.isInvisible() || !((HumanoidEntity) entity).isPartVisible(ModelPartFlag.CAPE)) return;
        GlStateManager.pushMatrix();
        GlStateManager.translate(0.0F, 0.0F, 0.125F);
        GlStateManager.rotate(6.0F + swingAmount * 30.0F + (entity.isSneaking() ? 25.0F : 0.0F), 1.0F, 0.0F, 0.0F);
        GlStateManager.rotate(180.0F, 0.0F, 1.0F, 0.0F);
        // The stub binds no cape texture, while the base game's layer binds the player's cape
        // first.
        this.cape.render(0.0625F);
        GlStateManager.popMatrix();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
