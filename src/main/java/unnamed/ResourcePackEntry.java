package unnamed;

/** An entry of the mod's second saved list: a name, a text and an on/off flag. */
public class ResourcePackEntry {
    public final String name;
    public final String text;
    public final boolean enabled;

    public ResourcePackEntry(String name, String text, boolean enabled) {
        this.name = name;
        this.text = text;
        this.enabled = enabled;
    }
}
