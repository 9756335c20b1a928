package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the base game's file-writing thread: calls each queued writer until it has nothing left. */
public class SaveScheduler implements Runnable {
    private static final SaveScheduler INSTANCE = new SaveScheduler();
    private final List<ChunkSaver> queue = new ArrayList<ChunkSaver>();
    private volatile boolean busy;

    private SaveScheduler() {
        Thread thread = new Thread(this, "File IO Thread");
        thread.setDaemon(true);
        thread.setPriority(1);
        thread.start();
    }

    public static SaveScheduler getInstance() {
        return INSTANCE;
    }

    public void enqueue(ChunkSaver saver) {
        synchronized (this.queue) {
            if (!this.queue.contains(saver)) {
                this.queue.add(saver);
                this.queue.notifyAll();
            }
        }
    }

    @Override
    public void run() {
        while (true) {
            ChunkSaver saver;
            synchronized (this.queue) {
                while (this.queue.isEmpty()) {
                    this.busy = false;
                    try {
                        this.queue.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                this.busy = true;
                saver = this.queue.get(0);
            }
            // Runs writes back to back; the base game's thread sleeps between writes unless a
            // caller waits to finish.
            if (!saver.saveNext()) {
                synchronized (this.queue) {
                    this.queue.remove(saver);
                }
            }
        }
    }

    /** Waits until every queued writer is done. */
    public void waitForFinish() throws InterruptedException {
        while (true) {
            synchronized (this.queue) {
                if (this.queue.isEmpty() && !this.busy) {
                    return;
                }
            }
            Thread.sleep(10L);
        }
    }
}
