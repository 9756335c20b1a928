package tv.twitch.broadcast;

import tv.twitch.ErrorCode;

/**
 * Stand-in for the streaming SDK's broadcast stream. Without the native library nothing is sent: buffers can't be
 * allocated, and starting, stopping and submitting frames answer not initialized.
 */
public class Stream {
    private IStreamCallbacks streamCallbacks;
    private IStatCallbacks statCallbacks;

    public IStreamCallbacks getStreamCallbacks() {
        return this.streamCallbacks;
    }

    public void setStreamCallbacks(IStreamCallbacks callbacks) {
        this.streamCallbacks = callbacks;
    }

    public IStatCallbacks getStatCallbacks() {
        return this.statCallbacks;
    }

    public void setStatCallbacks(IStatCallbacks callbacks) {
        this.statCallbacks = callbacks;
    }

    /** Leaves the given settings as they are. */
    public ErrorCode getDefaultParams(VideoParams params) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public FrameBuffer allocateFrameBuffer(int size) {
        return new FrameBuffer(false);
    }

    public ErrorCode randomizeFrameBuffer(FrameBuffer buffer) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode start(VideoParams video, AudioParams audio, IngestServer server, StartFlags flags, boolean async) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode stop(boolean async) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode submitVideoFrame(FrameBuffer buffer) {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }

    public ErrorCode pollStats() {
        return ErrorCode.TTV_EC_NOT_INITIALIZED;
    }
}
