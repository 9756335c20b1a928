package unnamed;

/**
 * Stand-in for the base game's integrated server: the server of a single-player game, owned by its player, whose
 * player list is the project's integrated one (ServerLoginHandler, which keeps the owner's data).
 */
public class LocalServer extends GameServer {
    private final String ownerName;

    public LocalServer(String ownerName) {
        this.ownerName = ownerName;
        this.setServerOwner(ownerName);
    }

    public String getOwnerName() { return this.ownerName; }

    /** Opened to the local network. */
    private boolean published;
    public boolean isPublished() { return this.published; }

    /**
     * Loads the worlds of the settings, the overworld, the nether and the end (no save folder: their chunks are made by
     * their generators), and starts the player list over them, whose chunk map sends the chunks within the view distance
     * of each player.
     */
    public World3 loadWorld(LevelSettings settings, int viewDistance) {
        for (int i = 0; i < 3; ++i) {
            this.worldServers[i] = new World3(new PlayerDataFile(), new LevelInfo(settings, "world"), new int[] {0, -1, 1}[i], new TickHost());
        }
        ServerLoginHandler list = new ServerLoginHandler(this);
        list.setWorlds(this.worldServers);
        list.setViewDistance(viewDistance);
        this.setServerPlayerList(list);
        return this.worldServers[0];
    }
}
