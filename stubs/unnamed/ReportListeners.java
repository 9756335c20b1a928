package unnamed;

/** Stand-in for the base game's crash-report listener hook; this build registers no listeners. */
public class ReportListeners {
    public static void broadcast(CrashReport report) {
    }
}
