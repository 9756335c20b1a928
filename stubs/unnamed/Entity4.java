package unnamed;

/** Stand-in for the base game's sound instance interface. */
public interface Entity4 {
    ResourceLocation getLocation();
    boolean canRepeat();
    int getRepeatDelay();
    float getVolume();
    float getPitch();
    float getXPosF();
    float getYPosF();
    float getZPosF();
    AttenuationType getAttenuationType();
}
