package unnamed;

/** Stand-in for the base game's head-slot layer: the stack worn in the head slot, placed on the model's head. */
public class HeadLayer implements LayerRenderer {
    private final ModelPart head;

    public HeadLayer(ModelPart head) {
        this.head = head;
    }

    @Override
    public void render(LivingEntity entity, float swing, float swingAmount, float partialTicks, float age, float yaw, float pitch, float scale) {
        ItemStack stack = entity.getEquipmentInSlot(4);
        if (stack == null) return;
        GlStateManager.pushMatrix();
        this.head.postRender(0.0625F);
        GlStateManager.translate(0.0F, -0.25F, 0.0F);
        GlStateManager.scale(0.625F, -0.625F, -0.625F);
        // Every stack goes through the item renderer, while the base game draws skulls with the
        // skull renderer and also adjusts for children and sneaking.
        Game.getInstance().getItemRenderer().renderItemModel(entity, stack);
        GlStateManager.popMatrix();
    }

    @Override
    public boolean allowsHurtOverlay() {
        return true;
    }
}
