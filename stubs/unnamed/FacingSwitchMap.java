package unnamed;

/** Stand-in for the compiler's switch tables over facing ordinals (case number of each facing). */
public class FacingSwitchMap {
    /** South 1, north 2, west 3, east 4 (the bed and sleeping switches). */
    public static final int[] facingOrdinals = new int[Direction2.values().length];
    /** The village piece base's name of the same table. */
    public static final int[] VALUES = facingOrdinals;

    /** Up 1, down 2, left 3, right 4 (the item model's sprite-edge switches). */
    public static final int[] caseIndex = new int[Owner.values().length];

    static {
        for (Owner o : Owner.values()) caseIndex[o.ordinal()] = o.ordinal() + 1;
        facingOrdinals[Direction2.SOUTH.ordinal()] = 1;
        facingOrdinals[Direction2.NORTH.ordinal()] = 2;
        facingOrdinals[Direction2.WEST.ordinal()] = 3;
        facingOrdinals[Direction2.EAST.ordinal()] = 4;
    }
}
