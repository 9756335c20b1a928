package unnamed;

/** Stand-in for the base game's stitcher holder: a sprite with its size rounded to the mipmap grid. */
public class TextureSprite implements Comparable<TextureSprite> {
    private final Resource sprite;
    private final int width, height;

    public TextureSprite(Resource sprite, int mipmapLevels) {
        this.sprite = sprite;
        this.width = round(sprite.getWidth(), mipmapLevels);
        this.height = round(sprite.getHeight(), mipmapLevels);
    }

    private static int round(int size, int levels) {
        return (size >> levels) + ((size & (1 << levels) - 1) == 0 ? 0 : 1) << levels;
    }

    public Resource getSprite() { return sprite; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }

    /** Larger sprites first. */
    public int compareTo(TextureSprite o) {
        // Width comes before height here; the base game sorts by height first, then width, then
        // name.
        return o.width != width ? o.width - width : o.height != height ? o.height - height : sprite.getName().compareTo(o.sprite.getName());
    }
}
