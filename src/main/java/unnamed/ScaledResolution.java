/*
 * Picks a GUI scale factor from the window size and the scale setting, then stores the scaled
 * dimensions. Scale grows while the next step still leaves at least 320 by 240, capped by the
 * setting.
 */
package unnamed;

public class ScaledResolution {
    private final double scaledWidth;
    private final double scaledHeight;
    private int width;
    private int height;
    private int scale;
    private static final String SPARE_TEXT;

    public ScaledResolution(final Game minecraft, int width, int height) {
        this.width = width;
        this.height = height;
        scale = 1;
        final boolean unicodeEnabled = minecraft.isUnicode();
        int guiScale = minecraft.settings.guiScale;
        // A setting of 0 means automatic, and 1000 acts as no cap.
        if (guiScale == 0) {
            guiScale = 1000;
        }
        // E.g. 1920x1080 on automatic: scales 2, 3 and 4 fit (1080/4 = 270), but 1080/5 = 216 <
        // 240, so scale stays 4.
        while (scale < guiScale && this.width / (scale + 1) >= 320 && this.height / (scale + 1) >= 240) {
            ++scale;
        }
        // Unicode text rounds an odd scale above 1 down to even, e.g. 3 becomes 2.
        if (unicodeEnabled && scale % 2 != 0 && scale != 1) {
            --scale;
        }
        scaledWidth = (double) this.width / scale;
        scaledHeight = (double) this.height / scale;
        // width and height are overwritten with the scaled sizes rounded up, e.g. 1366/4 = 341.5
        // becomes 342.
        this.width = MathHelper.ceil(scaledWidth);
        this.height = MathHelper.ceil(scaledHeight);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getScaledWidth() {
        return scaledWidth;
    }

    public double getScaledHeight() {
        return scaledHeight;
    }

    public int getScale() {
        return scale;
    }

    // Strings are stored XOR-masked and unmasked once at class load.
    private static String decode(final String text) {
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 106;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 40;
                    break;
                case 3:
                    key = 38;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        SPARE_TEXT = decode("");
    }
}
