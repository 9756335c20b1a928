/*
 * Wraps a LevelInfo so its seed can be requested as text through Callable: call just returns
 * toText, which reads the seed again on every call.
 */
package unnamed;

import java.util.concurrent.Callable;

class StringifyTask implements Callable {

    private static final String tag;
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // XOR with a position-dependent key; the first character is always touched
        while (index < chars.length) {
            int key;
            // The key cycle here is 2, 16, 51, 19, 6.
            switch (index % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 16;
                    break;
                case 2:
                    key = 51;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 6;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        tag = new String(chars).intern();
    }

    final LevelInfo source;

    StringifyTask(final LevelInfo source) {
        this.source = source;
    }

    public String toText() {
        // String.valueOf turns the seed into its text form whatever its type, including "null" for
        // a null object.
        return String.valueOf(this.source.getSeed());
    }

    @Override
    public Object call() throws Exception {
        return this.toText();
    }
}
