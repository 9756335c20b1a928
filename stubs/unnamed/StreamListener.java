package unnamed;

/** Stand-in for the base game's ingest-test listener: told of each state change. */
public interface StreamListener {
    void onStateChanged(StreamController tester, StreamState state);
}
