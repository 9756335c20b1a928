package unnamed;

/** Stand-in for the base game's map colour: an index into the map palette and its RGB value. */
public class ColorTable {
    /**
     * Only the indices built in this class are filled and every other slot stays null, unlike the
     * base game, which also defines the colours of the other map materials.
     */
    public static final ColorTable[] colors = new ColorTable[64];
    public static final ColorTable airColor = new ColorTable(0, 0);
    public static final ColorTable grassColor = new ColorTable(1, 8368696);
    public static final ColorTable stoneColor = new ColorTable(11, 7368816);
    public static final ColorTable woodColor = new ColorTable(13, 9402184);
    public static final ColorTable tntColor = new ColorTable(4, 16711680);

    /** The map colours of the sixteen dyes, white to black. */
    private static final ColorTable[] DYES = {new ColorTable(8, 16777215), new ColorTable(15, 14188339), new ColorTable(16, 11685080),
            new ColorTable(17, 6724056), new ColorTable(18, 15066419), new ColorTable(19, 8375321), new ColorTable(20, 15892389),
            new ColorTable(21, 5000268), new ColorTable(22, 10066329), new ColorTable(23, 5013401), new ColorTable(24, 8339378),
            new ColorTable(25, 3361970), new ColorTable(26, 6704179), new ColorTable(27, 6717235), new ColorTable(28, 10040115),
            new ColorTable(29, 1644825)};

    /** The map colour of the dye with the given wool metadata. */
    public static ColorTable forDye(int meta) { return DYES[meta & 15]; }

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
