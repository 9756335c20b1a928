package unnamed;

/** Stand-in for the base game's client-side status handler interface. */
public interface PingListener extends PacketHandler3 {
    void onServerStatus(ServerStatus status);

    void onPong(Pong pong);

    void onFailure(ChatComponent reason);

    @Override
    default void onIgnored(ChatComponent reason) {
        this.onFailure(reason);
    }
}
