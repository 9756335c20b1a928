package unnamed;

import org.apache.logging.log4j.Marker;
import org.apache.logging.log4j.MarkerManager;

/** Stand-in for the base game's log markers of the stream parts. */
public final class LogMarkers {
    public static final Marker CHAT = MarkerManager.getMarker("STREAM_CHAT");

    private LogMarkers() {
    }
}
