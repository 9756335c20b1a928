package unnamed;

/** Stand-in for the base game's server-side login handler interface. */
public interface PacketVisitor extends PacketHandler3 {
    void onLoginSuccess(LoginStart start);

    void onEncryptionResponse(SecretKeyPacket packet);

    void onStatusUpdate(ChatComponent reason);

    @Override
    default void onIgnored(ChatComponent reason) {
        this.onStatusUpdate(reason);
    }
}
