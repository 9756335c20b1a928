package unnamed;

/** Stand-in for the base game's sound event accessor of one file: its weight and its pool entry. */
public class TextureLayer implements Identified {
    private final TextureInfo entry;
    private final int weight;

    public TextureLayer(TextureInfo entry, int weight) {
        this.entry = entry;
        this.weight = weight;
    }

    public int getId() { return weight; }
    public Object getValue() { return new TextureInfo(entry); }
}
