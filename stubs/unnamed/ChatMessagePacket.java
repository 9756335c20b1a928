package unnamed;

import java.io.IOException;

/** Stand-in for the base game's client chat packet: a line the player typed (at most 100 characters). */
public class ChatMessagePacket implements Packet2<PacketHandler3> {
    private String message;

    public ChatMessagePacket() {
    }

    /** A chat line (type 0 chat, 1 system, 2 above the hotbar) sent to a player. */
    public ChatComponent component;
    public byte type;

    public ChatMessagePacket(ChatComponent component, byte type) {
        this.component = component;
        this.type = type;
    }

    public ChatMessagePacket(String message) {
        this.message = message.length() > 100 ? message.substring(0, 100) : message;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.message = stream.readString(100);
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeString(this.message);
    }

    /** Handled by the server, which is not part of this client. */
    @Override
    public void accept(PacketHandler3 handler) {
    }

    public String getMessage() { return this.message; }
}
