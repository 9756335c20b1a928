package unnamed;

import java.util.concurrent.Callable;

/** Stand-in for one of the base game's system-detail callables of a crash report: the Java VM. */
class ModDetails implements Callable {
    final CrashReport report;

    ModDetails(CrashReport report) {
        this.report = report;
    }

    @Override
    public Object call() {
        // The base game's detail gives the VM name, info and vendor rather than its version.
        return System.getProperty("java.vm.name") + " " + System.getProperty("java.vm.version");
    }
}
