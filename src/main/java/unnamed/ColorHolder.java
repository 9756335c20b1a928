package unnamed;

/**
 * A glyph's place in a font texture: the texture, the glyph's size in texels and its texture corners (u1, v1 and
 * u2, v2).
 */
public class ColorHolder {

    /** Makes the place of a glyph at x, y of size width, height in a square texture of the given side. */
    public static final Factory FACTORY = (texture, x, y, width, height, side) -> new ColorHolder(texture, width, height,
            x / (float) side, y / (float) side, (x + width) / (float) side, (y + height) / (float) side);

    private final int texture;
    private final int width;
    private final int height;
    private final float u1;
    private final float v1;
    private final float u2;
    private final float v2;

    ColorHolder(int texture, int width, int height, float u1, float v1, float u2, float v2) {
        this.texture = texture;
        this.width = width;
        this.height = height;
        this.u1 = u1;
        this.v1 = v1;
        this.u2 = u2;
        this.v2 = v2;
    }

    public int getTexture() {
        return texture;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getU1() {
        return u1;
    }

    public float getV1() {
        return v1;
    }

    public float getU2() {
        return u2;
    }

    public float getV2() {
        return v2;
    }

    public interface Factory {
        ColorHolder create(int texture, int x, int y, int width, int height, int side);
    }
}
