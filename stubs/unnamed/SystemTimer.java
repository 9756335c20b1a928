package unnamed;

/** Stand-in for the base game's clock helper: milliseconds of the game's timer. */
public class SystemTimer {
    public static long getTime() { return Game.getSystemTime(); }
}
