package unnamed;

/**
 * Stand-in for the base game's item renderer. Item models are not baked in this build, so an item's picture is not
 * drawn; the stack's count is.
 */
public class FontRendererBase {
    /** The item model mesher: an item's baked model and sprite (the models of the block render dispatcher). */
    private ItemModelMapper itemModelMesher;

    public ItemModelMapper getItemModelShaper() {
        if (this.itemModelMesher == null) this.itemModelMesher = new ItemModelMapper(Game.getInstance().getBlockRenderer().getTextureManager());
        return this.itemModelMesher;
    }

    /** The item held or worn by the entity, at the matrix's place (no models: nothing, as in the GUI). */
    public void renderItemModel(LivingEntity entity, ItemStack stack) {
    }

    /**
     * The item worn or held by the entity, placed as the transform type wants (no item models: a block item is drawn
     * as the block renderer's cube, centred on the matrix's place; other items draw nothing).
     */
    public void renderItem(LivingEntity entity, ItemStack stack, TransformType transform) {
        Config block = stack == null ? null : Config.getBlockFromItem(stack.getItem());
        if (block == null) return;
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder buffer = tessellator.getBuffer();
        GlStateManager.pushMatrix();
        GlStateManager.translate(-0.5F, -0.5F, -0.5F);
        buffer.begin();
        buffer.setFormat(VertexFormats.BLOCK);
        BlockRendererDispatcher.renderCube(block.getDefaultState(), BlockPos.ORIGIN, null, buffer, false);
        tessellator.draw();
        GlStateManager.popMatrix();
    }

    /** The depth items are drawn at. */
    public float zLevel;
    /** Items drawn without their enchantment glint (locked achievements). */
    public boolean notRenderingEffects;

    public void setNotRenderingEffectsInGUI(boolean notRendering) {
        this.notRenderingEffects = notRendering;
    }
    /** The item's picture at the place (no models: nothing). */
    public void renderItemInGui(ItemStack stack, int x, int y) {
    }

    /** The item's picture with its enchantment glint (no models: nothing, as above). */
    public void renderItemAndEffectIntoGUI(ItemStack stack, int x, int y) {
        this.renderItemInGui(stack, x, y);
    }

    /** Whether the item is drawn as a 3-D model: the items drawn by their block entities (chests, skulls, banners). */
    public boolean isModelRendered(ItemStack stack) {
        Config block = Config.getBlockFromItem(stack.getItem());
        return stack.getItem() == Items.SKULL || stack.getItem() == Items.BANNER || block == Blocks.CHEST || block == Blocks.TRAPPED_CHEST || block == Blocks.ENDER_CHEST;
    }

    /** Draws the item in the world, centred: 3-D items by their block-entity renderers; other items have no model here. */
    public void renderItemStack(ItemStack stack) {
        if (stack != null && this.isModelRendered(stack)) {
            GlStateManager.pushMatrix();
            GlStateManager.translate(-0.5F, -0.5F, -0.5F);
            SkullItemRenderer.INSTANCE.renderItem(stack);
            GlStateManager.popMatrix();
        }
    }

    /** The stack's count, bottom right of its slot, when more than one. */
    public void renderItemOverlays(FontRenderer font, ItemStack stack, int x, int y) {
        this.renderOverlay(font, stack, x, y);
    }

    public void renderOverlay(FontRenderer font, ItemStack stack, int x, int y) {
        // The base game also draws a count below 1 in red and a durability bar under a damaged
        // item; this stub does neither.
        if (stack != null && stack.count != 1) {
            String count = String.valueOf(stack.count);
            font.drawStringWithShadow(count, x + 19 - 2 - font.getStringWidth(count), y + 6 + 3, 16777215);
        }
    }
}
