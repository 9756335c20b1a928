/*
 * Wraps an ItemStack in a Callable whose result is the text of that stack's hasEffect() flag. The
 * owner reference is only stored. A static initializer sets a private string constant when the
 * class loads.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Uses the raw Callable type, so call() is declared to return Object even though it always hands
 * back a String.
 */
class ValueCallable implements Callable
{
    private static final String key;
    final ItemStack source;
    final FontRendererBase owner;
    
    // XOR-decodes the stored string constant
    static {
        final char[] chars = "".toCharArray();
        final int length = chars.length;
        int index = 0;
        int stage;
        // Unlike the similar blocks, arrays of zero or one character start in the rewrite stage
        // here.
        if (length <= 1) {
            stage = 0;
        }
        else {
            stage = 1;
        }
        while (true) {
            // The extra index < length test keeps the rewrite stage from reading past the end of
            // the array.
            if (stage == 0 && index < length) {
                int pos = index;
                while (true) {
                    final char c = chars[pos];
                    int mask;
                    // Masks cycle with index % 5. For example, index 3 uses 56 and index 8 does
                    // too.
                    switch (index % 5) {
                        case 0: {
                            mask = 22;
                            break;
                        }
                        case 1: {
                            mask = 77;
                            break;
                        }
                        case 2: {
                            mask = 105;
                            break;
                        }
                        case 3: {
                            mask = 56;
                            break;
                        }
                        default: {
                            mask = 107;
                            break;
                        }
                    }
                    chars[pos] = (char)(c ^ mask);
                    ++index;
                    if (length != 0) {
                        break;
                    }
                    pos = length;
                }
                stage = 1;
                continue;
            }
            if (length <= index) {
                key = new String(chars).intern();
                break;
            }
            stage = 0;
        }
    }
    
    ValueCallable(final FontRendererBase owner, final ItemStack source) {
        super();
        this.owner = owner;
        this.source = source;
    }
    
    public String valueText() {
        // String.valueOf on a boolean yields "true" or "false".
        return String.valueOf(this.source.hasEffect());
    }
    
    @Override
    public Object call() throws Exception {
        return this.valueText();
    }
}
