package unnamed;

/** The mod's settings that are not commands or modules. */
public final class ModConfig {

    public final CommandSettings commandSettings = new CommandSettings();
    /** The theme file: which theme draws each kind of GUI part (made at start). */
    public ServiceRegistry registry;

    public static final class CommandSettings {
        /** The character that starts a chat line meant for the mod's commands. */
        public char prefix = '.';
    }
}
