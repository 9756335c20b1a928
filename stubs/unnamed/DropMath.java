package unnamed;

/** Stand-in for the base game's foliage colouriser: colour by temperature and rainfall, and the basic leaf colour. */
public class DropMath {
    private static int[] buffer = new int[65536];

    public static void setBuffer(int[] colors) { buffer = colors; }

    public static int between(double temperature, double rainfall) {
        rainfall *= temperature;
        int i = (int) ((1.0D - temperature) * 255.0D);
        int j = (int) ((1.0D - rainfall) * 255.0D);
        return buffer[j << 8 | i];
    }

    public static int zero() { return 4764952; }
}
