package unnamed;

/** Stand-in for the base game's block-entity renderer base (also BlockEntityRenderer): draws one block entity. */
public abstract class TileEntitySpecialRenderer {
    /** Draws the block entity at the place relative to the camera; the base has nothing of its own to draw. */
    public void renderTileEntityAt(BlockEntity2 blockEntity, double x, double y, double z, float partialTicks, int destroyStage) { }

    protected void bindTexture(ResourceLocation texture) { Game.getInstance().getTextureManager().bindTexture(texture); }
}
