package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's encoder effort levels. */
public enum EncodingCpuUsage {
    TTV_ECU_LOW, TTV_ECU_MEDIUM, TTV_ECU_HIGH
}
