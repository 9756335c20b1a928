package unnamed;

// Stand-in for the base game's string helper: ticks as m:ss, and the null-or-empty test.
public class Names {
    public static String formatTicks(int ticks) {
        int seconds = ticks / 20;
        int minutes = seconds / 60;
        seconds %= 60;
        return seconds < 10 ? minutes + ":0" + seconds : minutes + ":" + seconds;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
