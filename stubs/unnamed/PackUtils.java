package unnamed;

/** Stand-in for the render add-ons' texture and pack helpers. */
public class PackUtils {

    /** The smallest power of two not below n. */
    public static int roundToPowerOfTwo(int n) {
        int p = 1;
        while (p < n) p <<= 1;
        return p;
    }
}
