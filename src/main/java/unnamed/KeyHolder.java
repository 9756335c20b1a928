/*
 * Subclass of BlockEntity2 that adds only a private interned string, built once when the class
 * loads.
 */
package unnamed;

public class KeyHolder extends BlockEntity2
{
    private static final String lookupKey;
    
    static {
        // XOR-decodes the string constant
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters, so index 6 gets 37, the same as index 1.
            switch (i % 5) {
                case 0:
                    key = 110;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 108;
                    break;
                default:
                    key = 29;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        lookupKey = new String(chars).intern();
    }
}
