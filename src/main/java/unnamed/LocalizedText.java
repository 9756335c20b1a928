/*
 * Static helpers forwarding to two I18n instances: the shared one from getInstance for
 * translation, formatting, key checks and its timestamp, and a separately built one that only
 * translateAlt uses.
 */
package unnamed;

public class LocalizedText {
    private static I18n translator = I18n.getInstance();
    private static I18n altTranslator = new I18n();

    public static String translate(String s) {
        return translator.translate(s);
    }

    public static String translateFormat(String id, Object... format) {
        return translator.format(id, format);
    }

    public static String translateAlt(String s) {
        return altTranslator.translate(s);
    }

    public static boolean hasTranslation(String s) {
        return translator.hasKey(s);
    }

    public static long getTimestamp() {
        return translator.getTimestamp();
    }
}
