package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for one of the base game's system-detail callables of a crash report: the memory use. */
class MemoryDetails implements Callable {
    final CrashReport report;

    MemoryDetails(CrashReport report) {
        this.report = report;
    }

    @Override
    public Object call() {
        // Raw byte counts only; the base game's detail also gives each figure in megabytes.
        return Runtime.getRuntime().freeMemory() + " free of " + Runtime.getRuntime().totalMemory() + " (max " + Runtime.getRuntime().maxMemory() + ")";
    }
}
