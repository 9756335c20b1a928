package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's start flags. */
public enum StartFlags {
    None, TTV_Start_BandwidthTest
}
