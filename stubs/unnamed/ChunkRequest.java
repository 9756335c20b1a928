package unnamed;

/** Stand-in for the base game's status query packet (client asks for the server's status; no fields). */
public class ChunkRequest implements Packet2<TagVisitor> {
    @Override
    public void read(DataStream stream) {
    }

    @Override
    public void write(DataStream stream) {
    }

    @Override
    public void accept(TagVisitor handler) {
        handler.onChunkRequest(this);
    }
}
