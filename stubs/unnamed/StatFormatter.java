package unnamed;

/** Stand-in for the base game's achievement description formatter (fills the translated text). */
public interface StatFormatter {
    String format(String text);
}
