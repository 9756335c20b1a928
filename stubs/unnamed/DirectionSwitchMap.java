package unnamed;

/** Stand-in for the compiler's switch table over facing ordinals: down 1, up 2, north 3, south 4, west 5, east 6. */
public class DirectionSwitchMap {
    public static final int[] ordinals = new int[Direction2.values().length];

    static {
        for (Direction2 d : Direction2.values()) ordinals[d.ordinal()] = d.getIndex() + 1;
    }
}
