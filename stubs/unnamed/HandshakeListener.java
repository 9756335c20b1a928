package unnamed;

/** Stand-in for the base game's server-side handshake handler interface. */
public interface HandshakeListener extends PacketHandler3 {
    void handle(ConnectRequest request);
}
