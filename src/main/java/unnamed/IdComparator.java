/*
 * Orders PlayerEntry objects by the id of their profile through Guava's ComparisonChain, for use
 * wherever a raw Comparator is expected.
 */
package unnamed;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

final class IdComparator implements Comparator
{
    private static final String KEY;
    
    /**
     * The sign of the result follows the natural ordering of the two profile ids, and equal ids
     * give 0.
     */
    public int compareIds(final PlayerEntry entity, final PlayerEntry entity2) {
        return ComparisonChain.start().compare(entity.getProfile().getId(), entity2.getProfile().getId()).result();
    }
    
    @Override
    public int compare(final Object o, final Object o2) {
        // Both arguments are cast without a check, so anything that is not a PlayerEntry raises
        // ClassCastException.
        return this.compareIds((PlayerEntry)o, (PlayerEntry)o2);
    }
    
    static {
        KEY = decode("");
    }
    
    // Decodes an XOR-obfuscated string constant.
    private static String decode(final String s) {
        // Each character is XORed with one of five keys chosen by index modulo 5, and the result
        // is interned.
        final char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int key;
            switch (i % 5) {
                case 0:
                    key = 117;
                    break;
                case 1:
                    key = 24;
                    break;
                case 2:
                    key = 113;
                    break;
                case 3:
                    key = 1;
                    break;
                default:
                    key = 82;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
