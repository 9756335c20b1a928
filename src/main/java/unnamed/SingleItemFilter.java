/*
 * Defines an item type that can be enchanted only when its stack holds exactly one item, and whose
 * enchantability is fixed at 1.
 */
package unnamed;

public class SingleItemFilter extends Item {
    private static final String HIDDEN_STRING;

    static {
        HIDDEN_STRING = decode("");
    }

    // Reverses the XOR encoding of a string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles through five fixed values by position; XOR undoes itself, so the same
            // routine both encodes and decodes.
            switch (i % 5) {
                case 0:
                    key = 112;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 13;
                    break;
                default:
                    key = 18;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars).intern();
    }

    /**
     * tells if the stack is a single item
     */
    @Override
    public boolean isEnchantable(ItemStack stack) {
        // A stack of 1 returns true; a stack of 2 or more, or 0, returns false.
        return stack.count == 1;
    }

    /**
     * Returns the slot limit.
     */
    @Override
    public int getEnchantability() {
        // The value is 1 for every stack of this item.
        return 1;
    }
}
