package unnamed;

/**
 * Stand-in for the base game's local player (the client's own player; ScreenAwareEntity extends it). Skeleton for the
 * entity area to fill in: so far the play handler it sends through and the chat line it sends.
 */
public class ClientConfig {
    public final Game game;
    public final PacketSender connection;

    public ClientConfig(Game game, PacketSender connection) {
        this.game = game;
        this.connection = connection;
    }

    /** A line the player typed: sent to the server as a chat packet. */
    public void handleInput(String message) {
        this.connection.send(new ChatMessagePacket(message));
    }
}
