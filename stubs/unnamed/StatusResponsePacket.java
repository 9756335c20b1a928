package unnamed;

import java.io.IOException;

/** Stand-in for the base game's resource-pack status packet: the pack's hash and what became of it. */
public class StatusResponsePacket implements Packet2<PacketHandler> {
    private String hash;
    private ResponseStatus status;

    public StatusResponsePacket() {
    }

    public StatusResponsePacket(String hash, ResponseStatus status) {
        this.hash = hash.length() > 40 ? hash.substring(0, 40) : hash;
        this.status = status;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.hash = stream.readString(40);
        this.status = stream.readEnum(ResponseStatus.class);
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeString(this.hash);
        stream.writeEnum(this.status);
    }

    @Override
    public void accept(PacketHandler handler) {
        handler.handleResourcePackStatus(this);
    }

    public String getHash() { return this.hash; }

    public ResponseStatus getStatus() { return this.status; }
}
