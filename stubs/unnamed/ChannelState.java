package unnamed;

/** Stand-in for the base game's stream-chat channel states. */
public enum ChannelState {
    UNKNOWN, CONNECTING, JOINED, DISCONNECTING, DISCONNECTED
}
