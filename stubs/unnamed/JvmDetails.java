package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for one of the base game's system-detail callables of a crash report: the Java version and vendor. */
class JvmDetails implements Callable {
    final CrashReport report;

    JvmDetails(CrashReport report) {
        this.report = report;
    }

    @Override
    public Object call() {
        return System.getProperty("java.version") + ", " + System.getProperty("java.vendor");
    }
}
