package unnamed;

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.IStreamCallbacks;

/** Stand-in for the base game's ingest tester's stream callbacks: a finished stop lets the tester go on. */
public class StreamEventsHandler implements IStreamCallbacks {
    private final StreamController owner;

    public StreamEventsHandler(StreamController owner) {
        this.owner = owner;
    }

    public void stopCallback(ErrorCode result) {
        this.owner.stopInProgress = false;
        this.owner.started = false;
        this.owner.streamRunning = false;
        this.owner.connectionPending = false;
        this.owner.stopping = false;
    }
}
