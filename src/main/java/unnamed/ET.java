/*
 * Item form of a leaf block whose item damage value acts as the block's subtype: colour, name and
 * placed metadata all derive from it. Durability is set to zero and subtypes are enabled so the
 * damage field is free to carry that value.
 */
package unnamed;

public class ET extends BlockPlacingItem
{
    private final LeafBlock leaves;

    public ET(LeafBlock block)
    {
        super(block);
        this.leaves = block;
        this.setMaxDamage(0);
        this.setHasSubtypes(true);
    }

    @Override
    public int getMetadata(int meta)
    {
        // Placement ORs in the value 4, so item meta 1 places block meta 5.
        return meta | 4;
    }

    @Override
    public int getColor(ItemStack stack, int damage) {
        return this.leaves.getRenderColor(this.leaves.getStateFromMeta(stack.getRawDamage()));
    }

    @Override
    public String getUnlocalizedName(ItemStack stack)
    {
        // The name appends the subtype name of the tile built from the raw damage value.
        return super.getUnlocalizedName() + "" + this.leaves.createTile(stack.getRawDamage()).getName();
    }

    private static final String STRING_CONST_B;

    static
    {
        // Decode the XOR-encoded string constant
        char[] chars = "".toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int mask;

            // Each character is XORed with a mask picked by its index modulo 5 before interning.
            switch (i % 5)
            {
                case 0:
                    mask = 113;
                    break;
                case 1:
                    mask = 83;
                    break;
                case 2:
                    mask = 2;
                    break;
                case 3:
                    mask = 87;
                    break;
                default:
                    mask = 8;
            }

            chars[i] = (char)(chars[i] ^ mask);
        }

        STRING_CONST_B = new String(chars).intern();
    }
}
