package unnamed;

/** Stand-in for the base game's positioned sound: a sound at a place with volume and pitch. */
public class ParticleEffect2 implements Entity4 {
    protected final ResourceLocation location;
    protected float volume = 1.0F;
    protected float pitch = 1.0F;
    protected float xPosF, yPosF, zPosF;
    protected boolean repeat;
    protected int repeatDelay;
    protected AttenuationType attenuationType = AttenuationType.LINEAR;

    public ParticleEffect2(ResourceLocation location) { this.location = location; }
    public ParticleEffect2(ResourceLocation location, float volume, float pitch, float x, float y, float z) {
        this.location = location;
        this.volume = volume;
        this.pitch = pitch;
        this.xPosF = x;
        this.yPosF = y;
        this.zPosF = z;
    }

    public ResourceLocation getLocation() { return location; }
    public boolean canRepeat() { return repeat; }
    public int getRepeatDelay() { return repeatDelay; }
    public float getVolume() { return volume; }
    public float getPitch() { return pitch; }
    public float getXPosF() { return xPosF; }
    public float getYPosF() { return yPosF; }
    public float getZPosF() { return zPosF; }
    public AttenuationType getAttenuationType() { return attenuationType; }
}
