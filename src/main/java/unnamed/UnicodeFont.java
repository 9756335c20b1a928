/*
 * A single shared font object that keeps a layout built over the most recently registered glyph
 * cache and forwards width and draw calls to it. Any width or draw call before the first register
 * throws a NullPointerException.
 */
package unnamed;

/**
 * The mod's TrueType font for the game's text: the game's font registers its glyph cache here, and while the option
 * ({@code Client.renderer.unicodeFont.enabled}) is on it draws and measures its strings through it.
 */
public class UnicodeFont {

    public static final UnicodeFont instance = new UnicodeFont();
    /** The layout over the registered glyph cache, or null before one is registered. */
    public GlyphLayout font;

    public void register(String key, GlyphCache glyphCache) {
        // Each registration replaces the previous layout.
        font = new GlyphLayout(glyphCache);
    }

    public int getWidth(String text) {
        return font.getWidth(text);
    }

    /** Draws the text in the colour (the caller draws a shadow as a darker pass, moved); returns its width. */
    public int drawString(String text, float x, float y, int color, boolean dropShadow) {
        // The colour is applied at full alpha before the layout draws the text.
        Component2.drawHelper.setColorAlpha(color, 1.0F);
        return font.draw(text, x, y);
    }
}
