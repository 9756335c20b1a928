package unnamed;

import java.util.List;
import java.util.concurrent.CancellationException;

import com.google.common.util.concurrent.FutureCallback;

/** Stand-in for the base game's end of a chunk upload: the chunk takes its new compiled state, the task is done. */
public class TaskCallback implements FutureCallback<List<Object>> {
    private final TaskWorker worker;
    private final CompletionTracker task;
    private final Handler compiled;

    public TaskCallback(TaskWorker worker, CompletionTracker task, Handler compiled) {
        this.worker = worker;
        this.task = task;
        this.compiled = compiled;
    }

    public void onSuccess(List<Object> result) {
        worker.reschedule(task);
        task.getStateLock().lock();
        try {
            // Returns quietly when the task is no longer uploading; the base game also logs a
            // warning here unless the task was finished.
            if (task.getState() != CompletionState.UPLOADING) {
                return;
            }
            task.setState(CompletionState.DONE);
        } finally {
            task.getStateLock().unlock();
        }
        task.getOwner().setRenderState(compiled);
    }

    public void onFailure(Throwable t) {
        worker.reschedule(task);
        if (!(t instanceof CancellationException) && !(t instanceof InterruptedException)) {
            TaskWorker.LOGGER.error("Chunk upload failed", t);
        }
    }
}
