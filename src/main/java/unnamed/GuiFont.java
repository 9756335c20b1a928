package unnamed;

import org.lwjgl.opengl.GL11;

/**
 * The click GUI's TrueType font, drawn at half scale. The glyphs are laid out and kept in textures by its atlas.
 */
public class GuiFont {

    private FontAtlas atlas;
    private int fontSize = 18;

    private FontAtlas atlas() {
        if (atlas == null) {
            atlas = new FontAtlas();
            atlas.setFontSize(fontSize);
        }
        return atlas;
    }

    public void setFontSize(int size) {
        fontSize = size;
        if (atlas != null) {
            atlas.setFontSize(size);
        }
    }

    /** The text's width in GUI units (twice the drawn width). */
    public int getWidth(String text) {
        return atlas().getStringWidth(text);
    }

    /** How many leading characters of the text fit in the width. */
    public int trimLength(String text, int width) {
        int length = 0;
        while (length < text.length() && getWidth(text.substring(0, length + 1)) <= width) {
            length++;
        }
        return length;
    }

    public void drawString(String text, float x, float y, int color) {
        drawString(text, x, y, color, 0, 1.0F);
    }

    public void drawString(String text, float x, float y, int color, int shadow) {
        drawString(text, x, y, color, shadow, 1.0F);
    }

    /** Draws the text with its baseline at y, half scale; a non-zero shadow colour is drawn half a unit below first. */
    public void drawString(String text, float x, float y, int color, int shadow, float alpha) {
        GL11.glPushAttrib(GL11.GL_ENABLE_BIT | GL11.GL_CURRENT_BIT);
        GlStateManager.enableBlend();
        GlStateManager.enableTexture2D();
        GlStateManager.pushMatrix();
        GlStateManager.scale(0.5F, 0.5F, 1.0F);
        int top = Math.round(y * 2.0F) - fontSize;
        if (shadow != 0) {
            Component2.drawHelper.setColorAlpha(shadow, alpha);
            atlas().drawString(text, x * 2.0F, top + 1);
        }
        Component2.drawHelper.setColorAlpha(color, alpha);
        atlas().drawString(text, x * 2.0F, top);
        GlStateManager.popMatrix();
        GL11.glPopAttrib();
    }
}
