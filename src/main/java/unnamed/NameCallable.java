/*
 * A Callable that returns the class's static text through getName. It keeps the CrashReport it was
 * built with in owner.
 */
package unnamed;

import java.util.concurrent.Callable;

class NameCallable implements Callable {
    /**
     * Report passed at construction; the shown methods do not read it.
     */
    final CrashReport owner;

    NameCallable(CrashReport crashReportIn) {
        this.owner = crashReportIn;
    }

    public String getName() {
        return text;
    }

    @Override
    public Object call() throws Exception {
        // Delegates to getName, so call and getName always give the same string; neither throws
        // despite the declared exception.
        return this.getName();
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
                // The key cycles every five characters; index 8 uses the case 3 key.
                switch (index % 5) {
                    case 0:
                        key = 70;
                        break;
                    case 1:
                        key = 74;
                        break;
                    case 2:
                        key = 38;
                        break;
                    case 3:
                        key = 101;
                        break;
                    default:
                        key = 88;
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
