/*
 * Pairs a key with a text detail that is fixed at construction. A null detail becomes a set
 * placeholder, a Throwable becomes a prefix, its simple class name, a separator and its message,
 * and any other object uses toString. The three set pieces live in MESSAGE_PARTS, which the static
 * initializer fills. Both fields are final, so an instance never changes.
 */
package unnamed;

class ErrorDetail
{
    private final String key;
    private final String detail;
    /**
     * Slot 0 is the Throwable prefix, slot 1 the separator before the message, and slot 2 the text
     * used for a null detail.
     */
    private static final String[] MESSAGE_PARTS;

    public ErrorDetail(final String key, final Object detail) {
        this.key = key;
        if (detail == null) {
            this.detail = ErrorDetail.MESSAGE_PARTS[2];
        }
        else if (detail instanceof Throwable) {
            final Throwable t = (Throwable)detail;
            // For an IOException with message "disk full" this gives parts[0] + "IOException" +
            // parts[1] + "disk full"; string concatenation appends a null message as "null".
            this.detail = ErrorDetail.MESSAGE_PARTS[0] + t.getClass().getSimpleName() + ErrorDetail.MESSAGE_PARTS[1] + t.getMessage();
        }
        else {
            // toString is called once here, so later changes to the object do not alter the stored
            // detail.
            this.detail = detail.toString();
        }
    }

    public String getKey() {
        return this.key;
    }

    public String getDetail() {
        return this.detail;
    }

    static {
        // Builds three strings in turn, one character per inner pass, and stores each in
        // holder[slot]. The first pass (index -1) fills slot 0. The pass with index 0 fills slot
        // 1. The pass with index 1 fills slot 2 and then publishes the array.
        String[] parts = new String[3];
        String[] holder = parts;
        int slot = 0;
        String s = "";
        int i = -1;

        l1_grp:
        while (true) {
            int index = i;
            char[] chars = s.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int step;
            // Buffers of length 0 or 1 start in the transform step; the pos < limit guard below
            // keeps a zero-length buffer from being read.
            if (length <= 1) {
                step = 0;
            }
            else {
                step = 1;
            }

            while (true) {
                if (step == 0 && pos < limit) {
                    char[] target = buffer;
                    int at = pos;
                    while (true) {
                        char ch = target[at];
                        int key;
                        // The key cycles by pos % 5; the character at pos 3 uses 28.
                        switch (pos % 5) {
                            case 0: {
                                key = 24;
                                break;
                            }
                            case 1: {
                                key = 105;
                                break;
                            }
                            case 2: {
                                key = 126;
                                break;
                            }
                            case 3: {
                                key = 28;
                                break;
                            }
                            default: {
                                key = 108;
                                break;
                            }
                        }
                        target[at] = (char)(ch ^ key);
                        ++pos;
                        if (limit != 0) {
                            break;
                        }
                        target = buffer;
                        at = limit;
                    }
                    step = 1;
                    continue;
                }

                if (limit <= pos) {
                    String intern = new String(buffer).intern();
                    switch (index) {
                        case 0: {
                            holder[slot] = intern;
                            holder = parts;
                            slot = 2;
                            s = "";
                            i = 1;
                            continue l1_grp;
                        }
                        case 1: {
                            holder[slot] = intern;
                            // MESSAGE_PARTS is assigned only after all three slots are filled.
                            MESSAGE_PARTS = parts;
                            break l1_grp;
                        }
                        default: {
                            holder[slot] = intern;
                            holder = parts;
                            slot = 1;
                            s = "";
                            i = 0;
                            continue l1_grp;
                        }
                    }
                }

                step = 0;
            }
        }
    }
}
