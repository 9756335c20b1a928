package unnamed;

import tv.twitch.ErrorCode;
import tv.twitch.broadcast.IngestServer;
import tv.twitch.chat.ChatUserInfo;

/**
 * Stand-in for the base game's streaming service that failed to start (here: the streaming library is not on this
 * machine). It keeps the error; it is never ready, logged in or streaming, and has no ingest servers or chat users.
 */
public class FailedBroadcastService implements BroadcastService {
    private final Throwable error;

    public FailedBroadcastService(Throwable error) {
        this.error = error;
    }

    public Throwable getError() {
        return this.error;
    }

    public void initialize() {
    }

    public void release() {
    }

    public void update() {
    }

    public boolean isReady() {
        return false;
    }

    public boolean isStreaming() {
        return false;
    }

    public boolean isPaused() {
        return false;
    }

    public void setPosition(TextBase text, long position) {
    }

    public void setRange(TextBase text, long start, long end) {
    }

    public boolean hasPendingWork() {
        return false;
    }

    public void flush() {
    }

    public void reset() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void cancel() {
    }

    public void finish() {
    }

    public IngestServer[] getIngestServers() {
        return new IngestServer[0];
    }

    public void refresh() {
    }

    /** No ingest test runs without the service. */
    public StreamController getConfig() {
        return null;
    }

    public boolean isEnabled() {
        return false;
    }

    public int getState() {
        return 0;
    }

    public boolean isConnected() {
        return false;
    }

    public String getUsername() {
        return null;
    }

    public ChatUserInfo getUserInfo(String name) {
        return null;
    }

    public void setToken(String token) {
    }

    public boolean isLoggedIn() {
        return false;
    }

    public ErrorCode getLastError() {
        return null;
    }

    public boolean isAuthenticated() {
        return false;
    }

    public void setMuted(boolean muted) {
    }

    public boolean isRecording() {
        return false;
    }

    public BroadcastListener getListener() {
        return BroadcastListener.FAILED;
    }
}
