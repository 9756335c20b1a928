package unnamed;

/** Stand-in for the base game's positioned sound record: a sound heard everywhere, such as music. */
public class SoundEvent extends ParticleEffect2 {
    public SoundEvent(ResourceLocation location, float volume, float pitch, float x, float y, float z, AttenuationType attenuation) {
        super(location);
        this.volume = volume;
        this.pitch = pitch;
        this.xPosF = x;
        this.yPosF = y;
        this.zPosF = z;
        this.attenuationType = attenuation;
    }

    public static SoundEvent create(ResourceLocation location) {
        return new SoundEvent(location, 1.0F, 1.0F, 0.0F, 0.0F, 0.0F, AttenuationType.NONE);
    }

    public static SoundEvent create(ResourceLocation location, float pitch) {
        return new SoundEvent(location, 0.25F, pitch, 0.0F, 0.0F, 0.0F, AttenuationType.NONE);
    }
}
