package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The mod's second saved list: entries of a name, a text and an on/off flag, managed by its list screen. */
public final class SaveManager {

    public final Worlds worlds = new Worlds();

    public static final class Worlds {
        private final List<ResourcePackEntry> worlds = new ArrayList<>();

        public List<ResourcePackEntry> getWorlds() {
            return worlds;
        }

        /** The list screen closed. The list is kept in memory only (no file of it is named anywhere): nothing to reload. */
        public void refresh() {
        }
    }
}
