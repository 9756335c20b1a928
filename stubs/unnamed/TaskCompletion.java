package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** Stand-in for the base game's clean-up of a chunk task: cancels its pending uploads. */
public class TaskCompletion implements Runnable {
    private final ListenableFuture future;

    public TaskCompletion(TaskWorker worker, ListenableFuture future) { this.future = future; }

    public void run() { future.cancel(false); }
}
