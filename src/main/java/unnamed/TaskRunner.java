/*
 * Starts a ConnectThread that receives this runner with a host and port, and it keeps the
 * connection in task for shutdown.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TaskRunner {
   static final Logger logger = LogManager.getLogger();
   final ConnectContext context;
   ClientConnection task;
   /**
    * Declared volatile so a stop requested on one thread is seen by the thread that reads it.
    */
   volatile boolean stopRequested = false;
   private static final String tag = "".intern();
   private static final String threadName = "".intern();

   public TaskRunner(ConnectContext context) {
      this.context = context;
   }

   public void launch(String host, int port) {
      (new ConnectThread(this, threadName, host, port)).start();
   }

   public void stop() {
      this.stopRequested = true;
   }

   /**
    * A connected task only has its channel flushed; a task that is not connected is handed to
    * handleDisconnection. A null task does nothing.
    */
   public void shutdown() {
      if(this.task != null) {
         if(this.task.isConnected()) {
            this.task.flushChannel();
            if(Config.flag == 0) {
               return;
            }
         }

         this.task.handleDisconnection();
      }

   }
}
