package unnamed;

import java.io.IOException;

/** Stand-in for the base game's handshake packet: protocol version, server host and port, and the next state. */
public class ConnectRequest implements Packet2<HandshakeListener> {
    private int protocolVersion;
    private String host;
    private int port;
    private Component requestedState;

    public ConnectRequest() {
    }

    public ConnectRequest(int protocolVersion, String host, int port, Component requestedState) {
        this.protocolVersion = protocolVersion;
        this.host = host;
        this.port = port;
        this.requestedState = requestedState;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        this.protocolVersion = stream.readVarInt();
        this.host = stream.readString(255);
        this.port = stream.readShort() & 0xFFFF;
        this.requestedState = Component.getById(stream.readVarInt());
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeVarInt(this.protocolVersion);
        stream.writeString(this.host);
        stream.writeShort(this.port);
        stream.writeVarInt(this.requestedState.getId());
    }

    @Override
    public void accept(HandshakeListener handler) {
        handler.handle(this);
    }

    public Component getRequestedState() { return this.requestedState; }

    public int getProtocolVersion() { return this.protocolVersion; }
}
