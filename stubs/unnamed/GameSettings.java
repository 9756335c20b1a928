package unnamed;

/** Stand-in for the base game's options (only the ones the built files read). */
public class GameSettings {
    public boolean anaglyph;
    public boolean useVbo;
    public boolean useFramebuffer = true;
    public boolean showDebugInfo;
    public boolean profilerEnabled;
    public boolean clearWater;
    public boolean grayscale;
}
