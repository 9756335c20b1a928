package unnamed;

/** Stand-in for the base game's options (only the ones the built files read). */
public class GameSettings {
    public final SettingButton keyBindAttack = new SettingButton("key.attack", -100);
    public final SettingButton keyBindSneak = new SettingButton("key.sneak", org.lwjgl.input.Keyboard.KEY_LSHIFT);
    public boolean anaglyph;
    public boolean useVbo;
    public boolean useFramebuffer = true;
    public boolean showDebugInfo;
    public boolean profilerEnabled;
    public boolean clearWater;
    public boolean grayscale;
    public int guiScale;
    /** Detail of the sky: custom sky layers show from 8 up. */
    public int detailLevel = 8;
    public boolean customSkies = true;
}
