package unnamed;

import com.mojang.authlib.GameProfile;

/** Stand-in for the base game's skull block-entity renderer: the head model, on the floor turned by its rotation or on a wall. */
public class SkullRenderer extends TileEntitySpecialRenderer {
    private final ModelChest model = new ModelChest();

    @Override
    public void renderTileEntityAt(BlockEntity2 blockEntity, double x, double y, double z, float partialTicks, int destroyStage) {
        SkullBlockEntity skull = (SkullBlockEntity) blockEntity;
        renderSkull((float) x, (float) y, (float) z, Direction2.UP, skull.rotation * 360 / 16.0F, skull.skullType, skull.owner, destroyStage);
    }

    public void renderSkull(float x, float y, float z, Direction2 facing, float rotation, int skullType, GameProfile profile, int destroyStage) {
        GlStateManager.pushMatrix();
        GlStateManager.disableCull();
        if (facing == Direction2.UP) {
            GlStateManager.translate(x + 0.5F, y, z + 0.5F);
        } else {
            GlStateManager.translate(x + 0.5F - facing.getOffsetX() * 0.25F, y + 0.25F, z + 0.5F - facing.getOffsetZ() * 0.25F);
            rotation = facing.getHorizontalIndex() * 90.0F;
        }
        GlStateManager.enableRescaleNormal();
        GlStateManager.scale(-1.0F, -1.0F, 1.0F);
        GlStateManager.enableAlpha();
        // The skull type, owner profile and destroy stage are ignored, and no texture is bound
        // here.
        this.model.render(null, 0.0F, 0.0F, 0.0F, rotation, 0.0F, 0.0625F);
        GlStateManager.popMatrix();
    }
}
