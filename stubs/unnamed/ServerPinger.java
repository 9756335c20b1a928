package unnamed;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stand-in for the base game's server-list pinger: servers whose status ping failed wait for the older ping.
 * Made on a server-list row (ServerListEntry submits it to its pool) it is that row's ping task: it pings the row's
 * server through its screen's pinger, and a server it cannot reach gets no ping time.
 */
public class ServerPinger implements Runnable {
    static final Logger logger = LogManager.getLogger();
    private final List<ServerProfile> olderPing = new ArrayList<ServerProfile>();
    private final ServerListEntry row;

    public ServerPinger() {
        this(null);
    }

    public ServerPinger(ServerListEntry row) {
        this.row = row;
    }

    public void submit(ServerProfile server) {
        this.olderPing.add(server);
    }

    public List<ServerProfile> getOlderPing() { return this.olderPing; }

    /** Opens a status connection to the server; its listener fills in the server's status and ping time. */
    public void ping(ServerProfile server) throws Exception {
        ServerAddress address = ServerAddress.fromString(server.address);
        ClientConnection connection = ClientConnection.connectTcp(InetAddress.getByName(address.getHost()), address.getPort());
        connection.setPacketListener(new ServerStatusListener(this, server, connection));
        connection.sendPacket(new ConnectRequest(47, address.getHost(), address.getPort(), Component.STATUS));
        connection.sendPacket(new ChunkRequest());
    }

    @Override
    public void run() {
        try {
            this.row.parent.getPinger().ping(this.row.serverData);
        } catch (Exception e) {
            // The base game sets fixed texts here instead of the exception's message: "Can't
            // resolve hostname" for an unknown host, else "Can't connect to server.".
            this.row.serverData.timestamp = -1L;
            this.row.serverData.owner = ChatFormatting.DARK_RED + String.valueOf(e.getMessage());
        }
    }
}
