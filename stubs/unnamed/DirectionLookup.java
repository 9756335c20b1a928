package unnamed;

/** Stand-in for the compiler's switch table over facing ordinals: north 1, south 2, west 3, east 4. */
public class DirectionLookup {
    public static final int[] MAP = new int[Direction2.values().length];

    static {
        MAP[Direction2.NORTH.ordinal()] = 1;
        MAP[Direction2.SOUTH.ordinal()] = 2;
        MAP[Direction2.WEST.ordinal()] = 3;
        MAP[Direction2.EAST.ordinal()] = 4;
    }
}
