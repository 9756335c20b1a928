package unnamed;

/** Stand-in for the base game's player held-item layer: the held stack in the right hand, at the renderer's hand offset. */
public class HeldItemLayer implements LayerRenderer {
    private final LivingRenderer renderer;

    public HeldItemLayer(LivingRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        ItemStack stack = entity.getHeldItem();
        if (stack == null) return;
        GlStateManager.pushMatrix();
        this.renderer.getModel().rightArm.postRender(0.0625F);
        this.renderer.translateModel();
        // The stack is drawn at the arm's pivot, while the base game's layer also shifts it into
        // the hand, shrinks it for children and lowers it when sneaking.
        Game.getInstance().getItemRenderer().renderItemModel(entity, stack);
        GlStateManager.popMatrix();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
