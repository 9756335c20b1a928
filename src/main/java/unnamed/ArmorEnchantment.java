/*
 * Defines an enchantment for the armor slots that can reach level 2. Its enchantability window
 * starts at 5 and climbs 20 per level. The constructor sets the display name from a static string,
 * which the static initializer fills when the class loads, before any instance is built.
 */
package unnamed;

public class ArmorEnchantment extends Enchantment
{
    protected ArmorEnchantment(int id, ResourceLocation name, int app)
    {
        super(id, name, app, EquipmentSlotGroup.ARMOR);
        setName(DESC_ENCODED);
    }

    @Override
    public int getMinEnchantability(int level)
    {
        // Level 1 gives 5 and level 2 gives 25.
        return 5 + 20 * (level - 1);
    }

    @Override
    public int getMaxEnchantability(int level)
    {
        // This calls the superclass minimum, not this class's override, so the upper bound is 50
        // above the base rule's value rather than above 5 + 20 * (level - 1).
        return super.getMinEnchantability(level) + 50;
    }

    @Override
    public int getMaxLevel()
    {
        return 2;
    }

    private static final String DESC_ENCODED;
    private static final String NAME_ENCODED;
    static {
        DESC_ENCODED = decode("");
        NAME_ENCODED = decode("");
    }

    // XOR-decodes a string constant with a five-value key
    private static String decode(String s)
    {
        char[] cn = s.toCharArray();
        int i = 0;
        while (i < cn.length) {
            int key;
            switch (i % 5) {
                case 0: key = 120; break;
                case 1: key = 107; break;
                case 2: key = 45; break;
                case 3: key = 90; break;
                default: key = 122; break;
            }
            cn[i] = (char) (cn[i] ^ key);
            i++;
        }
        return new String(cn).intern();
    }
}
