package unnamed;

/** Stand-in for the base game's string helper. */
public class StringUtil {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    /** The text without its formatting codes (section sign and the code char). */
    public static String stripControlCodes(String text) { return text.replaceAll("(?i)\u00a7[0-9a-fk-or]", ""); }

    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }
}
