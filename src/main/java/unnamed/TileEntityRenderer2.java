/*
 * Draws a TileEntity2 as a flat panel built from 16-by-16 tiles, each lit by the light of the
 * block it covers. doRender casts to TileEntity2 and calls render. render pushes a matrix, moves
 * and turns it by yaw, scales units to 1/16, binds the texture and passes the variant's width,
 * height and texture origin to renderBox. renderBox emits six quads per tile through the shared
 * Tessellator, calling applyBrightness first so each tile gets its own lighting. The matrix is
 * popped before the superclass render runs.
 */
package unnamed;

public class TileEntityRenderer2 extends EntityRenderer {
    /**
     * Built once in the static block from textureKey; every TileEntity2 uses this single texture.
     */
    private static final ResourceLocation texture;

    public TileEntityRenderer2(RenderManager manager) {
        super(manager);
    }

    public void render(TileEntity2 tileEntity, double x, double y, double z, float yaw, float partialTicks) {
        GlStateManager.pushMatrix();
        GlStateManager.translate(x, y, z);
        // Rotates about the vertical axis by 180 - yaw; for example, yaw 90 gives a 90 degree
        // turn.
        GlStateManager.rotate(180.0F - yaw, 0.0F, 1.0F, 0.0F);
        // Rescale-normal is on because the 1/16 scale below would otherwise shrink the normals
        // used for lighting; it is switched off again before popMatrix.
        GlStateManager.enableRescaleNormal();
        bindEntityTexture(tileEntity);
        TileEntity2.Art modelBox = tileEntity.variant;
        // 0.0625 is 1/16, so the pixel units in renderBox become block units; a 32-wide variant
        // spans two blocks.
        float s = 0.0625F;
        GlStateManager.scale(s, s, s);
        renderBox(tileEntity, modelBox.width, modelBox.height, modelBox.textureU, modelBox.textureV);
        GlStateManager.disableRescaleNormal();
        GlStateManager.popMatrix();
        // super.doRender runs after popMatrix, so it sees the caller's matrix without this
        // method's transforms.
        super.doRender(tileEntity, x, y, z, yaw, partialTicks);
    }

    protected ResourceLocation getEntityTexture(TileEntity2 tileEntity) {
        return texture;
    }

    /**
     * Splits the width-by-height pixel area into width/16 by height/16 tiles. For each tile it
     * sets lighting, computes texture coordinates and draws front, back, top, bottom and two side
     * quads. Sizes under 16 draw nothing, and integer division drops any remainder beyond a
     * multiple of 16.
     */
    private void renderBox(TileEntity2 tileEntity, int width, int height, int textureU, int textureV) {
        // Starting at minus half the size centres the panel; for example, width 32 gives tiles at
        // x -16 to 0 and 0 to 16.
        float x = -width / 2.0F;
        float y = -height / 2.0F;
        // Half the panel depth: the front is at z -0.5 and the back at z +0.5, in pixel units.
        float z = 0.5F;
        // Fixed coordinates for the back face: a 16-pixel square at u 192, v 0 on a 256-wide
        // sheet.
        float uFaceU0 = 0.75F;
        float uFaceU1 = 0.8125F;
        float uFaceV0 = 0.0F;
        float uFaceV1 = 0.0625F;
        // Top and bottom faces sample a strip at v 0.5 pixel (0.001953125 * 256), so both V values
        // are equal.
        float tbFaceU0 = 0.75F;
        float tbFaceU1 = 0.8125F;
        float tbFaceV0 = 0.001953125F;
        float tbFaceV1 = 0.001953125F;
        // Side faces sample a single column at u 0.7519531, just above 192 of 256, so both U
        // values are equal.
        float lrFaceU0 = 0.7519531F;
        float lrFaceU1 = 0.7519531F;
        float lrFaceV0 = 0.0F;
        float lrFaceV1 = 0.0625F;

        for (int i = 0; i < width / 16; ++i) {
            for (int j = 0; j < height / 16; ++j) {
                float xUpper = x + (i + 1) * 16;
                float xLower = x + i * 16;
                float yUpper = y + (j + 1) * 16;
                float yLower = y + j * 16;

                // Lighting is sampled at the tile's centre before its vertices are sent.
                applyBrightness(tileEntity, (xUpper + xLower) / 2.0F, (yUpper + yLower) / 2.0F);
                // U counts from the right edge; for example, textureU 0, width 32 and i 0 give
                // textureU0 = 32/256 = 0.125 and textureU1 = 16/256 = 0.0625, and the xLower
                // vertices take 0.125.
                float textureU0 = (textureU + width - i * 16) / 256.0F;
                float textureU1 = (textureU + width - (i + 1) * 16) / 256.0F;
                // V likewise counts from the bottom of the texture area, so the yLower vertices
                // take the larger value, (textureV + height - 16j)/256.
                float textureV0 = (textureV + height - j * 16) / 256.0F;
                float textureV1 = (textureV + height - (j + 1) * 16) / 256.0F;

                Tessellator tessellator = Tessellator.getInstance();
                BufferBuilder buffer = tessellator.getBuffer();
                // begin and draw bracket each tile, so every tile is drawn as its own batch under
                // the lighting set just above.
                buffer.begin();

                // Front face at -z with normal -z carries the variant's picture; the other five
                // faces use the fixed coordinates above.
                buffer.setNormal(0.0F, 0.0F, -1.0F);
                buffer.vertexTex(xUpper, yLower, -z, textureU1, textureV0);
                buffer.vertexTex(xLower, yLower, -z, textureU0, textureV0);
                buffer.vertexTex(xLower, yUpper, -z, textureU0, textureV1);
                buffer.vertexTex(xUpper, yUpper, -z, textureU1, textureV1);

                buffer.setNormal(0.0F, 0.0F, 1.0F);
                buffer.vertexTex(xUpper, yUpper, z, uFaceU0, uFaceV0);
                buffer.vertexTex(xLower, yUpper, z, uFaceU1, uFaceV0);
                buffer.vertexTex(xLower, yLower, z, uFaceU1, uFaceV1);
                buffer.vertexTex(xUpper, yLower, z, uFaceU0, uFaceV1);

                buffer.setNormal(0.0F, 1.0F, 0.0F);
                buffer.vertexTex(xUpper, yUpper, -z, tbFaceU0, tbFaceV0);
                buffer.vertexTex(xLower, yUpper, -z, tbFaceU1, tbFaceV0);
                buffer.vertexTex(xLower, yUpper, z, tbFaceU1, tbFaceV1);
                buffer.vertexTex(xUpper, yUpper, z, tbFaceU0, tbFaceV1);

                buffer.setNormal(0.0F, -1.0F, 0.0F);
                buffer.vertexTex(xUpper, yLower, z, tbFaceU0, tbFaceV0);
                buffer.vertexTex(xLower, yLower, z, tbFaceU1, tbFaceV0);
                buffer.vertexTex(xLower, yLower, -z, tbFaceU1, tbFaceV1);
                buffer.vertexTex(xUpper, yLower, -z, tbFaceU0, tbFaceV1);

                buffer.setNormal(-1.0F, 0.0F, 0.0F);
                buffer.vertexTex(xUpper, yUpper, z, lrFaceU0, lrFaceV0);
                buffer.vertexTex(xUpper, yLower, z, lrFaceU0, lrFaceV1);
                buffer.vertexTex(xUpper, yLower, -z, lrFaceU1, lrFaceV1);
                buffer.vertexTex(xUpper, yUpper, -z, lrFaceU1, lrFaceV0);

                buffer.setNormal(1.0F, 0.0F, 0.0F);
                buffer.vertexTex(xLower, yUpper, -z, lrFaceU0, lrFaceV0);
                buffer.vertexTex(xLower, yLower, -z, lrFaceU0, lrFaceV1);
                buffer.vertexTex(xLower, yLower, z, lrFaceU1, lrFaceV1);
                buffer.vertexTex(xLower, yUpper, z, lrFaceU1, lrFaceV0);
                tessellator.draw();

                // A nonzero Config.flag stops drawing after the current tile.
                if (Config.flag != 0) return;
            }

            if (Config.flag != 0) return;
        }
    }

    /**
     * Finds the world block under a tile centre and loads its packed light into texture unit 1.
     * The centre's y offset is always added to posY. The x offset moves along world x or z by
     * facing: north adds to x, south subtracts from x, east adds to z, and west subtracts from z.
     * Offsets are in pixels and divided by 16; for example, centre x 8 facing north adds 0.5
     * blocks.
     */
    private void applyBrightness(TileEntity2 tileEntity, float centerX, float centerY) {
        int blockX = MathHelper.floor(tileEntity.posX);
        int blockY = MathHelper.floor(tileEntity.posY + centerY / 16.0F);
        int blockZ = MathHelper.floor(tileEntity.posZ);
        Direction2 facing = tileEntity.facing;

        if (facing == Direction2.NORTH) {
            blockX = MathHelper.floor(tileEntity.posX + centerX / 16.0F);
        }

        if (facing == Direction2.WEST) {
            blockZ = MathHelper.floor(tileEntity.posZ - centerX / 16.0F);
        }

        if (facing == Direction2.SOUTH) {
            blockX = MathHelper.floor(tileEntity.posX - centerX / 16.0F);
        }

        if (facing == Direction2.EAST) {
            blockZ = MathHelper.floor(tileEntity.posZ + centerX / 16.0F);
        }

        int i = renderManager.world.getCombinedLight(new BlockPos(blockX, blockY, blockZ), 0);
        // The combined light is split into its low and high 16-bit halves by % and / 65536; for
        // example, 15728880 splits into 240 and 240.
        int j = i % 65536;
        int k = i / 65536;
        GlState2.multiTexCoord2f(GlState2.textureUnit1, j, k);
        // The colour is reset to white so that a tint left from earlier drawing does not change
        // the tile.
        GlStateManager.color(1.0F, 1.0F, 1.0F);
    }

    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity) {
        return getEntityTexture((TileEntity2) entity);
    }

    @Override
    public void doRender(Entity3 entity, double x, double y, double z, float yaw, float partialTicks) {
        // The cast is unchecked, so any entity routed here must be a TileEntity2.
        render((TileEntity2) entity, x, y, z, yaw, partialTicks);
    }

    // Obfuscated constants
    private static final String unusedKey;
    private static final String textureKey;
    static {
        String str = "";
        char[] chars = str.toCharArray();
        int len = chars.length;
        int offset = 0, limit = len;
        // Same position-keyed XOR pass as the other classes, run twice; only textureKey feeds the
        // texture.
        while ((limit = limit) > offset) {
            char ch = chars[offset];
            int mask;
            switch (offset % 5) {
                case 0: mask = 127; break; // DEL
                case 1: mask =   9; break; // control char
                case 2: mask =  67; break; // 'C'
                case 3: mask =  18; break; // control char
                default: mask = 114; break; // 'r'
            }
            chars[offset] = (char) (ch ^ mask);
            offset++;
        }
        textureKey = new String(chars).intern();

        str = "";
        chars = str.toCharArray();
        limit = chars.length; offset = 0;
        while ((limit = limit) > offset) {
            char ch = chars[offset];
            int mask;
            switch (offset % 5) {
                case 0: mask = 127; break; // DEL
                case 1: mask =   9; break; // control char
                case 2: mask =  67; break; // 'C'
                case 3: mask =  18; break; // control char
                default: mask = 114; break; // 'r'
            }
            chars[offset] = (char) (ch ^ mask);
            offset++;
        }
        unusedKey = new String(chars).intern();
        texture = new ResourceLocation(textureKey);
    }
}
