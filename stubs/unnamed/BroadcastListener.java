package unnamed;

/** Stand-in for the base game's reason a stream login failed. */
public enum BroadcastListener {
    FAILED, INVALID_TOKEN
}
