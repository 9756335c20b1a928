/*
 * A Guava Predicate that accepts a BlockFlags value only when its getMeta() is below 4, so meta 0
 * to 3 pass and 4 or more fail. The raw apply(Object) casts its argument and hands it to matches.
 */
package unnamed;

import com.google.common.base.Predicate;

final class SmallCountPredicate implements Predicate{
    private static final String NAME;

    public boolean matches(BlockFlags flags) {
        return flags.getMeta() < 4;
    }

    @Override
    public boolean apply(Object var1) {
        // A non-BlockFlags argument throws ClassCastException at the cast; null passes the cast
        // and then fails with NullPointerException when getMeta is called.
        return matches((BlockFlags) var1);
    }

    // Decodes the XOR-encoded string constant
    static {
        NAME = decode("");
    }

    /**
     * Same position-modulo-5 XOR scheme as elsewhere, with this class's own five keys.
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 31;
                    break;
                case 1:
                    key = 118;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 20;
                    break;
                default:
                    key = 96;
            }

            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
