package unnamed;

import java.io.IOException;

/** Stand-in for the base game's login disconnect packet: the reason the server refused the player. */
public class DisconnectPacket implements Packet2<GameNetHandler> {
    private ChatComponent reason;

    public DisconnectPacket() {
    }

    public DisconnectPacket(ChatComponent reason) {
        this.reason = reason;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.reason = stream.readChatComponent();
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeChatComponent(this.reason);
    }

    @Override
    public void accept(GameNetHandler handler) {
        handler.handleDisconnect(this);
    }

    public ChatComponent getReason() { return this.reason; }
}
