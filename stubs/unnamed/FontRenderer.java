package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base game's font: line height and text widths (the default font's 6 pixels a character, 4 for a
 * space) and word wrapping. Its glyph textures are not in the build, so drawing places no glyphs.
 */
public class FontRenderer {
    public int lineHeight = 9;
    /** The texture of the default font's glyphs. */
    public final ResourceLocation fontTexture = new ResourceLocation("textures/font/ascii.png");
    /** The line height, as the screens name it. */
    public int fontHeight = 9;
    /** The TrueType glyph cache of the mod's font (made with the font when the window exists). */
    protected GlyphCache glyphCache;
    /** The colour and the pen position of the string being drawn. */
    protected float red, green, blue, alpha, posX, posY;

    public FontRenderer() {
    }

    public FontRenderer(GameSettings settings, ResourceLocation location, ResourceManager2 textures, boolean unicode) {
        this.unicodeFlag = unicode;
        this.glyphCache = new GlyphCache();
    }

    /** Draws a string from x, y; returns where it ends. */
    protected int renderString(String text, float x, float y, int color, boolean shadow) {
        this.posX = x;
        this.posY = y;
        this.renderStringAtPos(text, shadow);
        return (int) this.posX;
    }

    /** Moves the pen over the text (the default font's glyph textures are not in the build, so none are drawn). */
    protected void renderStringAtPos(String text, boolean shadow) {
        this.posX += this.getStringWidth(text);
    }

    /** The longest start (or end, reversed) of the text no wider than the width. */
    public String trimStringToWidth(String text, int maxWidth, boolean reverse) {
        if (!reverse) {
            return this.trimStringToWidth(text, maxWidth);
        }
        String reversed = this.trimStringToWidth(new StringBuilder(text).reverse().toString(), maxWidth);
        return text.substring(text.length() - reversed.length());
    }

    /** How many leading characters of the text fit the width. */
    protected int sizeStringToWidth(String text, int wrapWidth) {
        return this.trimStringToWidth(text, wrapWidth).length();
    }

    public int getCharWidth(char c) {
        // Every character but the space counts 6 here, § included, so formatting codes add width;
        // the base game takes widths from the glyph texture and skips a § and its letter.
        return c == ' ' ? 4 : 6;
    }

    public int getStringWidth(String text) {
        int width = 0;
        for (int i = 0; i < text.length(); ++i) {
            width += this.getCharWidth(text.charAt(i));
        }
        return width;
    }

    /** The text cut into lines no wider than the width, at spaces where it can. */
    public List<String> splitToWidth(String text, int maxWidth) {
        List<String> lines = new ArrayList<String>();
        StringBuilder line = new StringBuilder();
        // Here a word wider than the line stays whole and a newline is not a break; the base game
        // breaks both and carries colour codes onto the next line.
        for (String word : text.split(" ", -1)) {
            String next = line.length() == 0 ? word : line + " " + word;
            if (line.length() > 0 && this.getStringWidth(next) > maxWidth) {
                lines.add(line.toString());
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(next);
            }
        }
        lines.add(line.toString());
        return lines;
    }

    /** Returns where the text ends. */
    public int drawString(String text, int x, int y, int color) {
        return this.renderString(text, x, y, color, false);
    }

    /** Returns where the text ends. */
    public int drawStringWithShadow(String text, int x, int y, int color) {
        return x + this.getStringWidth(text);
    }

    /** Returns where the text ends. */
    public int drawStringWithShadow(String text, float x, float y, int color) {
        // The base game draws a shadow copy one pixel right and down and returns the greater end,
        // so it reports one pixel further than this stub does.
        return this.drawString(text, x, y, color, true);
    }

    /** Returns where the text ends. */
    public int drawString(String text, float x, float y, int color, boolean shadow) {
        return this.renderString(text, x, y, color, shadow);
    }

    /** The height of the text wrapped to the width. */
    public int splitStringWidth(String text, int maxWidth) {
        return this.fontHeight * this.wrapLines(text, maxWidth).size();
    }

    /** The text wrapped to the width, a line under the other. */
    public void drawSplitString(String text, int x, int y, int maxWidth, int color) {
        for (String line : this.wrapLines(text, maxWidth)) {
            this.drawString(line, x, y, color);
            y += this.fontHeight;
        }
    }

    public List<String> wrapLines(String text, int maxWidth) {
        return this.splitToWidth(text, maxWidth);
    }

    public List<String> listFormattedStringToWidth(String text, int maxWidth) {
        return this.splitToWidth(text, maxWidth);
    }

    public List<String> wrapText(String text, int maxWidth) {
        return this.splitToWidth(text, maxWidth);
    }

    /** The longest start of the text no wider than the width. */
    public String trimStringToWidth(String text, int maxWidth) {
        int width = 0;
        int end = 0;
        while (end < text.length() && (width += this.getCharWidth(text.charAt(end))) <= maxWidth) {
            ++end;
        }
        return text.substring(0, end);
    }

    private boolean unicodeFlag;
    private boolean bidiFlag;

    /** Whether text is drawn with the large character set. */
    public void setUnicodeFlag(boolean unicode) {
        this.unicodeFlag = unicode;
    }

    public boolean getUnicodeFlag() {
        return this.unicodeFlag;
    }

    /** Whether text is laid out right to left. */
    public void setBidiFlag(boolean bidi) {
        this.bidiFlag = bidi;
    }

    public boolean getBidiFlag() {
        return this.bidiFlag;
    }

    /** Returns where the text ends. */
    public int drawString(String text, float x, float y, int color) {
        return this.drawString(text, x, y, color, false);
    }
    /** The formatting codes (the section sign and its letter) in the text, in order. */
    public static String getFormatFromString(String text) {
        StringBuilder codes = new StringBuilder();
        for (int i = text.indexOf('\u00a7'); i >= 0 && i + 1 < text.length(); i = text.indexOf('\u00a7', i + 2)) {
            // This stub keeps every code; the base game keeps only colour and style codes, and
            // each colour code drops the codes before it.
            codes.append(text, i, i + 2);
        }
        return codes.toString();
    }

    /** The RGB colour of a colour code 0-9, a-f (white for any other). */
    public int getColorCode(char code) {
        int i = "0123456789abcdef".indexOf(Character.toLowerCase(code));
        if (i < 0) return 0xFFFFFF;
        int bright = (i >> 3 & 1) * 85;
        int r = (i >> 2 & 1) * 170 + bright + (i == 6 ? 85 : 0), g = (i >> 1 & 1) * 170 + bright, b = (i & 1) * 170 + bright;
        return r << 16 | g << 8 | b;
    }
}
