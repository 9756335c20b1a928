package tv.twitch.broadcast;

/** Stand-in for the streaming SDK's statistics callback. */
public interface IStatCallbacks {
    void statCallback(StatType type, long value);
}
