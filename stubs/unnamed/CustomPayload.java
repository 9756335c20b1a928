package unnamed;

import io.netty.buffer.ByteBuf;

import java.io.IOException;

/** Stand-in for the base game's client plugin-message packet: a channel name and its data (at most 32767 bytes). */
public class CustomPayload implements Packet2<PacketHandler3> {
    private String channel;
    private DataStream data;

    public CustomPayload() {
    }

    public CustomPayload(String channel, DataStream data) {
        if (data.buffer().writerIndex() > 32767) {
            throw new IllegalArgumentException("Payload may not be larger than 32767 bytes");
        }
        this.channel = channel;
        this.data = data;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.channel = stream.readString(20);
        // There is no upper bound on the size read here; the base game's packet throws an
        // IOException above 32767 bytes.
        int size = stream.buffer().readableBytes();
        this.data = new DataStream(stream.buffer().readBytes(size));
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeString(this.channel);
        stream.buffer().writeBytes(this.data.buffer(), this.data.buffer().readerIndex(), this.data.buffer().readableBytes());
    }

    /** Handled by the server, which is not part of this client. */
    @Override
    public void accept(PacketHandler3 handler) {
    }

    public String getChannel() {
        return this.channel;
    }

    public ByteBuf getData() {
        return this.data.buffer();
    }
}
