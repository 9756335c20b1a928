package unnamed;

/** Stand-in for the base game's dedicated server as the shutdown hook's owner: the server it stops. */
public class ServerRunner {
    public final GameServer server;

    public ServerRunner(GameServer server) { this.server = server; }
}
