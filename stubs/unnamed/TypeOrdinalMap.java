package unnamed;

/** Stand-in for the compiler's switch table over facings (south 1, north 2, west 3, east 4). */
public class TypeOrdinalMap {
    public static final int[] ordinalMap = new int[Direction2.values().length];

    static {
        ordinalMap[Direction2.SOUTH.ordinal()] = 1;
        ordinalMap[Direction2.NORTH.ordinal()] = 2;
        ordinalMap[Direction2.WEST.ordinal()] = 3;
        ordinalMap[Direction2.EAST.ordinal()] = 4;
    }
}
