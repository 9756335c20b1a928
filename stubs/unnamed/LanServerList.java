package unnamed;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base game's list of LAN worlds found: each announcement gives a world's text and port; the
 * announcing host and port make the address, and each address is listed once.
 */
public class LanServerList {
    private final List<String[]> servers = new ArrayList<String[]>();
    private boolean changed;

    public synchronized void handlePacket(String message, InetAddress from) {
        String port = LanBroadcaster.parsePort(message);
        if (port == null) {
            return;
        }
        String address = from.getHostAddress() + ":" + port;
        for (String[] server : this.servers) {
            if (server[1].equals(address)) {
                return;
            }
        }
        this.servers.add(new String[] {LanBroadcaster.parseMotd(message), address});
        this.changed = true;
    }

    /** Each world found: its text and its address. */
    public synchronized List<String[]> getServers() {
        return new ArrayList<String[]>(this.servers);
    }

    public synchronized boolean wasChanged() {
        // Nothing here ever clears this flag; the base game's list has a call that resets it.
        return this.changed;
    }
}
