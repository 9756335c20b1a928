package unnamed;

/** Stand-in for the base game's block-entity renderer base (also BlockEntityRenderer): draws one block entity. */
public abstract class TileEntitySpecialRenderer {
    /** Draws the block entity at the place relative to the camera; the base has nothing of its own to draw. */
    public void renderTileEntityAt(BlockEntity2 blockEntity, double x, double y, double z, float partialTicks, int destroyStage) { }

    protected void bindTexture(ResourceLocation texture) { Game.getInstance().getTextureManager().bindTexture(texture); }

    /** The textures of the ten block-breaking stages. */
    protected static final ResourceLocation[] destroyBlockIcons = new ResourceLocation[10];
    static {
        for (int i = 0; i < destroyBlockIcons.length; i++) destroyBlockIcons[i] = new ResourceLocation("textures/blocks/destroy_stage_" + i + ".png");
    }

    protected FontRenderer getFontRenderer() { return Game.getInstance().fontRenderer; }

    /** The world the drawn block entities are in. */
    protected World2 getWorld() { return Game.getInstance().world; }
}
