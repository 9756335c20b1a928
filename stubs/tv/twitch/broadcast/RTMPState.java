package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's connection states, by their numbers. */
public enum RTMPState {
    Invalid, Idle, Initialize, Handshake, Connect, CreateStream, Publish, SendVideo, Shutdown, Error;

    public static RTMPState lookupValue(int value) {
        return value >= 0 && value < values().length ? values()[value] : Invalid;
    }
}
