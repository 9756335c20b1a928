/*
 * Guava Function that views an Object[] input as a fixed-size List through Arrays.asList, so
 * writes to the list reach the array. The private no-arg constructor and the package-private
 * one-arg constructor, whose argument is ignored, keep creation inside this package. apply casts
 * its input, so a non-array throws ClassCastException.
 */
package unnamed;

import com.google.common.base.Function;

import java.util.Arrays;
import java.util.List;

class ArrayToListFunction implements Function {
    private static final String SPARE_TEXT;

    private ArrayToListFunction() {
    }

    public List toList(final Object[] input) {
        // The returned list is fixed-size: add and remove throw UnsupportedOperationException.
        return Arrays.asList(input);
    }

    @Override
    public Object apply(final Object input) {
        return this.toList((Object[]) input);
    }

    ArrayToListFunction(final Object object) {
        this();
    }

    // Strings are stored XOR-masked and unmasked once at class load.
    private static String decode(final String text) {
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 82;
                    break;
                case 1:
                    key = 1;
                    break;
                case 2:
                    key = 27;
                    break;
                case 3:
                    key = 61;
                    break;
                default:
                    key = 110;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        SPARE_TEXT = decode("");
    }
}
