package unnamed;

/** Stand-in for the base game's stats progress iface: a screen that waits for the server's statistics. */
public interface ActionListener2 {
    /** The loading picture, one frame each 150 ms, while the statistics have not come. */
    String[] splashTexts = {"oooooo", "Oooooo", "oOoooo", "ooOooo", "oooOoo", "ooooOo", "oooooO"};

    /** Whether the statistics have come and the screen shows them. */
    boolean isReady();

    /** The statistics have come (a screen that lays itself out at once has nothing to do). */
    default void dismiss() {
    }
}
