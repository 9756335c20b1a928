package unnamed;

import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Stand-in for the base game's language list: the languages the resources offer (the built-in one only: no language
 * files are in this build) and the chosen one, by the options' language code.
 */
public class LanguageManager {
    private final SortedSet<WorldEntry> languages = new TreeSet<WorldEntry>();
    private final GameSettings settings;

    public LanguageManager(GameSettings settings) {
        this.settings = settings;
        this.languages.add(new WorldEntry("en_US", "English", "US", false));
    }

    public SortedSet<WorldEntry> getWorlds() {
        return this.languages;
    }

    public WorldEntry getSelected() {
        for (WorldEntry language : this.languages) {
            if (language.getKey().equals(this.settings.language)) {
                return language;
            }
        }
        return this.languages.first();
    }

    public void select(WorldEntry language) {
        this.settings.language = language.getKey();
    }

    /** The chosen language needs the large character set (none of these do). */
    public boolean isSet() {
        // Always false in this stub; in the base game the answer depends on the text of the loaded
        // language.
        return false;
    }

    /** The chosen language is written right to left. */
    public boolean isEnabled() {
        return this.getSelected().isActive();
    }
}
