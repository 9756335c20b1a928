package unnamed;

/** Stand-in for the base game's server address: host and port from "host[:port]" (the game's port 25565 by default). */
public class ServerAddress {
    private final String host;
    private final int port;

    private ServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * Does no SRV record lookup and no bracketed IPv6 parsing, unlike the base game's address
     * parser, which does both.
     */
    public static ServerAddress fromString(String address) {
        String text = address.trim();
        int colon = text.lastIndexOf(':');
        if (colon > 0 && text.indexOf(':') == colon) {
            try {
                return new ServerAddress(text.substring(0, colon), Integer.parseInt(text.substring(colon + 1)));
            } catch (NumberFormatException e) {
                return new ServerAddress(text.substring(0, colon), 25565);
            }
        }
        return new ServerAddress(text, 25565);
    }

    public String getHost() {
        return this.host;
    }

    public int getPort() {
        return this.port;
    }
}
