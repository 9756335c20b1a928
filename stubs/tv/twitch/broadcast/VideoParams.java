package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's video settings. */
public class VideoParams {
    public int outputWidth;
    public int outputHeight;
    public int targetFps;
    public int maxKbps;
    public PixelFormat pixelFormat;
    public EncodingCpuUsage encodingCpuUsage;
    public boolean disableAdaptiveBitrate;
    public boolean verticalFlip;
}
