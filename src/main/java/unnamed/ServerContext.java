package unnamed;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/** Block finder: while it is on, the blocks of the chosen kinds seen while chunks are built are collected (up to 1500). */
public class ServerContext extends ListeningComponent {

    /** The block kinds looked for. */
    public final Set<Config> targetContexts = new CopyOnWriteArraySet<>();
    /** The blocks found. */
    public final List<PlacedEntry> placedEntries = new CopyOnWriteArrayList<>();

    public ServerContext() {
        super("", "", 0, 0x55FF55);
        listeners.add(new EntryCollectingHandler(this));
    }
}
