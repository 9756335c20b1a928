/*
 * Builds a component from two table strings, 0 and a fixed integer, and registers a TabListener
 * bound to this instance.
 */
package unnamed;

public class FireworksCreativeTab extends ListeningComponent
{
    private static final String[] displayNames;
    
    public FireworksCreativeTab() {
        // displayNames[1] is passed as the first argument and displayNames[0] as the second.
        super(FireworksCreativeTab.displayNames[1], FireworksCreativeTab.displayNames[0], 0, -8259681);
        // The listener is created with a reference to this tab and added after the superclass
        // constructor has run.
        this.listeners.add(new TabListener(this));
    }
    
    // decodes the string constants
    static {
        // Fills two slots: the default case writes slot 0 and sets next to 0, whose case writes
        // slot 1 and publishes the array. Each character is XORed with a mask picked by pos % 5.
        final String[] values = new String[2];
        int index = 0;
        String encoded = "";
        int next = -1;
        outer:
        while (true) {
            final int current = next;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos = 0;
            int stage;
            if (length == 1) {
                stage = 0;
            }
            else {
                stage = 1;
            }
            while (true) {
                if (stage == 0) {
                    int at = pos;
                    while (true) {
                        final char c = chars[at];
                        int mask;
                        switch (pos % 5) {
                            case 0:
                                mask = 30;
                                break;
                            case 1:
                                mask = 27;
                                break;
                            case 2:
                                mask = 88;
                                break;
                            case 3:
                                mask = 68;
                                break;
                            default:
                                mask = 106;
                                break;
                        }
                        chars[at] = (char)(c ^ mask);
                        pos++;
                        if (length != 0) {
                            break;
                        }
                        at = length;
                    }
                    stage = 1;
                    continue;
                }
                if (length <= pos) {
                    final String decoded = new String(chars).intern();
                    switch (current) {
                        case 0:
                            values[index] = decoded;
                            displayNames = values;
                            break outer;
                        default:
                            values[index] = decoded;
                            index = 1;
                            encoded = "";
                            next = 0;
                            continue outer;
                    }
                }
                stage = 0;
            }
        }
    }
}
