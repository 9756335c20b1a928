/*
 * Rasterises font glyphs with Java2D and packs them into 256×256 OpenGL textures, handing out
 * Glyph records that carry a texture id, a size and UV coordinates. lookupFont picks a font that
 * can show the text, and cacheGlyphs lays the text out, draws the whole glyph vector once into a
 * scratch image, and copies each uncached glyph into the current texture image at a row-packing
 * cursor before uploading the changed area. lookupGlyph then finds a glyph by a key built from the
 * font's index and the glyph code. A font gets its index only through layoutGlyphVector (which
 * cacheGlyphs calls), so lookupGlyph on a font never laid out throws when the null index is
 * unboxed. The constructor and cacheGlyphs issue GL calls, so they need a current GL context.
 */
package unnamed;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.awt.image.ImageObserver;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.lwjgl.opengl.GL11;

public class GlyphCache {

    private static final int TEXTURE_WIDTH = 256;
    private static final int TEXTURE_HEIGHT = 256;
    private static final int BUFFER_SIZE = 256;
    private static final int INITIAL_CAPACITY = 64;
    private static final int GLYPH_PADDING = 1;
    private int fontSize = 18;
    private boolean antialias = false;
    private BufferedImage atlasImage;
    private Graphics2D atlasGraphics;
    /**
     * CPU-side copy of the current texture, of type TYPE_INT_ARGB; glyphs are copied here first
     * and later uploaded in rectangles.
     */
    private BufferedImage textureImage = new BufferedImage(256, 256, 2);
    private Graphics2D textureGraphics = this.textureImage.createGraphics();
    /**
     * Shared by layout and pixel-bound calls, so measured boxes and the laid-out positions use the
     * same metrics.
     */
    private FontRenderContext fontRenderContext = this.textureGraphics.getFontRenderContext();
    /**
     * 65536 ints is 256×256, one per texel, which is enough for the full-texture upload in
     * allocateTexture.
     */
    private int[] pixelBuffer = new int[65536];
    /**
     * 262144 bytes holds 65536 ints; big-endian order makes each 0xRRGGBBAA int land in memory as
     * R, G, B, A bytes, which matches GL_RGBA with GL_UNSIGNED_BYTE.
     */
    private IntBuffer pixelIntBuffer = ByteBuffer.allocateDirect(262144).order(ByteOrder.BIG_ENDIAN).asIntBuffer();
    private List availableFonts = Arrays.asList(GraphicsEnvironment.getLocalGraphicsEnvironment().getAllFonts());
    /**
     * Searched first by lookupFont; entry 0 is the last-resort font when nothing can show the
     * text.
     */
    private List fontList = new ArrayList();
    private int textureId;
    private ResourceLocation textureKey;
    /**
     * Gives each Font its insertion-order number on first layout; that number becomes the high 32
     * bits of glyphMap keys, and since Font equality is used, equal derived fonts share one
     * number.
     */
    private LinkedHashMap fontIndices = new LinkedHashMap();
    /**
     * Keyed by (fontIndex << 32) | glyphCode, e.g. font index 2 and glyph 65 give 0x200000041.
     */
    private LinkedHashMap glyphMap = new LinkedHashMap();
    /**
     * Starts at 1 so a one-pixel gap is kept from the texture edge; rowHeight is the tallest glyph
     * in the current row.
     */
    private int cursorX = 1;
    private int cursorY = 1;
    private int rowHeight = 0;
    /**
     * White with zero alpha, so clearRect leaves fully transparent texels.
     */
    private static Color TRANSPARENT_BACKGROUND = new Color(255, 255, 255, 0);

    public GlyphCache() {
        this.textureGraphics.setBackground(TRANSPARENT_BACKGROUND);
        // Src makes drawImage overwrite texels, alpha included, instead of blending over what the
        // cleared image holds.
        this.textureGraphics.setComposite(AlphaComposite.Src);
        this.allocateTexture();
        // atlasImage must exist before cacheGlyphs reads its width and height, and before
        // setRenderingHints touches atlasGraphics.
        this.allocateGlyphImage(256, 64);
        GraphicsEnvironment.getLocalGraphicsEnvironment().preferLocaleFonts();
        this.fontList.add(new Font(decodedStrings[0], 0, 1));
    }

    /**
     * Replaces the whole preferred list with one font at size 1; the real size is applied later
     * through deriveFont with fontSize. Already cached glyphs stay in glyphMap.
     */
    void setDefaultFont(String name, int size, boolean antialias) {
        this.fontList.clear();
        this.fontList.add(new Font(name, 0, 1));
        this.fontSize = size;
        this.antialias = antialias;
        this.setRenderingHints();
    }

    /**
     * Registers the font's index on first sight, which lookupGlyph and cacheGlyphs depend on.
     */
    GlyphVector layoutGlyphVector(Font font, char[] text, int start, int limit, int layoutFlags) {
        if (!this.fontIndices.containsKey(font)) {
            this.fontIndices.put(font, this.fontIndices.size());
        }
        return font.layoutGlyphVector(this.fontRenderContext, text, start, limit, layoutFlags);
    }

    /**
     * canDisplayUpTo returns -1 when the whole range is displayable and otherwise the first
     * failing position, so a font is skipped only if it cannot show the first character; e.g. for
     * text "ab☃" with start 0, a font failing at 2 is still chosen. A system font found in the
     * second loop is appended to fontList, so later calls find it in the first loop.
     */
    Font lookupFont(char[] text, int start, int limit, int style) {
        int flag = Config.flag;
        Iterator iterator = this.fontList.iterator();
        while (iterator.hasNext()) {
            Font font = (Font) iterator.next();
            if (font.canDisplayUpTo(text, start, limit) == start) continue;
            Font derived = font.deriveFont(style, this.fontSize);
            if (flag == 0) return derived;
            System.out.println(decodedStrings[2] + font.getFontName() + "");
            this.fontList.add(font);
            return font.deriveFont(style, this.fontSize);
        }
        // Fall back to the installed system fonts and remember the first one that can display the text
        iterator = this.availableFonts.iterator();
        while (iterator.hasNext()) {
            Font font = (Font) iterator.next();
            if (font.canDisplayUpTo(text, start, limit) == start) continue;
            System.out.println(decodedStrings[2] + font.getFontName() + "");
            this.fontList.add(font);
            return font.deriveFont(style, this.fontSize);
        }
        // Reached when no font can show the first character.
        return ((Font) this.fontList.get(0)).deriveFont(style, this.fontSize);
    }

    /**
     * Returns null for a glyph that cacheGlyphs has not stored.
     */
    Glyph lookupGlyph(Font font, int glyphCode) {
        long fontKey = (long) ((Integer) this.fontIndices.get(font)).intValue() << 32;
        return (Glyph) this.glyphMap.get(fontKey | glyphCode);
    }

    void cacheGlyphs(Font font, char[] text, int start, int limit, int layoutFlags) {
        int flag = Config.flag;
        // Layout has to come first: it assigns the font index read on the next line.
        GlyphVector vector = this.layoutGlyphVector(font, text, start, limit, layoutFlags);
        Rectangle vectorBounds = null;
        long fontKey = (long) ((Integer) this.fontIndices.get(font)).intValue() << 32;
        int numGlyphs = vector.getNumGlyphs();
        Rectangle dirty = null;
        boolean vectorRendered = false;
        for (int index = 0; index < numGlyphs; ++index) {
            int glyphCode = vector.getGlyphCode(index);
            if (flag != 0) break;
            if (this.glyphMap.containsKey(fontKey | glyphCode)) continue;
            // The vector is drawn at most once per call and only when at least one glyph is
            // missing.
            if (!vectorRendered) {
                vectorRendered = true;
                // Spread the glyphs apart so that neighbouring glyph bounds do not overlap
                for (int i = 0; i < numGlyphs; ++i) {
                    Point2D position = vector.getGlyphPosition(i);
                    // Glyph i moves right by 2·i pixels, e.g. the third glyph (i = 2) shifts 4
                    // pixels.
                    position.setLocation(position.getX() + 2 * i, position.getY());
                    vector.setGlyphPosition(i, position);
                }
                // Bounds x and y can be negative because glyphs rise above the baseline; drawing
                // at (-x, -y) puts the box's corner at 0,0 of the scratch image.
                vectorBounds = vector.getPixelBounds(this.fontRenderContext, 0.0F, 0.0F);
                // The scratch image only grows, to at least the vector's size.
                if (this.atlasImage == null || vectorBounds.width > this.atlasImage.getWidth()
                        || vectorBounds.height > this.atlasImage.getHeight()) {
                    this.allocateGlyphImage(Math.max(vectorBounds.width, this.atlasImage.getWidth()),
                            Math.max(vectorBounds.height, this.atlasImage.getHeight()));
                }
                // Only the area about to be drawn is cleared.
                this.atlasGraphics.clearRect(0, 0, vectorBounds.width, vectorBounds.height);
                this.atlasGraphics.drawGlyphVector(vector, -vectorBounds.x, -vectorBounds.y);
            }
            // Uses the same offset as the drawing, so rect is in scratch-image coordinates.
            Rectangle rect = vector.getGlyphPixelBounds(index, (FontRenderContext) null, -vectorBounds.x,
                    -vectorBounds.y);
            // Wraps to a new row when the glyph plus gap overflows, e.g. cursorX 240 with width 20
            // gives 261 > 256, so the next row starts at cursorY + rowHeight + 1.
            if (this.cursorX + rect.width + 1 > 256) {
                this.cursorX = 1;
                this.cursorY += this.rowHeight + 1;
                this.rowHeight = 0;
            }
            // Texture is full: upload what is pending and start a new one
            if (this.cursorY + rect.height + 1 > 256) {
                // Pending glyphs are uploaded to the old texture before allocateTexture switches
                // textureId; glyphs already stored keep the old id.
                this.updateTexture(dirty);
                dirty = null;
                this.allocateTexture();
                this.cursorX = 1;
                this.cursorY = 1;
                this.rowHeight = 0;
            }
            if (rect.height > this.rowHeight) {
                this.rowHeight = rect.height;
            }
            this.textureGraphics.drawImage(this.atlasImage, this.cursorX, this.cursorY, this.cursorX + rect.width,
                    this.cursorY + rect.height, rect.x, rect.y, rect.x + rect.width, rect.y + rect.height,
                    (ImageObserver) null);
            // rect is reused to hold the texture position, feeding both the UVs and the dirty
            // union.
            rect.setLocation(this.cursorX, this.cursorY);
            Glyph glyph = new Glyph();
            glyph.textureId = this.textureId;
            glyph.texture = this.textureKey;
            glyph.width = rect.width;
            glyph.height = rect.height;
            // UVs divide by the texture size, e.g. x = 10 and width 8 give u1 = 10/256 ≈ 0.039 and
            // u2 = 18/256 ≈ 0.070.
            glyph.u1 = rect.x / 256.0F;
            glyph.v1 = rect.y / 256.0F;
            glyph.u2 = (rect.x + rect.width) / 256.0F;
            glyph.v2 = (rect.y + rect.height) / 256.0F;
            this.glyphMap.put(fontKey | glyphCode, glyph);
            // dirty is the bounding union of glyphs placed since the last upload, so untouched
            // texels between them are re-sent unchanged.
            if (dirty == null) {
                dirty = new Rectangle(this.cursorX, this.cursorY, rect.width, rect.height);
            } else {
                dirty.add(rect);
            }
            this.cursorX += rect.width + 1;
        }
        // A null dirty means nothing new was placed, and no GL call is made.
        this.updateTexture(dirty);
    }

    /**
     * pixelIntBuffer holds the rectangle packed with a row length equal to its width, as
     * updateImageBuffer writes it.
     */
    private void updateTexture(Rectangle dirty) {
        if (dirty != null) {
            this.updateImageBuffer(dirty.x, dirty.y, dirty.width, dirty.height);
            GlStateManager.bindTexture(this.textureId);
            GL11.glTexSubImage2D(GL11.GL_TEXTURE_2D, 0, dirty.x, dirty.y, dirty.width, dirty.height, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE,
                    this.pixelIntBuffer);
        }
    }

    /**
     * A new Graphics2D loses earlier hints, so they are set again; white paint means glyph shape
     * is carried in alpha.
     */
    private void allocateGlyphImage(int width, int height) {
        this.atlasImage = new BufferedImage(width, height, 2);
        this.atlasGraphics = this.atlasImage.createGraphics();
        this.setRenderingHints();
        this.atlasGraphics.setBackground(TRANSPARENT_BACKGROUND);
        this.atlasGraphics.setPaint(Color.WHITE);
    }

    /**
     * Fractional metrics off keeps glyph advances at whole pixels.
     */
    private void setRenderingHints() {
        this.atlasGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                this.antialias ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        this.atlasGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING,
                this.antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        this.atlasGraphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS,
                RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
    }

    /**
     * Clears the CPU image, makes a new GL texture and registers it with the texture manager under
     * textureKey so Glyph.texture resolves, then uploads the blank image. GL_ALPHA8 keeps only the
     * alpha channel, and nearest filtering keeps glyph edges sharp.
     */
    private void allocateTexture() {
        this.textureGraphics.clearRect(0, 0, 256, 256);
        this.textureId = GL11.glGenTextures();
        this.textureKey = new ResourceLocation(decodedStrings[1] + this.textureId);
        SimpleTexture texture = new SimpleTexture(this.textureKey);
        texture.textureId = this.textureId;
        Game.getMinecraft().getTextureManager().textureObjects.put(this.textureKey, texture);
        this.updateImageBuffer(0, 0, 256, 256);
        GlStateManager.bindTexture(this.textureId);
        GL11.glTexImage2D(GL11.GL_TEXTURE_2D, 0, GL11.GL_ALPHA8, 256, 256, 0, GL11.GL_RGBA, GL11.GL_UNSIGNED_BYTE, this.pixelIntBuffer);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_NEAREST);
        GL11.glTexParameteri(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_NEAREST);
    }

    /**
     * getRGB reads ARGB with a scan width equal to width, so rows are packed tightly from index 0.
     */
    private void updateImageBuffer(int x, int y, int width, int height) {
        int flag = Config.flag;
        this.textureImage.getRGB(x, y, width, height, this.pixelBuffer, 0, width);
        // Convert ARGB pixels to RGBA order for OpenGL
        for (int i = 0; i < width * height; ++i) {
            int argb = this.pixelBuffer[i];
            // Rotates left by 8, turning 0xAARRGGBB into 0xRRGGBBAA, e.g. 0x80FFFFFF becomes
            // 0xFFFFFF80.
            this.pixelBuffer[i] = argb << 8 | argb >>> 24;
            if (flag != 0) return;
        }
        this.pixelIntBuffer.clear();
        // The whole array is put, but GL reads only the first width·height ints.
        this.pixelIntBuffer.put(this.pixelBuffer);
        this.pixelIntBuffer.flip();
    }

    /**
     * Read by index: entry 0 names the starting font, 1 prefixes texture keys, 2 prefixes the font
     * log line.
     */
    private static final String[] decodedStrings;

    // XOR-decodes the string constants with a five-byte repeating key
    static {
        String[] sources = {"", "", ""};
        String[] strings = new String[3];
        for (int index = 0; index < sources.length; ++index) {
            char[] chars = sources[index].toCharArray();
            for (int i = 0; i < chars.length; ++i) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 24;
                        break;
                    case 1:
                        key = 109;
                        break;
                    case 2:
                        key = 1;
                        break;
                    case 3:
                        key = 109;
                        break;
                    default:
                        key = 37;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            strings[index] = new String(chars).intern();
        }
        decodedStrings = strings;
    }
}
