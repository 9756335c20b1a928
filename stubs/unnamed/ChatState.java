package unnamed;

/** Stand-in for the base game's stream-chat states. */
public enum ChatState {
    UNINITIALIZED, CONNECTING, CONNECTED, SHUTDOWN, DISCONNECTED
}
