package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** Stand-in for the base game's server-list pinger: servers whose status ping failed wait for the older ping. */
public class ServerPinger {
    static final Logger logger = LogManager.getLogger();
    private final List<ServerProfile> olderPing = new ArrayList<ServerProfile>();

    public void submit(ServerProfile server) {
        this.olderPing.add(server);
    }

    public List<ServerProfile> getOlderPing() { return this.olderPing; }
}
