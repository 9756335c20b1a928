package unnamed;

/** Stand-in for the base game's client-side login handler interface. */
public interface GameNetHandler extends PacketHandler3 {
    void handleEncryptionRequest(EncryptionRequest request);

    void handleLoginSuccess(LoginSuccess success);

    void handleDisconnect(DisconnectPacket packet);

    void handleServerCheck(ServerCheck packet);
}
