package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's native frame buffer: without the native library none can be allocated. */
public class FrameBuffer {
    private boolean valid;

    public FrameBuffer(boolean valid) {
        this.valid = valid;
    }

    public boolean getIsValid() {
        return this.valid;
    }

    public void free() {
        this.valid = false;
    }
}
