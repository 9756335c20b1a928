package unnamed;

/** Stand-in for the base game's held-item layer of a mob: the held stack at the place the mob renderer's offset gives. */
public class AttachedLayer implements LayerRenderer {
    private final LivingRenderer2 renderer;
    private final ArmorLayerRenderer offsets;

    public AttachedLayer(LivingRenderer2 renderer, ArmorLayerRenderer offsets) {
        this.renderer = renderer;
        this.offsets = offsets;
    }

    /**
     * Pose arguments go unused here; the base game's layer also halves the item on child models.
     */
    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        ItemStack stack = entity.getHeldItem();
        if (stack == null) return;
        GlStateManager.pushMatrix();
        this.offsets.applyOffset();
        Game.getInstance().getItemRenderer().renderItemModel(entity, stack);
        GlStateManager.popMatrix();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return false;
    }
}
