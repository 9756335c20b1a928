package unnamed;

/**
 * Stand-in for the base game's entry of a paged list of buttons and fields (FilteredEntry's base, which its file names
 * NamedEntry, the score packet's name): the control's id, its caption and whether it starts enabled.
 */
public class PageListEntry {
    public final int id;
    public final String caption;
    public final boolean enabled;

    public PageListEntry(int id, String caption, boolean enabled) {
        this.id = id;
        this.caption = caption;
        this.enabled = enabled;
    }
}
