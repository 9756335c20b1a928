/*
 * Draws strings with OpenGL by caching glyph images in 256×256 atlas textures. Each string is laid
 * out once per derived font into a CachedLayout kept in a per-font weak cache. Missing glyphs are
 * first drawn together onto a scratch page image, then copied one by one into the CPU-side atlas
 * image by row packing, and only the changed rectangle is uploaded to the current texture.
 * drawString then sends one textured quad per glyph through the batch builder. The font setters
 * only mark the font dirty, and the derived font is rebuilt lazily on the next layout.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.WeakHashMap;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL12;

public class FontAtlas {
    private static final String defaultFontName;
    // XOR-decodes the obfuscated default font name
    static {
        char[] fontName = "".toCharArray();
        char[] decoded = fontName;
        int idx = 0;
        int len = fontName.length;
        while (idx < len) {
            char c = decoded[idx];
            // The XOR key repeats every five characters and depends only on the index; for
            // example, index 7 gives 7 % 5 = 2, so it uses 108.
            decoded[idx] =
                    (char)(c ^
                            (((idx % 5) == 0) ? 101 :
                             ((idx % 5) == 1) ? 3 :
                             ((idx % 5) == 2) ? 108 :
                             ((idx % 5) == 3) ? 111 :
                             6));
            ++idx;
        }
        defaultFontName = new String(decoded).intern();
    }

    /**
     * clearRect fills with this colour, so cleared atlas and page pixels are white with an alpha
     * of 1 rather than fully transparent.
     */
    private static Color backgroundColor = new Color(255, 255, 255, 1);

    private final BatchBuilder tessellator = new BatchBuilder(new FixedBuffer(4));
    /**
     * The list position matches the id stored in fontIds, and each map holds the layouts for one
     * font keyed by the string text.
     */
    private final List<WeakHashMap<String, CachedLayout>> fontCaches = new ArrayList<>();
    /**
     * Maps each derived font to an id given out in first-seen order: the current size of the map.
     */
    private final LinkedHashMap<Font, Integer> fontIds;
    /**
     * Keyed by the font id shifted into the high 32 bits ORed with the glyph code; for example,
     * font id 2 and glyph 65 give 0x2_00000041.
     */
    private final LinkedHashMap<Long, ColorHolder> glyphs;
    private final BufferedImage atlasImage;
    /**
     * These are staging buffers from the atlas image to GL, sized for a full 256×256 upload.
     */
    private final int[] pixelBuffer;
    private final IntBuffer uploadBuffer;
    private final Graphics2D atlasGraphics;
    private final FontRenderContext fontContext;
    /**
     * This scratch image holds a whole string drawn at once. It only grows, to the largest pixel
     * bounds seen so far.
     */
    private BufferedImage pageImage;
    private Graphics2D pageGraphics;
    /**
     * The packing cursor in the current texture; glyphs fill rows left to right, and rowHeight is
     * the tallest glyph in the current row.
     */
    private int cursorX;
    private int cursorY;
    private int rowHeight;
    /**
     * This is the texture now being filled. Regions made earlier keep their own texture ids, so
     * filled textures stay in use.
     */
    private int textureId;
    private Font font;
    private int fontSize;
    private int fontStyle;
    private boolean antialias;
    private boolean fontDirty;
    /**
     * Written only by a drawString call that gets to its final draw.
     */
    public float lastX;
    public float lastY;
    public int lastWidth;

    public FontAtlas() {
        fontCaches.add(new WeakHashMap<>());
        fontIds = new LinkedHashMap<>();
        glyphs = new LinkedHashMap<>();

        atlasImage = new BufferedImage(256, 256, BufferedImage.TYPE_INT_ARGB);
        pixelBuffer = new int[256 * 256];
        uploadBuffer = GLUtil.allocateBytes(256 * 256 * 4).asIntBuffer();

        atlasGraphics = atlasImage.createGraphics();
        atlasGraphics.setBackground(backgroundColor);
        // With Src, drawImage replaces atlas pixels, alpha included, instead of blending over what
        // is already there.
        atlasGraphics.setComposite(AlphaComposite.Src);
        createTexture();

        // The page must exist before any call to applyHints, which reads pageGraphics.
        createPage(256, 64);

        // Layout metrics come from the atlas graphics context, so the page's rendering hints
        // affect drawing but not glyph positions.
        fontContext = atlasGraphics.getFontRenderContext();
        GraphicsEnvironment.getLocalGraphicsEnvironment().preferLocaleFonts();
        fontSize = 18;
        // fontStyle is still 0 here, so the first derived font is plain at size 18.
        font = new Font(defaultFontName, Font.PLAIN, fontSize);
    }

    public FontAtlas(String name, int style, int size, boolean antialias) {
        // this() must run first because setAntialias calls applyHints, which needs pageGraphics.
        this();
        setFontParams(name, style, size, antialias);
    }

    public void setFontSize(int size) {
        this.fontSize = size;
        fontDirty = true;
    }

    public void setFontStyle(int fontStyle) {
        this.fontStyle = fontStyle;
        fontDirty = true;
    }

    public void setAntialias(boolean antialias) {
        this.antialias = antialias;
        applyHints();
        fontDirty = true;
    }

    public void setFont(Font font) {
        this.font = font;
        fontDirty = true;
    }

    public void setFontParams(String name, int style, int size, boolean antialias) {
        setFontSize(size);
        setFontStyle(style);
        setAntialias(antialias);
        // The font is built plain; the chosen style and size are applied later by deriveFont when
        // getFont sees the dirty flag.
        setFont(new Font(name, Font.PLAIN, size));
    }

    public Font getFont() {
        return fontDirty ? applyFont() : font;
    }

    private Font applyFont() {
        fontDirty = false;
        // The field is replaced by the derived font, so fontIds and the glyph keys refer to
        // derived fonts.
        return font = font.deriveFont(fontStyle, fontSize);
    }

    public FontAtlas drawString(String text, float x, float y) {
        // When Config.flag is non-zero, the loop returns on its first entry before adding any
        // vertex, and lastX, lastY and lastWidth are left unchanged.
        int dirtyHackFlag = Config.flag;
        CachedLayout layout = getLayout(text);
        int bound = 0;
        for (SortableEntry entry : layout.entries) {
            ColorHolder region = entry.source;
            if (dirtyHackFlag != 0)
                return this;
            // The batch must be flushed before a new texture is bound, or its quads would draw
            // with the wrong texture. The sort order of the entries decides how many flushes
            // happen.
            if (bound != region.getTexture()) {
                if (bound != 0)
                    tessellator.draw(GL11.GL_QUADS);
                bound = region.getTexture();
                GL11.glBindTexture(GL11.GL_TEXTURE_2D, region.getTexture());
            }

            // entry.col and entry.row are pixel offsets of the glyph's bounds from the pen
            // position (x, y).
            float left = x + entry.col;
            float right = left + region.getWidth();
            float top = y + entry.row;
            float bottom = top + region.getHeight();
            // The quad corners go top-left, bottom-left, bottom-right, top-right, with V1 on the
            // top edge.
            tessellator.texCoord(region.getU1(), region.getV1()).vertex(left, top, 0);
            tessellator.texCoord(region.getU1(), region.getV2()).vertex(left, bottom, 0);
            tessellator.texCoord(region.getU2(), region.getV2()).vertex(right, bottom, 0);
            tessellator.texCoord(region.getU2(), region.getV1()).vertex(right, top, 0);
            if (dirtyHackFlag != 0)
                break;
        }
        tessellator.draw(GL11.GL_QUADS);

        lastX = x;
        lastY = y;
        lastWidth = layout.width;
        return this;
    }

    public int getStringWidth(String text) {
        return getLayout(text).width;
    }

    protected CachedLayout getLayout(String text) {
        int fontId;
        // getFont() runs first so that the font field is the up-to-date derived font before it is
        // stored as a key below.
        Integer id = fontIds.get(getFont());
        if (id == null) {
            id = fontIds.size();
            fontIds.put(font, id);
            fontCaches.add(new WeakHashMap<>());
        }
        fontId = id;

        WeakHashMap<String, CachedLayout> cache = fontCaches.get(fontId);
        CachedLayout layout = cache.get(text);
        if (layout == null) {
            // The layout keeps its own String copy, so the cached value does not strongly reach
            // the weak key and the entry can still be collected.
            layout = new CachedLayout(new String(text));
            char[] ct = layout.text.toCharArray();
            layout.entries = new SortableEntry[ct.length];
            // Every entry must be filled in before sorting.
            layout.width = layoutGlyphs(layout.entries, ct);
            Arrays.sort(layout.entries);
            cache.put(text, layout);
        }
        return layout;
    }

    private int layoutGlyphs(SortableEntry[] entries, char[] text) {
        int dirtyHackFlag = Config.flag;
        // Two vectors are built from the same text: vectorAtlas is moved apart for drawing, and
        // vectorPage keeps the real positions for offsets and the returned width.
        GlyphVector vectorAtlas = font.layoutGlyphVector(fontContext, text, 0, text.length, Font.LAYOUT_LEFT_TO_RIGHT);
        GlyphVector vectorPage = font.layoutGlyphVector(fontContext, text, 0, text.length, Font.LAYOUT_LEFT_TO_RIGHT);

        Rectangle pageBounds = null;
        Rectangle textureBounds = null;
        boolean pageComplete = false;
        long fontIndex = fontIds.get(font);
        int fontHash = (int) fontIndex;
        long key = (long) fontHash << 32;
        int count = vectorAtlas.getNumGlyphs();
        for (int i = 0; i < count; i++) {
            int glyphId = vectorAtlas.getGlyphCode(i);
            ColorHolder region = glyphs.get(key | glyphId);
            if(dirtyHackFlag != 0)
                break;


            if (region == null) {
                // The page is drawn at most once per call, and only when at least one glyph is not
                // yet in the atlas.
                if (!pageComplete) {
                    pageComplete = true;
                    int hack = 0;
                    // spread the glyphs apart so their pixel bounds do not overlap
                    while (hack < count) {
                        Point2D pos = vectorAtlas.getGlyphPosition(hack);
                        // Each glyph is moved right by twice its index; for example, glyph 3 moves
                        // 6 px. This keeps neighbouring pixel bounds from sharing pixels on the
                        // page.
                        pos.setLocation(pos.getX() + 2 * hack, pos.getY());
                        vectorAtlas.setGlyphPosition(hack++, pos);
                        if (dirtyHackFlag != 0)
                            break;
                        if (dirtyHackFlag == 0)
                            continue;
                    }
                    pageBounds = vectorAtlas.getPixelBounds(fontContext, 0, 0);
                    if (pageImage == null || pageBounds.width > pageImage.getWidth() || pageBounds.height > pageImage.getHeight()) {
                        createPage(Math.max(pageBounds.width, pageImage.getWidth()), Math.max(pageBounds.height, pageImage.getHeight()));
                    }
                    pageGraphics.clearRect(0, 0, pageBounds.width, pageBounds.height);
                    // Drawing at minus the bounds origin puts the top-left of the bounds at page
                    // (0, 0). Glyph bounds below use the same offset so they index into the page.
                    pageGraphics.drawGlyphVector(vectorAtlas, -pageBounds.x, -pageBounds.y);
                }
                Rectangle glyphBounds = vectorAtlas.getGlyphPixelBounds(i, null, -pageBounds.x, -pageBounds.y);
                // For example, cursorX 250 and width 8 give 250 + 8 + 1 = 259 > 256, so a new row
                // starts at x = 1, one pixel below the tallest glyph of the old row.
                if (cursorX + glyphBounds.width + 1 > 256) {
                    cursorX = 1;
                    cursorY += rowHeight + 1;
                    rowHeight = 0;
                }
                // When the next glyph does not fit vertically, the changes so far are uploaded to
                // the old texture, and packing starts again at (1, 1) in a new one.
                if (cursorY + glyphBounds.height + 1 > 256) {
                    uploadRegion(textureBounds);
                    textureBounds = null;
                    createTexture();
                    rowHeight = 0;
                    cursorY = cursorX = 1;
                }
                rowHeight = Math.max(glyphBounds.height, rowHeight);

                atlasGraphics.drawImage(pageImage, cursorX, cursorY, cursorX + glyphBounds.width, cursorY + glyphBounds.height, glyphBounds.x, glyphBounds.y, glyphBounds.x + glyphBounds.width, glyphBounds.y + glyphBounds.height, null);
                glyphBounds.setLocation(cursorX, cursorY);
                // The region records the atlas position, and it gets the atlas size of 256 for its
                // texture coordinates.
                region = ColorHolder.FACTORY.create(textureId, glyphBounds.x, glyphBounds.y, glyphBounds.width, glyphBounds.height, 256);
                glyphs.put(key | glyphId, region);

                // textureBounds grows to the union of every glyph placed in this call, so one
                // upload covers them all.
                if (textureBounds == null) {
                    textureBounds = new Rectangle(cursorX, cursorY, glyphBounds.width, glyphBounds.height);
                    if (dirtyHackFlag != 0)
                        textureBounds.add(glyphBounds);
                } else
                    textureBounds.add(glyphBounds);
                cursorX += glyphBounds.width + 1;
            }
            // Offsets come from the unshifted vector at origin (0, 0), so they are relative to the
            // pen position.
            Point pos = vectorPage.getGlyphPixelBounds(i, null, 0, 0).getLocation();
            entries[i] = new SortableEntry(region, pos.x, pos.y);
            if (dirtyHackFlag != 0)
                break;
        }
        uploadRegion(textureBounds);
        // The position after the last glyph is the string's advance width, truncated to an int.
        return (int) vectorPage.getGlyphPosition(count).getX();
    }

    private void uploadRegion(Rectangle textureBounds) {
        // A null rectangle means no glyph was added, so nothing is uploaded.
        if (textureBounds != null) {
            // The rectangle's pixels are packed row by row into the first width × height ints,
            // which matches the tight rows that glTexSubImage2D reads.
            readPixels(textureBounds.x, textureBounds.y, textureBounds.width, textureBounds.height);
            GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
            GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, textureBounds.x, textureBounds.y, textureBounds.width, textureBounds.height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, uploadBuffer);
        }
    }

    private void createPage(int pageWidth, int pageHeight) {
        pageImage = new BufferedImage(pageWidth, pageHeight, BufferedImage.TYPE_INT_ARGB);
        pageGraphics = pageImage.createGraphics();
        applyHints();
        pageGraphics.setBackground(backgroundColor);
        pageGraphics.setPaint(Color.WHITE);
    }

    private void applyHints() {
        pageGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        pageGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        // With fractional metrics off, drawn glyph advances are rounded to whole pixels.
        pageGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    private void createTexture() {
        // Clearing the CPU image first means the new texture starts blank rather than holding the
        // previous texture's glyphs.
        atlasGraphics.clearRect(0, 0, 256, 256);
        textureId = GL11.glGenTextures();
        readPixels(0, 0, 256, 256);
        GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
        // The internal format ALPHA8 keeps only the alpha channel of the uploaded pixels.
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_ALPHA8, 256, 256, 0, GL12.GL_BGRA, GL11.GL_UNSIGNED_BYTE, uploadBuffer);
        // Nearest filtering samples single texels, so a glyph does not take colour from the
        // one-pixel gaps around it.
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
    }

    private void readPixels(int x, int y, int width, int height) {
        // With a scan size equal to width, rows are packed with no padding from index 0.
        atlasImage.getRGB(x, y, width, height, pixelBuffer, 0, width);
        uploadBuffer.clear();
        uploadBuffer.put(pixelBuffer);
        uploadBuffer.flip();
    }
}
