package unnamed;

/** A laid-out string of the TrueType font: its glyphs (sorted by texture) and its width. */
public class CachedLayout {

    public final String text;
    public SortableEntry[] entries;
    public int width;

    public CachedLayout(String text) {
        this.text = text;
    }
}
