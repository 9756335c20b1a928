package unnamed;

/** The tag of the last account login started. */
public final class Launcher {

    public static String lastLaunchTag;

    private Launcher() {
    }
}
