package unnamed;

/** Stand-in for the base game's map colour: an index into the map palette and its RGB value. */
public class ColorTable {
    public static final ColorTable[] colors = new ColorTable[64];
    public static final ColorTable airColor = new ColorTable(0, 0);
    public static final ColorTable grassColor = new ColorTable(1, 8368696);
    public static final ColorTable stoneColor = new ColorTable(11, 7368816);
    public static final ColorTable woodColor = new ColorTable(13, 9402184);
    public static final ColorTable tntColor = new ColorTable(4, 16711680);

    public final int colorIndex;
    public final int colorValue;

    private ColorTable(int index, int color) {
        this.colorIndex = index;
        this.colorValue = color;
        colors[index] = this;
    }

    public int getColor() { return this.colorValue; }

    /** The colour at one of the four map shades (darker to brighter, then darkest), opaque. */
    public int getColor(int shade) {
        int f = shade == 3 ? 135 : shade == 2 ? 255 : shade == 0 ? 180 : 220;
        int r = (colorValue >> 16 & 255) * f / 255, g = (colorValue >> 8 & 255) * f / 255, b = (colorValue & 255) * f / 255;
        return -16777216 | r << 16 | g << 8 | b;
    }
}
