package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for one of the base game's system-detail callables of a crash report: the operating system. */
class OperatingSystemDetails implements Callable {
    final CrashReport report;

    OperatingSystemDetails(CrashReport report) {
        this.report = report;
    }

    @Override
    public Object call() {
        return System.getProperty("os.name") + " (" + System.getProperty("os.arch") + ") " + System.getProperty("os.version");
    }
}
