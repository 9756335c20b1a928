package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for one of the base game's system-detail callables of a crash report: the JVM arguments. */
class LauncherDetails implements Callable {
    final CrashReport report;

    LauncherDetails(CrashReport report) {
        this.report = report;
    }

    @Override
    public Object call() {
        // The base game lists only -X flags.
        return java.lang.management.ManagementFactory.getRuntimeMXBean().getInputArguments().toString();
    }
}
