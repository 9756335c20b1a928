/*
 * Named thread that runs the server's task once: run calls process on server.task, and the thread
 * ends when that call returns.
 */
package unnamed;

class WorkerThread extends Thread
{
    final GameServer server;
    
    /**
     * The name is passed to Thread, and the server reference is kept for run to use.
     */
    WorkerThread(final GameServer server, final String name) {
        super(name);
        this.server = server;
    }
    
    @Override
    public void run() {
        this.server.task.process();
    }
    
    private static final String lookupKey;
    
    static {
        // XOR-decodes the string constant
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key is chosen by index mod 5, and the result is interned.
            switch (i % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 47;
                    break;
                default:
                    key = 104;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        lookupKey = new String(chars).intern();
    }
}
