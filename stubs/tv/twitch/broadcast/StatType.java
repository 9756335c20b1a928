package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's statistic kinds. */
public enum StatType {
    TTV_ST_RTMPSTATE, TTV_ST_RTMPDATASENT
}
