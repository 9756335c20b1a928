package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * Stand-in for the base game's drawing base of the HUD and screens: filled and shaded rectangles, textured
 * rectangles from the bound texture (256x256 atlas), and text placed with a font.
 */
public class Gui {
    public static final ResourceLocation ICONS = new ResourceLocation("textures/gui/icons.png");
    /** The statistics icons (slot frame, column heads, sort arrows). */
    public static final ResourceLocation slotTexture = new ResourceLocation("textures/gui/container/stats_icons.png");
    public static final ResourceLocation optionsBackground = new ResourceLocation("textures/gui/options_background.png");
    protected float zLevel;

    /** Fills a rectangle of the screen with an ARGB colour. */
    public static void drawRect(int left, int top, int right, int bottom, int color) {
        // The corners are used as given, while the base game's version first puts them in order,
        // so that a rectangle given with reversed corners is drawn the same.
        GlStateManager.enableBlend();
        GlStateManager.disableTexture2D();
        GlStateManager.blendFuncSeparate(770, 771, 1, 0);
        Tessellator tessellator = Tessellator.getInstance();
        BufferBuilder buffer = tessellator.getBuffer();
        buffer.begin();
        buffer.setColor(color);
        buffer.emitVertex(left, bottom, 0.0D);
        buffer.emitVertex(right, bottom, 0.0D);
        buffer.emitVertex(right, top, 0.0D);
        buffer.emitVertex(left, top, 0.0D);
        tessellator.draw();
        GlStateManager.enableTexture2D();
        GlStateManager.disableBlend();
    }

    public static void fill(int left, int top, int right, int bottom, int color) {
        drawRect(left, top, right, bottom, color);
    }

    protected void drawHorizontalLine(int startX, int endX, int y, int color) {
        drawRect(Math.min(startX, endX), y, Math.max(startX, endX) + 1, y + 1, color);
    }

    protected void drawVerticalLine(int x, int startY, int endY, int color) {
        drawRect(x, Math.min(startY, endY) + 1, x + 1, Math.max(startY, endY), color);
    }

    /** A rectangle shaded from the top colour to the bottom colour. */
    protected void drawGradientRect(int left, int top, int right, int bottom, int startColor, int endColor) {
        GL11.glDisable(GL11.GL_TEXTURE_2D);
        GL11.glEnable(GL11.GL_BLEND);
        GL11.glShadeModel(GL11.GL_SMOOTH);
        GL11.glBegin(GL11.GL_QUADS);
        color(startColor);
        GL11.glVertex3f(right, top, this.zLevel);
        GL11.glVertex3f(left, top, this.zLevel);
        color(endColor);
        GL11.glVertex3f(left, bottom, this.zLevel);
        GL11.glVertex3f(right, bottom, this.zLevel);
        GL11.glEnd();
        // Blending is left on afterwards, while the base game's version turns it off again and
        // also sets the blend function and the alpha test, which this stub leaves as they are.
        GL11.glShadeModel(GL11.GL_FLAT);
        GL11.glEnable(GL11.GL_TEXTURE_2D);
    }

    private static void color(int argb) {
        GL11.glColor4f((argb >> 16 & 255) / 255.0F, (argb >> 8 & 255) / 255.0F, (argb & 255) / 255.0F, (argb >>> 24) / 255.0F);
    }

    public void drawCenteredString(FontRenderer font, String text, int x, int y, int color) {
        font.drawStringWithShadow(text, x - font.getStringWidth(text) / 2, y, color);
    }

    public void drawString(FontRenderer font, String text, int x, int y, int color) {
        font.drawStringWithShadow(text, x, y, color);
    }

    /** Draws a part of the bound 256x256 texture. */
    public void drawTexturedModalRect(int x, int y, int u, int v, int width, int height) {
        // The static path draws at depth 0, so zLevel is ignored here, while the base game's
        // version of this method draws at zLevel.
        drawModalRectWithCustomSizedTexture(x, y, u, v, width, height, 256.0F, 256.0F);
    }

    public void drawTexture(int x, int y, int u, int v, int width, int height) {
        drawTexturedModalRect(x, y, u, v, width, height);
    }

    public void drawTexturedRect(int x, int y, int u, int v, int width, int height) {
        drawTexturedModalRect(x, y, u, v, width, height);
    }

    public static void drawTexturedModalRect(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        drawModalRectWithCustomSizedTexture(x, y, u, v, width, height, textureWidth, textureHeight);
    }

    public static void drawTexturedRect(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        drawModalRectWithCustomSizedTexture(x, y, u, v, width, height, textureWidth, textureHeight);
    }

    public void drawTexturedModalRect(float x, float y, int u, int v, int width, int height) {
        drawModalRectWithCustomSizedTexture((int) x, (int) y, u, v, width, height, 256.0F, 256.0F);
    }

    /** A part of the bound texture, stretched to the given size. */
    public static void drawScaledCustomSizeModalRect(int x, int y, float u, float v, int uWidth, int vHeight, int width, int height, float tileWidth, float tileHeight) {
        float fu = 1.0F / tileWidth;
        float fv = 1.0F / tileHeight;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(u * fu, (v + vHeight) * fv);
        GL11.glVertex2f(x, y + height);
        GL11.glTexCoord2f((u + uWidth) * fu, (v + vHeight) * fv);
        GL11.glVertex2f(x + width, y + height);
        GL11.glTexCoord2f((u + uWidth) * fu, v * fv);
        GL11.glVertex2f(x + width, y);
        GL11.glTexCoord2f(u * fu, v * fv);
        GL11.glVertex2f(x, y);
        GL11.glEnd();
    }

    /** An atlas sprite at the given size. */
    public void drawTexturedModalRect(int x, int y, Resource sprite, int width, int height) {
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(sprite.getMinU(), sprite.getMaxV());
        GL11.glVertex3f(x, y + height, this.zLevel);
        GL11.glTexCoord2f(sprite.getMaxU(), sprite.getMaxV());
        GL11.glVertex3f(x + width, y + height, this.zLevel);
        GL11.glTexCoord2f(sprite.getMaxU(), sprite.getMinV());
        GL11.glVertex3f(x + width, y, this.zLevel);
        GL11.glTexCoord2f(sprite.getMinU(), sprite.getMinV());
        GL11.glVertex3f(x, y, this.zLevel);
        GL11.glEnd();
    }

    public static void drawModalRectWithCustomSizedTexture(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        float fu = 1.0F / textureWidth;
        float fv = 1.0F / textureHeight;
        GL11.glBegin(GL11.GL_QUADS);
        GL11.glTexCoord2f(u * fu, (v + height) * fv);
        GL11.glVertex2f(x, y + height);
        GL11.glTexCoord2f((u + width) * fu, (v + height) * fv);
        GL11.glVertex2f(x + width, y + height);
        GL11.glTexCoord2f((u + width) * fu, v * fv);
        GL11.glVertex2f(x + width, y);
        GL11.glTexCoord2f(u * fu, v * fv);
        GL11.glVertex2f(x, y);
        GL11.glEnd();
    }
}
