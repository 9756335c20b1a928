/*
 * Builds ordinalMap, which maps Variant ordinals to the numbers 1 to 4 for DELTA, GAMMA, EPSILON
 * and ZETA; every other ordinal keeps the default 0. The same static block first sets tag by
 * running a per-character XOR pass over a char array. The table is built inside the branch that
 * finishes that pass, so both are set exactly once before the loop breaks.
 */
package unnamed;

final class EnumOrdinalMap3
{
    /**
     * The array is sized by Variant.values().length, so any ordinal is a valid index. For example,
     * if GAMMA's ordinal were 0, ordinalMap[0] would be 2.
     */
    static final int[] ordinalMap;
    private static final String tag;
    
    // Decodes the obfuscated string constant and fills the ordinal lookup table
    static {
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int index = 0;
        int limit = length;
        final char[] buffer = chars;
        int state;
        // Unlike the other initializers, this one also enters state 0 for a length of 0. The added
        // index < limit test then skips the transform, and the finishing branch runs straight
        // away.
        if (length <= 1) {
            state = 0;
        } else {
            state = 1;
        }
        while (true) {
            if (state == 0 && index < limit) {
                char[] work = buffer;
                int position = index;
                while (true) {
                    final char c = work[position];
                    int key;
                    switch (index % 5) {
                        case 0:
                            key = 10;
                            break;
                        case 1:
                            key = 105;
                            break;
                        case 2:
                            key = 110;
                            break;
                        case 3:
                            key = 120;
                            break;
                        default:
                            key = 51;
                            break;
                    }
                    work[position] = (char) (c ^ key);
                    index++;
                    if (limit != 0) {
                        break;
                    }
                    work = buffer;
                    position = limit;
                }
                state = 1;
                continue;
            }
            if (limit <= index) {
                tag = new String(buffer).intern();
                ordinalMap = new int[Variant.values().length];
                try {
                    // Each entry is guarded on its own. If a Variant lacks that constant at run
                    // time, the NoSuchFieldError only leaves that slot at 0 and does not fail
                    // class initialization.
                    EnumOrdinalMap3.ordinalMap[Variant.DELTA.ordinal()] = 1;
                } catch (NoSuchFieldError e) {}
                try {
                    EnumOrdinalMap3.ordinalMap[Variant.GAMMA.ordinal()] = 2;
                } catch (NoSuchFieldError e) {}
                try {
                    EnumOrdinalMap3.ordinalMap[Variant.EPSILON.ordinal()] = 3;
                } catch (NoSuchFieldError e) {}
                try {
                    EnumOrdinalMap3.ordinalMap[Variant.ZETA.ordinal()] = 4;
                } catch (NoSuchFieldError e) {}
                break;
            }
            state = 0;
        }
    }
}
