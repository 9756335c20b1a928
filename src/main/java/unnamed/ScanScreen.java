/*
 * Command node for a position-based scan. The constructor registers a ScanEventHandler and three
 * subcommands, each given this. sendUsage then steps through recording a start point from the
 * player, cancelling pending positions, or launching a ScanTask on the worker pool. lastPosition,
 * pendingPositions and dirty are package-visible state for those helpers.
 */
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.vecmath.Vector3d;

public class ScanScreen extends CommandNode
{
    final VertexBufferBuilder renderer = new DefaultVertexBufferBuilder(new VertexFormat(4), 0.75F, 2.0F);
    Vector3d lastPosition = null;
    /**
     * CopyOnWriteArrayList lets readers iterate without locking while other code adds or clears
     * entries.
     */
    final List<Vector3d> pendingPositions = new CopyOnWriteArrayList<Vector3d>();

    public ScanScreen()
    {
        super(labels[4], labels[7]);
        EventBus.getInstance().addHandler(new ScanEventHandler(this));
        children.add(new PositionCommand(this, labels[9], labels[3]));
        children.add(new ScanSubcommand(this, labels[2], labels[6]));
        children.add(new ScanActionCommand(this, labels[5], labels[8]));
    }

    @Override
    protected void reportInvalid(String last, List<String> arguments)
    {
    }

    /**
     * volatile, so a write by one thread is seen by others without locking. sendUsage sets it
     * after submitting a task.
     */
    volatile boolean dirty = false;

    @Override
    public void sendUsage()
    {
        int flowFlag = Config.flowFlag;

        // A call with no start point records the player's current position, reports it rounded
        // through labels[1], then returns.
        if (lastPosition == null)
        {
            lastPosition = new Vector3d(GameClient.getPlayer().posX, GameClient.getPlayer().posY, GameClient.getPlayer().posZ);
            GameClient.displayMessage(String.format(labels[1], Math.round(GameClient.getPlayer().posX), Math.round(GameClient.getPlayer().posY), Math.round(GameClient.getPlayer().posZ)));

            if (flowFlag == 0)
            {
                return;
            }
        }

        // With positions pending, the start point and list are reset and a message is shown. The
        // next call begins again by recording a new start point.
        if (!pendingPositions.isEmpty())
        {
            lastPosition = null;
            pendingPositions.clear();
            GameClient.displayMessage(labels[0]);

            if (flowFlag == 0)
            {
                return;
            }
        }

        // Otherwise a ScanTask runs on Workers.pool starting from lastPosition.
        Workers.pool.execute(new ScanTask(this, lastPosition));
        dirty = true;
    }

    private static final String[] labels;

    static
    {
        // Ten strings decoded once at class load; the constructor and sendUsage pick them by
        // index.
        labels = new String[] {decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
    }

    // Undoes the XOR applied to the embedded strings
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            // The key cycles through five values by index modulo 5, and applying decode twice
            // restores the input.
            switch (i % 5)
            {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 113;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 71;
                    break;
            }

            chars[i] = (char)(chars[i] ^ key);
        }

        return new String(chars).intern();
    }
}
