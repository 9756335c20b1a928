/*
 * Holds the text-drawing settings as nested public objects: one font option with an on flag, a
 * metrics block whose scale starts at 2.0, and a reference to the shared UnicodeFont instance.
 */
package unnamed;

/** The mod's text-drawing options: whether the game's font draws through the TrueType font, and at what scale. */
public class TextRendering {

    public final FontOption unicodeFont = new FontOption();

    public static class FontOption {
        public boolean enabled;
        public final Metrics metrics = new Metrics();
        public final UnicodeFont instance = UnicodeFont.instance;
    }

    /** The glyphs are rendered at {@code scale} times the game font's size (the shadow sits scale - 1 units off). */
    public static class Metrics {
        public double scale = 2.0D;
    }
}
