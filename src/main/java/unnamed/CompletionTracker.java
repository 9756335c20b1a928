/*
 * Tracks one chunk render job from PENDING to DONE and runs callbacks when it ends. setState,
 * finish and addCompletionTask change state under stateLock, which callers can also take through
 * getStateLock. finish marks the job done and runs the queued tasks, while a task added after that
 * runs at once.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class CompletionTracker {
   private final ChunkRenderer owner;
   private final ReentrantLock stateLock = new ReentrantLock();
   private final List completionTasks = Lists.newArrayList();
   private final CompletionKind kind;
   private BufferSetHolder listener;
   private Handler connection;
   private CompletionState state;
   private boolean finished;

   public CompletionTracker(ChunkRenderer owner, CompletionKind kind) {
      this.state = CompletionState.PENDING;
      this.owner = owner;
      this.kind = kind;
   }

   public CompletionState getState() {
      return this.state;
   }

   public ChunkRenderer getOwner() {
      return this.owner;
   }

   public Handler getConnection() {
      return this.connection;
   }

   public void setConnection(Handler connection) {
      this.connection = connection;
   }

   public BufferSetHolder getListener() {
      return this.listener;
   }

   public void setListener(BufferSetHolder listener) {
      this.listener = listener;
   }

   public void setState(CompletionState state) {
      this.stateLock.lock();

      try {
         this.state = state;
      } finally {
         this.stateLock.unlock();
      }

   }

   public void finish() {
      int flowFlag = Config.flowFlag;
      this.stateLock.lock();

      try {
         // A rebuild that ends without having reached DONE sets its owner dirty; a job already
         // DONE leaves the owner as it is.
         if (this.kind == CompletionKind.REBUILD && this.state != CompletionState.DONE) {
            this.owner.setDirty(true);
         }

         // finished is set under the lock before the tasks run, so a task added from another
         // thread waits for the lock and then runs immediately instead of being missed.
         this.finished = true;
         this.state = CompletionState.DONE;
         Iterator iterator = this.completionTasks.iterator();

         while(iterator.hasNext()) {
            Runnable runnable = (Runnable)iterator.next();
            runnable.run();
            if (flowFlag != 0) {
               return;
            }
         }
      } catch (Throwable e) {
         throw e;
      } finally {
         this.stateLock.unlock();
      }

   }

   public void addCompletionTask(Runnable task) {
      this.stateLock.lock();

      try {
         // The task stays in the list even when it runs here, so a later call to finish would run
         // it again.
         this.completionTasks.add(task);
         if (this.finished) {
            task.run();
         }
      } finally {
         this.stateLock.unlock();
      }

   }

   public ReentrantLock getStateLock() {
      return this.stateLock;
   }

   public CompletionKind getKind() {
      return this.kind;
   }

   public boolean isFinished() {
      return this.finished;
   }
}
