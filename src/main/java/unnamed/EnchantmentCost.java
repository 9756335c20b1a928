/*
 * An Enchantment with levels 1 to 5, whose name key is set in the constructor. Each level has an
 * enchantability window starting at 1 plus 10 per level above the first and spanning 15 more
 * points.
 */
package unnamed;

public class EnchantmentCost extends Enchantment
{
    private static final String name;
    private static final String key;

    static
    {
        key = decode("");
        name = decode("");
    }

    // Reverses the XOR masking applied to the string constants
    private static String decode(String string)
    {
        char[] chars = string.toCharArray();
        int index = 0;

        while (index < chars.length) {
            int mask;

            switch (index % 5)
            {
                case 0: mask = 61; break;
                case 1: mask = 27; break;
                case 2: mask = 74; break;
                case 3: mask = 79; break;
                default: mask = 97; break;
            }

            chars[index] = (char) (chars[index] ^ mask);
            index++;
        }

        return new String(chars).intern();
    }

    public EnchantmentCost(int id, ResourceLocation location, int weight)
    {
        super(id, location, weight, EquipmentSlotGroup.ENCHANTABLE);
        this.setName(key);
    }

    @Override
    public int getMinEnchantability(int level)
    {
        // Each level raises the minimum by 10, e.g. level 3 gives 1 + 2*10 = 21.
        return 1 + (level - 1) * 10;
    }

    @Override
    public int getMaxEnchantability(int level)
    {
        // The maximum sits 15 above the minimum, e.g. level 3 gives 21 + 15 = 36.
        return this.getMinEnchantability(level) + 15;
    }

    @Override
    public int getMaxLevel()
    {
        return 5;
    }
}
