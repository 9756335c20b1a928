/*
 * Each decorate call adds one WaveEvent to the list. The event holds an ItemStack of the
 * configured item, with a size drawn from count or 1 when count is null, paired with
 * Items.EMERALD.
 */
package unnamed;

import java.util.Random;

class SpawnBlock implements WaveSpawn {
    public Item item;
    public SpawnRange count;
    private static final String key;

    public SpawnBlock(final Item item, final SpawnRange count) {
        this.item = item;
        this.count = count;
    }

    @Override
    public void decorate(final FireworkList list, final Random rand) {
        int first = 1;
        if (this.count != null) {
            // The drawn value is used as the stack size without any clamping here.
            first = this.count.next(rand);
        }
        // The stack is built with metadata 0.
        list.add(new WaveEvent(new ItemStack(this.item, first, 0), Items.EMERALD));
    }

    static {
        // String constants are stored XOR-encoded.
        final char[] charArray = "".toCharArray();
        // The masks cycle through 4, 8, 22, 125 and 51 by position mod 5.
        for (int i = 0; i < charArray.length; i++) {
            final int mask;
            switch (i % 5) {
                case 0:
                    mask = 4;
                    break;
                case 1:
                    mask = 8;
                    break;
                case 2:
                    mask = 22;
                    break;
                case 3:
                    mask = 125;
                    break;
                default:
                    mask = 51;
                    break;
            }
            charArray[i] = (char) (charArray[i] ^ mask);
        }
        key = new String(charArray).intern();
    }
}
