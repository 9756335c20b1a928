package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Stand-in for the render add-ons' utility statics (logging, option switches, parsing, pack access). */
public class GameUtils {
    private static final Logger LOGGER = LogManager.getLogger();

    public static void log(String s) { LOGGER.info(s); }
    public static void logInfo(String s) { LOGGER.info(s); }
    public static void logWarning(String s) { LOGGER.warn(s); }
    public static void warn(String s) { LOGGER.warn(s); }
    public static void logError(String s) { LOGGER.error(s); }

    public static float clamp(float v, float min, float max) { return v < min ? min : v > max ? max : v; }

    public static GameSettings getGameSettings() { return Game.getInstance().settings; }

    public static GameSettings getOptions() { return getGameSettings(); }

    /** Whether custom skies are switched on. */
    public static boolean isEnabled() { return getGameSettings().customSkies; }

    /** The game's resource packs, bottom first. */
    public static PackSource[] getPackSources() {
        java.util.List<PackSource> packs = Game.getInstance().resourceManager.getPacks();
        return packs.toArray(new PackSource[packs.size()]);
    }

    /** The top pack that has the resource, or null. */
    public static PackSource getPackFor(ResourceLocation location) {
        PackSource[] packs = getPackSources();
        for (int i = packs.length - 1; i >= 0; i--) {
            if (packs[i].contains(location)) return packs[i];
        }
        return null;
    }

    private static int packCount = -1;

    /** True when the pack list changed since the last call. */
    public static boolean isPackListStale() {
        int n = getPackSources().length;
        boolean stale = n != packCount;
        packCount = n;
        return stale;
    }

    public static boolean resourceExists(ResourceLocation location) { return getPackFor(location) != null; }

    /** The resource's stream from the game's packs, or null if none has it. */
    public static java.io.InputStream openResource(ResourceLocation location) throws java.io.IOException {
        PackSource pack = getPackFor(location);
        return pack == null ? null : pack.openStream(location);
    }

    /** The number in the text, or the default when there is none. */
    public static int parseInt(String s, int def) {
        if (s == null) return def;
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
