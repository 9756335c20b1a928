package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the base game's translator: key to text from the loaded language table (empty here, so a key
 * gives itself back), and format = the translated text with the arguments filled in.
 */
public class I18n {
    private static final I18n INSTANCE = new I18n();
    private static final Map<String, String> TABLE = new HashMap<String, String>();
    private static long lastUpdate;

    public static I18n getInstance() {
        return INSTANCE;
    }

    public static void put(String key, String text) {
        TABLE.put(key, text);
        lastUpdate = System.currentTimeMillis();
    }

    public static String translate(String key) {
        String text = TABLE.get(key);
        return text == null ? key : text;
    }

    public static String format(String key, Object... args) {
        String text = translate(key);
        try {
            return String.format(text, args);
        } catch (java.util.IllegalFormatException e) {
            // A text that does not fit its arguments comes back unformatted, while the base game
            // returns it behind a format-error prefix.
            return text;
        }
    }

    public static boolean hasKey(String key) {
        return TABLE.containsKey(key);
    }

    public static boolean hasTranslation(String key) {
        return hasKey(key);
    }

    public static long getTimestamp() {
        return lastUpdate;
    }
}
