package unnamed;

/** Stand-in for the base game's sound list entry: a file or another event, with volume, pitch, weight, streaming. */
public class EntryPart {
    /** What the entry names. */
    public enum Type { FILE, SOUND_EVENT }

    private final String name;
    private Type type = Type.FILE;
    private double volume = 1.0D, pitch = 1.0D;
    private int weight = 1;
    private boolean stream;

    public EntryPart(String name) { this.name = name; }

    public String getName() { return name; }
    public Type getPartType() { return type; }
    public void setPartType(Type type) { this.type = type; }
    public double getFirstValue() { return pitch; }
    public double getSecondValue() { return volume; }
    public void setPitch(double pitch) { this.pitch = pitch; }
    public void setVolume(double volume) { this.volume = volume; }
    public int getWeight() { return weight; }
    public void setWeight(int weight) { this.weight = weight; }
    public boolean isFlagged() { return stream; }
    public void setStream(boolean stream) { this.stream = stream; }
}
