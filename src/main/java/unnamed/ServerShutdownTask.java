/*
 * Wraps a ServerRunner in a Runnable whose run method asks that runner's server to begin shutting
 * down, so the request can be handed to any code that runs Runnables, such as a thread.
 */
package unnamed;

class ServerShutdownTask implements Runnable
{
    /**
     * Final and set once in the constructor, so each task always targets the same runner.
     */
    final ServerRunner owner;

    private static final String unusedString;

    /** Decodes a string constant stored in scrambled form */
    private static String decode(String s)
    {
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 15;
                    break;
                default:
                    key = 56;
                    break;
            }
            // Each char is XORed with one of five keys chosen by its index mod 5.
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static
    {
        unusedString = decode("");
    }

    ServerShutdownTask(ServerRunner serverIn)
    {
        this.owner = serverIn;
    }

    @Override
    public void run()
    {
        this.owner.server.initiateShutdown();
    }
}
