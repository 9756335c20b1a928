package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for one of the base game's system-detail callables of a crash report: the class path. */
class InputDetails implements Callable {
    final CrashReport report;

    InputDetails(CrashReport report) {
        this.report = report;
    }

    @Override
    public Object call() {
        return System.getProperty("java.class.path");
    }
}
