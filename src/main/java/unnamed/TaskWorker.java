/*
 * Worker loop that takes CompletionTracker jobs from a TaskQueue and moves each one from PENDING
 * to PROCESSING to SUBMITTED under the tracker's own lock. A job gets a buffer holder, either the
 * worker's fixed one or one from the queue, and is rendered from the player's eye position. It
 * then has one queue entry enqueued per enabled Event, or a single TRANSLUCENT entry, and the
 * combined future gets a completion task and a callback. The loop ends on interruption, or after
 * reporting a crash for any other Throwable.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TaskWorker
implements Runnable
{
    private static final String RESERVED_TEXT;
    private static final String messages[];

    static final Logger LOGGER;

    static {
        RESERVED_TEXT = decode("");
        messages = new String[] {decode(""), decode(""), decode(""), decode(""), decode("")};
        LOGGER = LogManager.getLogger();
    }

    private final BufferSetHolder context;
    private final TaskQueue taskQueue;

    // XOR-decodes an obfuscated string constant
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 57;
                    break;
                case 3:
                    key = 8;
                    break;
                default:
                    key = 92;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public TaskWorker(TaskQueue taskQueue) {
        this(taskQueue, null);
    }

    public TaskWorker(TaskQueue taskQueue, BufferSetHolder context) {
        this.taskQueue = taskQueue;
        this.context = context;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // An InterruptedException from take ends the loop with a debug message.
                CompletionTracker refData = this.taskQueue.take();
                this.processTask(refData);
                continue;
            }
            catch (InterruptedException e) {
                LOGGER.debug(messages[1]);
                break;
            }
            catch (Throwable throwable) {
                // Any other failure is turned into a crash report, and the worker stops instead of
                // taking more jobs.
                CrashReport crashReport = CrashReport.fromThrowable(throwable, messages[0]);
                Game.getInstance().report(Game.getInstance().createReport(crashReport));
                break;
            }
        }
    }

    protected void processTask(CompletionTracker refData) throws InterruptedException {
        int flowFlag = Config.flowFlag;
        // The check and set happen under the lock so that two workers cannot both claim the same
        // PENDING tracker.
        refData.getStateLock().lock();
        try {
            if (refData.getState() == CompletionState.PENDING) {
                refData.setState(CompletionState.PROCESSING);
            } else {
                // Finished trackers are skipped silently; any other state that is not PENDING is
                // logged before the job is dropped.
                if (!refData.isFinished()) {
                    LOGGER.warn(messages[4] + refData.getState() + messages[2]);
                }
                return;
            }
        }
        finally {
            refData.getStateLock().unlock();
        }
        if (flowFlag != 0) {
            try {
                if (!refData.isFinished()) {
                    LOGGER.warn(messages[4] + refData.getState() + messages[2]);
                }
            }
            finally {
                refData.getStateLock().unlock();
            }
            return;
        }
        Entity3 entity = Game.getInstance().getPlayer();
        if (entity == null) {
            refData.finish();
            if (flowFlag == 0) return;
        }
        // The listener is set before rendering and later supplies the buffer for each Event.
        refData.setListener(this.resolveContext());
        float x = (float) entity.posX;
        // The view point is the player's eye, meaning feet y plus eye height: posY 64.0 with an
        // eye height of 1.62 gives 65.62.
        float y = (float) entity.posY + entity.getEyeHeight();
        float z = (float) entity.posZ;
        CompletionKind kind = refData.getKind();
        if (kind == CompletionKind.ALL_EVENTS) {
            refData.getOwner().renderVisible(x, y, z, refData);
        }
        if (kind == CompletionKind.SINGLE_EVENT) {
            refData.getOwner().renderOverlay(x, y, z, refData);
        }
        // The state is checked again after rendering because another thread may have changed it.
        // If it is no longer PROCESSING, the buffer holder goes back through reschedule and
        // nothing is enqueued.
        refData.getStateLock().lock();
        try {
            if (refData.getState() != CompletionState.PROCESSING) {
                if (!refData.isFinished()) {
                    LOGGER.warn(messages[4] + refData.getState() + messages[3]);
                }
                this.reschedule(refData);
                return;
            }
            // SUBMITTED marks that upload tasks now exist for this tracker.
            refData.setState(CompletionState.SUBMITTED);
        }
        finally {
            refData.getStateLock().unlock();
        }
        Handler handler = refData.getConnection();
        ArrayList arrayList = Lists.newArrayList();
        if (kind == CompletionKind.ALL_EVENTS) {
            // Only events that the handler enables get a task; with none enabled, the list stays
            // empty.
            for (Event event : Event.values()) {
                if (handler.isEnabled(event)) {
                    arrayList.add(this.taskQueue.enqueue(event, refData.getListener().getBuffer(event), refData.getOwner(), handler));
                }
            }
        }
        if (kind == CompletionKind.SINGLE_EVENT) {
            arrayList.add(this.taskQueue.enqueue(Event.TRANSLUCENT, refData.getListener().getBuffer(Event.TRANSLUCENT), refData.getOwner(), handler));
        }
        // allAsList succeeds only when every queued task succeeds and fails if any one fails; for
        // an empty list it completes at once.
        ListenableFuture listenableFuture = Futures.allAsList(arrayList);
        refData.addCompletionTask(new TaskCompletion(this, listenableFuture));
        Futures.addCallback(listenableFuture, new TaskCallback(this, refData, handler));
    }

    private BufferSetHolder resolveContext() throws InterruptedException {
        // A worker built without a holder asks the queue for one on each job; an
        // InterruptedException from that call propagates through processTask to run.
        return this.context != null ? this.context : this.taskQueue.getDefaultContext();
    }

    final void reschedule(CompletionTracker refData) {
        // Only holders borrowed from the queue are returned to it; a worker's own fixed holder is
        // kept.
        if (this.context == null) {
            this.taskQueue.requeue(refData.getListener());
        }
    }
}
