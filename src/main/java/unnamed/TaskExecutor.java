/*
 * Interface for an executor that runs submitted runnables, returns a ListenableFuture, and reports
 * shutdown.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public interface TaskExecutor {

    ListenableFuture submit(Runnable runnableToSchedule);

    boolean isShutdown();
}
