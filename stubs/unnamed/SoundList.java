package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's sound list of one event in a sounds file: its category, entries, replace flag. */
public class SoundList {
    private final List<EntryPart> parts = new ArrayList<EntryPart>();
    private boolean replace;
    private TextureType type = TextureType.MASTER;

    public List<EntryPart> getParts() { return parts; }
    public boolean isReplace() { return replace; }
    public void setReplace(boolean replace) { this.replace = replace; }
    public TextureType getType() { return type; }
    public void setType(TextureType type) { this.type = type; }
}
