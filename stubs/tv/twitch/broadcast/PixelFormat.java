package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's pixel formats. */
public enum PixelFormat {
    TTV_PF_BGRA, TTV_PF_ABGR, TTV_PF_RGBA, TTV_PF_ARGB
}
