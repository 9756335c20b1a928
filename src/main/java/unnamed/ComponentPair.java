/*
 * Builds a text object whose base key is messages[2], then adds one named value for each of up to
 * two entities, using messages[0] and messages[1] as the keys.
 */
package unnamed;

public class ComponentPair extends TextBase
{
    private static final String KEY;
    private static final String[] messages;
    
    public ComponentPair(final LivingEntity component, final LivingEntity component2) {
        super(ComponentPair.messages[2]);
        // Either entity may be null; a null one is left out, so zero, one or two values are added,
        // and each value comes from getName.
        if (component != null) {
            this.addValue(ComponentPair.messages[0], component.getName());
        }
        if (component2 != null) {
            this.addValue(ComponentPair.messages[1], component2.getName());
        }
    }
    
    static {
        KEY = decode("");
        final String[] strings = new String[3];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        messages = strings;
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
                    key = 18;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 63;
                    break;
                default:
                    key = 59;
                    break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
