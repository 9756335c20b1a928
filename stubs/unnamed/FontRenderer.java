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

    public int getCharWidth(char c) {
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
        return x + this.getStringWidth(text);
    }

    /** Returns where the text ends. */
    public int drawStringWithShadow(String text, int x, int y, int color) {
        return x + this.getStringWidth(text);
    }

    /** Returns where the text ends. */
    public int drawStringWithShadow(String text, float x, float y, int color) {
        return this.drawString(text, x, y, color, true);
    }

    /** Returns where the text ends. */
    public int drawString(String text, float x, float y, int color, boolean shadow) {
        return (int) x + this.getStringWidth(text);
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
}
