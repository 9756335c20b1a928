package unnamed;

/** Stand-in for the base game's font metadata section: per-character widths, spacing and shift (256 each). */
public class FontWidths implements Io {
    public final float[] widths;
    public final float[] shifts;
    public final float[] spacings;

    public FontWidths(float[] widths, float[] shifts, float[] spacings) {
        this.widths = widths;
        this.shifts = shifts;
        this.spacings = spacings;
    }
}
