package unnamed;

/** Stand-in for the compiler's switch tables over facing ordinals (case number of each facing). */
public class FacingSwitchMap {
    /** South 1, north 2, west 3, east 4 (the bed and sleeping switches). */
    public static final int[] facingOrdinals = new int[Direction2.values().length];

    static {
        facingOrdinals[Direction2.SOUTH.ordinal()] = 1;
        facingOrdinals[Direction2.NORTH.ordinal()] = 2;
        facingOrdinals[Direction2.WEST.ordinal()] = 3;
        facingOrdinals[Direction2.EAST.ordinal()] = 4;
    }
}
