package unnamed;

/** The mod's settings that are not commands or modules. */
public final class ModConfig {

    public final CommandSettings commandSettings = new CommandSettings();
    /** The theme file: which theme draws each kind of GUI part (made at start). */
    public ServiceRegistry registry;
    /** Left shift in the pause menu hides (or shows again) the menu's button to the mod's controls screen. */
    public boolean pauseButtonHidden;

    public static final class CommandSettings {
        /** The character that starts a chat line meant for the mod's commands. */
        public char prefix = '.';
    }
}
