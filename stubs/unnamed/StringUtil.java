package unnamed;

/** Stand-in for the base game's string helper. */
public class StringUtil {
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEmpty(String text) {
        return isNullOrEmpty(text);
    }
}
