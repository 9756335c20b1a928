package unnamed;

// Stand-in for the base game's grass colouriser: a 256x256 colour table looked up by temperature and rainfall.
public class Sender {
    private static int[] buffer = new int[65536];

    public static void setBuffer(int[] colors) {
        buffer = colors;
    }

    public static int of(double temperature, double rainfall) {
        rainfall = rainfall * temperature;
        int i = (int) ((1.0D - temperature) * 255.0D);
        int j = (int) ((1.0D - rainfall) * 255.0D);
        int k = j << 8 | i;
        return k > buffer.length ? -65281 : buffer[k];
    }
}
