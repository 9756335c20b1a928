/*
 * A Callable that reports the held Biome as text, computed only when call runs.
 */
package unnamed;

import java.util.concurrent.Callable;

final class ToStringCallable implements Callable {
    final Biome holder;

    ToStringCallable(Biome biome) {
        this.holder = biome;
    }

    /**
     * String.valueOf gives "null" for a null biome and otherwise the biome's toString.
     */
    public String describe() {
        return String.valueOf(this.holder);
    }

    @Override
    public Object call() throws Exception {
        // Delegates to describe, so both give the same text.
        return this.describe();
    }

    private static final String text;

    // XOR-decodes the constant; a string of at most one character is decoded before the length check
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkLength = length > 1;

        while (true) {
            if (!checkLength && index < length) {
                char c = chars[index];
                int key;
                // The key cycles every five characters; index 11 uses the case 1 key.
                switch (index % 5) {
                    case 0:
                        key = 50;
                        break;
                    case 1:
                        key = 5;
                        break;
                    case 2:
                        key = 4;
                        break;
                    case 3:
                        key = 20;
                        break;
                    default:
                        key = 56;
                        break;
                }

                chars[index] = (char) (c ^ key);
                index++;
                checkLength = true;
                continue;
            }

            if (length <= index) {
                text = new String(chars).intern();
                break;
            }

            checkLength = false;
        }
    }
}
