package unnamed;

import java.io.IOException;

/** Stand-in for the base game's client-status packet: the client asks the server for something (a status kind). */
public class MessageChat implements Packet2<PacketHandler3> {
    private ChatFormat status;

    public MessageChat() {
    }

    public MessageChat(ChatFormat status) {
        this.status = status;
    }

    public ChatFormat getStatus() { return this.status; }

    @Override
    public void read(DataStream stream) throws IOException {
        this.status = ChatFormat.values()[stream.readVarInt()];
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeVarInt(this.status.ordinal());
    }

    @Override
    public void accept(PacketHandler3 handler) {
        if (handler instanceof PacketHandler) ((PacketHandler) handler).handleClientStatus(this);
    }
}
