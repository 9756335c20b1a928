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
    public final SettingButton keyPlayerList = new SettingButton("key.playerlist", org.lwjgl.input.Keyboard.KEY_TAB);
    public final SettingButton keyBindChat = new SettingButton("key.chat", org.lwjgl.input.Keyboard.KEY_T);
    public final SettingButton keyBindCommand = new SettingButton("key.command", org.lwjgl.input.Keyboard.KEY_SLASH);
    public ChatVisibility chatVisibility = ChatVisibility.FULL;
    public boolean chatColours = true;
    public float chatOpacity = 1.0F;
    public float chatScale = 1.0F;
    public float chatWidth = 1.0F;
    public float chatHeightFocused = 1.0F;
    public float chatHeightUnfocused = 0.44366196F;
    public int thirdPersonView;
    public boolean heldItemTooltips = true;
}
