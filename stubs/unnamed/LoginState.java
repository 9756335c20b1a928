package unnamed;

/** Stand-in for the base game's server-side login steps. */
public enum LoginState {
    HELLO,
    KEY,
    AUTHENTICATING,
    READY_TO_ACCEPT,
    DELAY_ACCEPT,
    ACCEPTED
}
