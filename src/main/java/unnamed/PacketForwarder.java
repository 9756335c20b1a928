/*
 * Answers status-phase packets on a single connection. A chunk request gets a ServerStatus built
 * from the game's chunk data, and a position update is echoed back as a Pong carrying the tag's
 * value.
 */
package unnamed;

public class PacketForwarder implements TagVisitor {
    private final  GameServer game;
    private final  ClientConnection connection;

    public PacketForwarder(GameServer game, ClientConnection connection) {
        this.game = game;
        this.connection = connection;
    }
    @Override
    public void onIgnored(ChatComponent chat) {
    }

    @Override
    public void onChunkRequest(ChunkRequest request) {
        connection.sendPacket(new ServerStatus(game.getChunkData()));
    }

    @Override
    public void onPositionUpdate(LongTag tag) {
        connection.sendPacket(new Pong(tag.getValue()));
    }
}
