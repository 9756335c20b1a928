/*
 * Draws an ExperienceOrb as one textured square that faces the camera, tinted by a colour that
 * cycles with the orb's age. doRender and getEntityTexture cast the general entity type to
 * ExperienceOrb, so any other entity throws ClassCastException. All orbs share one texture, built
 * by the static initializer.
 */
package unnamed;

public class TileEntityRenderer extends EntityRenderer
{
    private static final ResourceLocation texture;
    private static final String auxiliaryText;
    private static final String texturePath;

    public TileEntityRenderer(RenderManager renderManagerIn)
    {
        super(renderManagerIn);
        this.shadowSize = 0.15F;
        this.shadowOpacity = 0.75F;
    }

    public void renderAt(ExperienceOrb entity, double x, double y, double z, float entityYaw, float partialTicks)
    {
        GlStateManager.pushMatrix();
        GlStateManager.translate((float) x, (float) y, (float) z);
        this.bindEntityTexture(entity);
        // The index picks a 16-pixel cell in a 4 by 4 grid on a 64-pixel sheet. Index 5 gives
        // column 1, row 1, so u and v both run from 0.25 to 0.5.
        int i = entity.getTextureIndex();
        float f = (float)(i % 4 * 16 + 0) / 64.0F;
        float f1 = (float)(i % 4 * 16 + 16) / 64.0F;
        float f2 = (float)(i / 4 * 16 + 0) / 64.0F;
        float f3 = (float)(i / 4 * 16 + 16) / 64.0F;
        float f4 = 1.0F;
        float f5 = 0.5F;
        float f6 = 0.25F;
        int j = entity.getBrightnessForRender(partialTicks);
        // The packed brightness is split into its low and high 16 bits for the second texture
        // unit.
        int k = j % 65536;
        int l = j / 65536;
        GlState2.multiTexCoord2f(GlState2.textureUnit1, k / 1.0F, l / 1.0F);
        GlStateManager.color(1.0F, 1.0F, 1.0F, 1.0F);
        float f7 = 255.0F;
        float f8 = ((float) entity.ticksExisted + partialTicks) / 2.0F;
        // Red swings between 0 and 255, green stays at 255, and blue is phase-shifted and peaks at
        // 2*0.1*255 = 51. The three are packed as 0xRRGGBB and drawn with alpha 128.
        int i1 = (int)((MathHelper.sin(f8 + 0.0F) + 1.0F) * 0.5F * f7);
        int j1 = (int) f7;
        int k1 = (int)((MathHelper.sin(f8 + 4.1887903F) + 1.0F) * 0.1F * f7);
        int l1 = i1 << 16 | j1 << 8 | k1;
        // Undoing the viewer's yaw and pitch turns the quad toward the camera.
        GlStateManager.rotate(180.0F - this.renderManager.playerViewY, 0.0F, 1.0F, 0.0F);
        GlStateManager.rotate(-this.renderManager.playerViewX, 1.0F, 0.0F, 0.0F);
        float f9 = 0.3F;
        GlStateManager.scale(f9, f9, f9);
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder bufferbuilder = tessellator.getBuilder();
        bufferbuilder.begin();
        bufferbuilder.setColorAlpha(l1, 128);
        bufferbuilder.setNormal(0.0F, 1.0F, 0.0F);
        // Before the 0.3 scale the quad spans -0.5 to 0.5 across and -0.25 to 0.75 up, so it is
        // centred on x and raised. The bottom edge takes v from f3 and the top edge takes it from
        // f2.
        bufferbuilder.vertexTex(0.0F - f5, 0.0F - f6, 0.0D, f, f3);
        bufferbuilder.vertexTex(f4 - f5, 0.0F - f6, 0.0D, f1, f3);
        bufferbuilder.vertexTex(f4 - f5, 1.0F - f6, 0.0D, f1, f2);
        bufferbuilder.vertexTex(0.0F - f5, 1.0F - f6, 0.0D, f, f2);
        tessellator.draw();
        GlStateManager.enableLighting();
        GlStateManager.disableBlend();
        GlStateManager.popMatrix();
        super.doRender(entity, x, y, z, entityYaw, partialTicks);
    }

    protected ResourceLocation getTexture(ExperienceOrb entity)
    {
        return this.texture;
    }

    /**
     * Returns the location of an entity's texture.
     */
    @Override
    protected ResourceLocation getEntityTexture(Entity3 entity)
    {
        return this.getTexture((ExperienceOrb) entity);
    }

    @Override
    public void doRender(Entity3 entity, double pX, double pY, double pZ, float entityYaw, float partialTicks)
    {
        this.renderAt((ExperienceOrb) entity, pX, pY, pZ, entityYaw, partialTicks);
    }

    static
    {
        String S = "";
        String decodedPath = null;
        String decodedText = null;
        // The default branch stores the first result as the path, then case 0 stores the second
        // and sets d to -1, which ends the loop.
        int d = -1;
        while (true)
        {
            char[] data = S.toCharArray();
            for (int i = 0, l = data.length; i < l; ++i)
                data[i] ^= ((i % 5 == 0) ? 108 : (i % 5 == 1) ? 29 : (i % 5 == 2) ? 77 : (i % 5 == 3) ? 107 : 79);
            final String value = new String(data).intern();
            switch (d)
            {
                case 0:
                    decodedText = value;
                    d = -1;
                    break;
                default:
                    decodedPath = value;
                    S = "";
                    d = 0;
                    break;
            }
            if (d == -1)
                break;
        }
        texturePath = decodedPath;
        auxiliaryText = decodedText;
        texture = new ResourceLocation(texturePath);
    }
}
