package unnamed;

/** Stand-in for the compiler's switch tables over enum ordinals (case number of each constant). */
public class EnumSwitchMap {
    /** Axis of a facing: X 1, Y 2, Z 3. */
    public static final int[] ordinalMap = table(VariantType.values().length);
    /** Rail shapes: the straight and the ascending ones, 1 to 6. */
    public static final int[] railDirection = table(RailDirection.values().length);

    private static int[] table(int n) {
        int[] t = new int[n];
        for (int i = 0; i < n; i++) t[i] = i + 1;
        return t;
    }
}
