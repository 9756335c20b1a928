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
    public static boolean objectsEqual(Object a, Object b) { return a == b || a != null && a.equals(b); }

    /** A copy of the array, of its own element type, with the object added at the end. */
    public static Object[] append(Object[] array, Object obj) {
        Object[] grown = (Object[]) java.lang.reflect.Array.newInstance(array.getClass().getComponentType(), array.length + 1);
        System.arraycopy(array, 0, grown, 0, array.length);
        grown[array.length] = obj;
        return grown;
    }
    public static void logError(String s) { LOGGER.error(s); }

    public static float clamp(float v, float min, float max) { return v < min ? min : v > max ? max : v; }

    public static GameSettings getGameSettings() { return Game.getInstance().settings; }

    public static GameSettings getOptions() { return getGameSettings(); }

    public static String[] tokenize(String s, String delims) { return ConfigHelper.tokenize(s, delims); }

    public static boolean hasResource(ResourceLocation location) { return resourceExists(location); }

    /** Whether the game is running and has its packs. */
    public static boolean isReady() { return Game.getInstance() != null; }

    public static boolean isFancyEnabled() { return getGameSettings().fancyGraphics; }

    /** Animation switches of the special sprites: water, lava, fire, portal and all others. */
    public static boolean isDefaultEnabled() { return getGameSettings().animatedWater; }
    public static boolean isSolidEnabled() { return getGameSettings().animatedLava; }
    public static boolean isMipmapEnabled() { return getGameSettings().animatedFire; }
    public static boolean isCutoutEnabled() { return getGameSettings().animatedPortal; }
    public static boolean isAnimationEnabled() { return getGameSettings().animatedTextures; }

    /** The bottom pack, which has the game's own resources. */
    public static PackSource getDefaultPackSource() { return getPackSources()[0]; }

    /** A hash of a position and a face, the same for the same place. */
    public static int seededHash(BlockPos pos, int face) {
        int h = pos.getX() * 3129871 ^ pos.getZ() * 116129781 ^ pos.getY() + face * 37;
        h = h * h * 42317861 + h * 11;
        return h >>> 16 & 0x7fff;
    }

    public static String intArrayToString(int[] a) { return java.util.Arrays.toString(a); }

    public static String arrayToString(Object[] a) { return java.util.Arrays.toString(a); }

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
