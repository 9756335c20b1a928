package unnamed;

import java.awt.Font;
import java.awt.Rectangle;
import java.awt.font.GlyphVector;

import org.lwjgl.opengl.GL11;

/**
 * Lays out and draws strings with the glyphs of a glyph cache (rendered at twice the game font's size, drawn at half):
 * widths, fitting a width, and drawing.
 */
public class GlyphLayout {

    private final GlyphCache cache;

    public GlyphLayout(GlyphCache cache) {
        this.cache = cache;
    }

    private GlyphVector layout(String text, Font[] font) {
        char[] chars = text.toCharArray();
        font[0] = cache.lookupFont(chars, 0, chars.length, Font.PLAIN);
        cache.cacheGlyphs(font[0], chars, 0, chars.length, Font.LAYOUT_LEFT_TO_RIGHT);
        return cache.layoutGlyphVector(font[0], chars, 0, chars.length, Font.LAYOUT_LEFT_TO_RIGHT);
    }

    /** The text's width in game-font units. */
    public int getWidth(String text) {
        if (text.isEmpty()) {
            return 0;
        }
        GlyphVector vector = layout(text, new Font[1]);
        return (int) Math.ceil(vector.getGlyphPosition(vector.getNumGlyphs()).getX() / 2.0D);
    }

    /** Draws the text with its top at y in the current colour; returns its width. */
    public int draw(String text, float x, float y) {
        if (text.isEmpty()) {
            return 0;
        }
        Font[] font = new Font[1];
        GlyphVector vector = layout(text, font);
        float ascent = font[0].getLineMetrics(text, vector.getFontRenderContext()).getAscent();
        GL11.glEnable(GL11.GL_TEXTURE_2D);
        for (int i = 0; i < vector.getNumGlyphs(); i++) {
            Glyph glyph = cache.lookupGlyph(font[0], vector.getGlyphCode(i));
            if (glyph == null || glyph.width == 0) {
                continue;
            }
            Rectangle bounds = vector.getGlyphPixelBounds(i, null, 0.0F, ascent);
            float left = x + bounds.x / 2.0F;
            float top = y + bounds.y / 2.0F;
            GlStateManager.bindTexture(glyph.textureId);
            GL11.glBegin(GL11.GL_QUADS);
            GL11.glTexCoord2f(glyph.u1, glyph.v1);
            GL11.glVertex2f(left, top);
            GL11.glTexCoord2f(glyph.u1, glyph.v2);
            GL11.glVertex2f(left, top + glyph.height / 2.0F);
            GL11.glTexCoord2f(glyph.u2, glyph.v2);
            GL11.glVertex2f(left + glyph.width / 2.0F, top + glyph.height / 2.0F);
            GL11.glTexCoord2f(glyph.u2, glyph.v1);
            GL11.glVertex2f(left + glyph.width / 2.0F, top);
            GL11.glEnd();
        }
        return getWidth(text);
    }

    /** The longest start (or end, reversed) of the text no wider than the width. */
    public String trimToWidth(String text, int width, boolean reverse) {
        int length = sizeToWidth(reverse ? new StringBuilder(text).reverse().toString() : text, width);
        return reverse ? text.substring(text.length() - length) : text.substring(0, length);
    }

    /** How many leading characters of the text fit in the width. */
    public int sizeToWidth(String text, int width) {
        int length = 0;
        while (length < text.length() && getWidth(text.substring(0, length + 1)) <= width) {
            length++;
        }
        return length;
    }
}
