package unnamed;

/** Stand-in for the base game's language: its code, name and region, and whether it is written right to left. */
public class WorldEntry implements Comparable<WorldEntry> {
    private final String key;
    private final String name;
    private final String region;
    private final boolean bidirectional;

    public WorldEntry(String key, String name, String region, boolean bidirectional) {
        this.key = key;
        this.name = name;
        this.region = region;
        this.bidirectional = bidirectional;
    }

    public String getKey() {
        return this.key;
    }

    public boolean isActive() {
        return this.bidirectional;
    }

    @Override
    public String toString() {
        return String.format("%s (%s)", this.name, this.region);
    }

    @Override
    public int compareTo(WorldEntry other) {
        return this.key.compareTo(other.key);
    }
}
