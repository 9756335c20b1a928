package unnamed;

/** Stand-in for the connected-texture add-on's render context of one block: its render pass, level and side flags. */
public class TextureContext {
    private final int layer;
    private final int level;
    private final boolean[] sideFlags = new boolean[4];

    public TextureContext(int layer, int level) {
        this.layer = layer;
        this.level = level;
    }

    public int getLayer() { return layer; }
    public int getLevel() { return level; }

    /** North, south, east, west flags the add-on fills while it picks a tile. */
    public boolean[] getSideFlags() { return sideFlags; }
}
