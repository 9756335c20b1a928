package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's audio settings. */
public class AudioParams {
    public boolean audioEnabled;
    public boolean enableMicCapture;
    public boolean enablePlaybackCapture;
    public boolean enablePassthroughAudio;
}
