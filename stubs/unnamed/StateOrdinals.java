package unnamed;

import tv.twitch.broadcast.StatType;

/** Stand-in for the compiler's switch tables over the ingest-test states and the stream statistic kinds. */
final class StateOrdinals {
    static final int[] stateMap = new int[StreamState.values().length];
    static final int[] statTypes = new int[StatType.values().length];

    static {
        stateMap[StreamState.STARTING.ordinal()] = 1;
        stateMap[StreamState.DONE_TESTING.ordinal()] = 2;
        stateMap[StreamState.CONNECTING.ordinal()] = 3;
        stateMap[StreamState.TESTING.ordinal()] = 4;
        stateMap[StreamState.CANCELLING.ordinal()] = 5;
        stateMap[StreamState.UNINITIALIZED.ordinal()] = 6;
        stateMap[StreamState.FINISHED.ordinal()] = 7;
        stateMap[StreamState.CANCELLED.ordinal()] = 8;
        stateMap[StreamState.FAILED.ordinal()] = 9;
        statTypes[StatType.TTV_ST_RTMPSTATE.ordinal()] = 1;
        statTypes[StatType.TTV_ST_RTMPDATASENT.ordinal()] = 2;
    }

    private StateOrdinals() {
    }
}
