package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The lines of the mod's remote text list, filled in the background by {@link RemoteListLoader}. */
public class RemoteList {

    public final List<String> lines = new CopyOnWriteArrayList<>();

    /** Starts loading the list on a thread of its own; returns that thread. */
    public Thread load() {
        Thread thread = new Thread(new RemoteListLoader(this), "remote list");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }
}
