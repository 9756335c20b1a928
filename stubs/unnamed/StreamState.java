package unnamed;

/** Stand-in for the base game's ingest-test states. */
public enum StreamState {
    UNINITIALIZED, STARTING, CONNECTING, TESTING, DONE_TESTING, FINISHED, CANCELLING, CANCELLED, FAILED
}
