package unnamed;

/** Stand-in for the base game's block step sound: name, volume and pitch. */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType WOOD = new SoundType("wood", 1.0F, 1.0F);
    public static final SoundType GRASS = new SoundType("grass", 1.0F, 1.0F);
    /**
     * Glass breaks with dig.stone here, while the base game's glass breaks with dig.glass.
     */
    public static final SoundType GLASS = new SoundType("stone", 1.0F, 1.0F);
    public static final SoundType SNOW = new SoundType("snow", 1.0F, 1.0F);
    public static final SoundType SAND = new SoundType("sand", 1.0F, 1.0F);
    public static final SoundType METAL = new SoundType("stone", 1.0F, 1.5F);

    public final String soundName;
    public final float volume;
    public final float pitch;

    public SoundType(String name, float volume, float pitch) {
        this.soundName = name;
        this.volume = volume;
        this.pitch = pitch;
    }

    public float getVolume() { return this.volume; }
    public float getPitch() { return this.pitch; }
    public String getBreakSound() { return "dig." + this.soundName; }
    public String getStepSound() { return "step." + this.soundName; }
    public String getPlaceSound() { return this.getBreakSound(); }
}
