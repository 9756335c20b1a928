/*
 * Holds one shared cached thread pool whose threads are named worker and marked as daemons, so
 * running tasks never keep the JVM from exiting.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** The mod's background workers: tasks given to the pool run on daemon threads. */
public final class Workers {

    public static final Executor pool = Executors.newCachedThreadPool(task -> {
        Thread thread = new Thread(task, "worker");
        thread.setDaemon(true);
        return thread;
    });

    private Workers() {
    }
}
