package unnamed;

import java.util.ArrayDeque;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListenableFutureTask;
import com.google.common.util.concurrent.Uninterruptibles;

/**
 * Stand-in for the base game's chunk render dispatcher: compile tasks go to worker threads (TaskWorker), each with
 * its set of vertex builders; finished layers are uploaded into the chunks' vertex buffers on the GL thread.
 */
public class TaskQueue {
    private final BlockingQueue<CompletionTracker> tasks = new ArrayBlockingQueue<CompletionTracker>(100);
    private final BlockingQueue<BufferSetHolder> builders = new LinkedBlockingQueue<BufferSetHolder>();
    private final Queue<ListenableFutureTask<Object>> uploads = new ArrayDeque<ListenableFutureTask<Object>>();
    private final Thread[] workers;
    private volatile Thread glThread;

    public TaskQueue(int workerCount) {
        workers = new Thread[workerCount];
        for (int i = 0; i < workerCount; i++) {
            builders.add(new BufferSetHolder());
            workers[i] = new Thread(new TaskWorker(this), "Chunk Batcher " + i);
            workers[i].setDaemon(true);
            workers[i].start();
        }
        builders.add(new BufferSetHolder());
    }

    public CompletionTracker take() throws InterruptedException { return tasks.take(); }

    public BufferSetHolder getDefaultContext() throws InterruptedException { return builders.take(); }

    public void requeue(BufferSetHolder holder) { builders.add(holder); }

    /** Queues the chunk's compile on the workers; false if the queue is full. */
    public boolean updateChunkLater(ChunkRenderer chunk) {
        glThread = Thread.currentThread();
        final CompletionTracker task = chunk.startCompileTask();
        task.addCompletionTask(new Runnable() {
            public void run() { tasks.remove(task); }
        });
        boolean queued = tasks.offer(task);
        if (!queued) task.finish();
        return queued;
    }

    /** Queues a translucent re-sort of the chunk. */
    public boolean updateTransparencyLater(ChunkRenderer chunk) {
        CompletionTracker task = chunk.startRebuildTask();
        // With no task, this gives false and adds no hook to take the task off the queue when it
        // finishes; the base game adds that hook and returns true when there is no task.
        return task != null && tasks.offer(task);
    }

    /** Uploads the layer's vertices into the chunk's buffer on the GL thread; the future ends when it is done. */
    public ListenableFuture enqueue(final Event layer, final BufferBuilder builder, final ChunkRenderer chunk, final Handler compiled) {
        ListenableFutureTask<Object> upload = ListenableFutureTask.create(new Runnable() {
            public void run() {
                RenderState buffer = chunk.getRenderQueue(layer.ordinal());
                if (buffer != null) {
                    buffer.upload(builder);
                }
            }
        }, null);
        if (Thread.currentThread() == glThread) {
            upload.run();
        } else {
            synchronized (uploads) {
                uploads.add(upload);
            }
        }
        return upload;
    }

    /** Runs the waiting uploads (on the GL thread); returns how many ran. */
    public int runChunkUploads() {
        // Runs every waiting upload with no time limit; the base game's version takes a deadline
        // and stops once it passes.
        glThread = Thread.currentThread();
        int n = 0;
        while (true) {
            ListenableFutureTask<Object> upload;
            synchronized (uploads) {
                upload = uploads.poll();
            }
            if (upload == null) return n;
            upload.run();
            n++;
        }
    }

    /** Stops the workers and waits for them: a chunk compiling now ends before another world's workers start. */
    public void stopWorkers() {
        for (Thread t : workers) t.interrupt();
        for (Thread t : workers) Uninterruptibles.joinUninterruptibly(t);
    }
}
