package unnamed;

/** Stand-in for the base game's chest block-entity renderer: the 14-pixel chest box with its lid and latch. */
public class ChestBlockRenderer extends TileEntitySpecialRenderer {
    private final EntityModel model = new EntityModel();
    private final ModelPart bottom = new ModelPart(model, 0, 19).addBox(1.0F, 6.0F, 1.0F, 14, 10, 14);
    private final ModelPart lid = new ModelPart(model, 0, 0).addBox(1.0F, 2.0F, 1.0F, 14, 5, 14);
    private final ModelPart latch = new ModelPart(model, 0, 0).addBox(7.0F, 5.0F, 0.0F, 2, 4, 1);

    @Override
    public void renderTileEntityAt(BlockEntity2 blockEntity, double x, double y, double z, float partialTicks, int destroyStage) {
        GlStateManager.pushMatrix();
        GlStateManager.translate((float) x, (float) y + 1.0F, (float) z + 1.0F);
        GlStateManager.scale(1.0F, -1.0F, -1.0F);
        // The stub draws the chest closed, unturned and untextured, while the base game faces it,
        // textures it and opens the lid.
        for (ModelPart part : new ModelPart[] {bottom, lid, latch}) part.render(0.0625F);
        GlStateManager.popMatrix();
    }
}
