package unnamed;

/** Stand-in for the base game's sound pool entry: one sound file with its pitch and volume. */
public class TextureInfo {
    private final ResourceLocation location;
    private double pitch, volume;
    private final boolean streaming;

    public TextureInfo(ResourceLocation location, double pitch, double volume, boolean streaming) {
        this.location = location;
        this.pitch = pitch;
        this.volume = volume;
        this.streaming = streaming;
    }

    public TextureInfo(TextureInfo other) { this(other.location, other.pitch, other.volume, other.streaming); }

    public ResourceLocation getLocation() { return location; }
    public double getPitch() { return pitch; }
    public double getVolume() { return volume; }
    public void setPitch(double pitch) { this.pitch = pitch; }
    public void setVolume(double volume) { this.volume = volume; }
    public boolean isStreaming() { return streaming; }
}
