package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/** Stand-in for the render add-ons' parsing helpers and warning log. */
public class ConfigHelper {
    public static void warn(String s) { GameUtils.warn(s); }

    public static String[] tokenize(String s, String delims) {
        List<String> out = new ArrayList<String>();
        StringTokenizer t = new StringTokenizer(s, delims);
        while (t.hasMoreTokens()) out.add(t.nextToken());
        return out.toArray(new String[out.size()]);
    }

    public static int parseInt(String s, int def) { return GameUtils.parseInt(s, def); }

    public static float parseFloat(String s, float def) {
        if (s == null) return def;
        try {
            return Float.parseFloat(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static float clamp(float v, float min, float max) { return GameUtils.clamp(v, min, max); }
}
