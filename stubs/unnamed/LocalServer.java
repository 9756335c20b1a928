package unnamed;

/** Stand-in for the base game's integrated server: the server of a single-player game, owned by its player. */
public class LocalServer extends GameServer {
    private final String ownerName;

    public LocalServer(String ownerName) { this.ownerName = ownerName; }

    public String getOwnerName() { return this.ownerName; }

    /** Opened to the local network. */
    private boolean published;
    public boolean isPublished() { return this.published; }
}
