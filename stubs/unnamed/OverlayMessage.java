package unnamed;

/** Stand-in for the base game's boss bar state: the boss's name, how many more frames it shows, and its health share. */
public final class OverlayMessage {
    /**
     * Fields only here; the base game also has a method that sets them from a boss.
     */
    public static String text;
    public static int ticks;
    public static float progress;

    private OverlayMessage() {
    }
}
