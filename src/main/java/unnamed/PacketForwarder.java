package unnamed;

public class PacketForwarder implements TagVisitor {
    private final  Game game;
    private final  ClientConnection connection;

    public PacketForwarder(Game game, ClientConnection connection) {
        this.game = game;
        this.connection = connection;
    }
    @Override
    public void onIgnored(ChatComponent chat) {
    }

    @Override
    public void onChunkRequest(ChunkRequest request) {
        connection.sendPacket(new ChunkDataPacket(game.getChunkData()));
    }

    @Override
    public void onPositionUpdate(LongTag tag) {
        connection.sendPacket(new PositionPacket(tag.getValue()));
    }
}
