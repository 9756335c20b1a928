/*
 * Keeps a width-by-height array of packed RGB ints in memory beside the texture id from
 * AbstractTexture, and copies it to that texture through Encoder. The size constructor allocates
 * both; the image constructor fills the array from the image and uploads once. Callers then edit
 * the array from getPixels and call refreshTexture; load does nothing.
 */
package unnamed;

import java.awt.image.BufferedImage;
import java.io.IOException;

public class DynamicTexture extends AbstractTexture {
    private static final String name;
    private final int[] pixels;
    private final int width;
    private final int height;

    static {
        name = decode("");
    }

    /**
     * Each character is XORed with one of five keys picked by its position mod 5; for example,
     * position 7 uses the case 2 key. The result is interned.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        for (; index < chars.length; ++index) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 15;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    public DynamicTexture(BufferedImage image) {
        this(image.getWidth(), image.getHeight());
        // A scan size equal to width packs rows with no gap, so pixel (x, y) sits at index y *
        // width + x; the array exists here because this(...) ran first.
        image.getRGB(0, 0, width, height, pixels, 0, width);
        refreshTexture();
    }

    public DynamicTexture(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
        Encoder.allocateTexture(getTextureId(), width, height);
    }

    @Override
    public void load(ResourceManager resourceManager) throws IOException { }

    public void refreshTexture() {
        Encoder.uploadPixels(getTextureId(), pixels, width, height);
    }

    public int[] getPixels() {
        return pixels;
    }
}
