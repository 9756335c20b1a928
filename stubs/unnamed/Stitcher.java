package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the base game's atlas stitcher: packs sprites into a growing power-of-two area of SpriteNodes. */
public class Stitcher {
    private final int maxWidth, maxHeight, mipmapLevels;
    private final List<TextureSprite> holders = new ArrayList<TextureSprite>();
    private final List<SpriteNode> slots = new ArrayList<SpriteNode>();
    private int width, height;

    /**
     * The powerOfTwo and maxTile arguments are ignored in this stub, unlike the base game's
     * stitcher, which uses both when it sizes the atlas and its sprites.
     */
    public Stitcher(int maxWidth, int maxHeight, boolean powerOfTwo, int maxTile, int mipmapLevels) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.mipmapLevels = mipmapLevels;
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    public void addSprite(Resource sprite) { holders.add(new TextureSprite(sprite, mipmapLevels)); }

    public void stitch() {
        Collections.sort(holders);
        for (TextureSprite h : holders) {
            if (!place(h)) {
                throw new WrappedException(h, "no room for " + h.getSprite().getName());
            }
        }
    }

    private boolean place(TextureSprite h) {
        for (SpriteNode slot : slots) {
            if (slot.insert(h)) return true;
        }
        while (true) {
            boolean wider = width <= height;
            int nw = Math.max(h.getWidth(), wider ? Math.max(1, width * 2) : width);
            int nh = Math.max(h.getHeight(), wider ? height : height * 2);
            nw = PackUtils.roundToPowerOfTwo(nw);
            nh = PackUtils.roundToPowerOfTwo(Math.max(nh, h.getHeight()));
            if (nw > maxWidth || nh > maxHeight) return false;
            if (nw > width) slots.add(new SpriteNode(width, 0, nw - width, Math.max(nh, 1)));
            if (nh > height) slots.add(new SpriteNode(0, height, width, nh - height));
            width = nw;
            height = nh;
            for (SpriteNode slot : slots) {
                if (slot.insert(h)) return true;
            }
        }
    }

    /** The stitched sprites, each placed in the atlas. */
    public List<Resource> getSprites() {
        List<SpriteNode> filled = new ArrayList<SpriteNode>();
        for (SpriteNode slot : slots) slot.collectSprites(filled);
        List<Resource> out = new ArrayList<Resource>();
        for (SpriteNode slot : filled) {
            Resource s = slot.getSprite().getSprite();
            s.initSprite(width, height, slot.getX(), slot.getY(), false);
            out.add(s);
        }
        return out;
    }
}
