/*
 * A block of Material.e with one enum property, VARIANT, over BlockFlags. Each state maps to an
 * integer meta through getMeta and back through BlockFlags.byMeta, and the same number serves as
 * the item damage value. getSubBlocks lists one item stack per variant.
 */
package unnamed;

import java.util.List;

public class WoodTypeBlocks
    extends Config
{
    public static final PropertyEnum VARIANT;

    private static final String ENCODED_NAME;

    public WoodTypeBlocks()
    {
        super(Material.e);
        // The default state uses BlockFlags.a. VARIANT is already set here because the static
        // initialiser runs before any constructor.
        setDefaultState(stateDefinition.any().withValue(VARIANT, BlockFlags.a));
        setCreativeTab(CreativeTab.a_4);
    }

    @Override
    public int getDamageValue(StateHolder state)
    {
        // Returning the meta as damage value lets item stacks carry the variant.
        return ((BlockFlags)state.getValue(VARIANT)).getMeta();
    }

    @Override
    public void getSubBlocks(Item item, CreativeTab creativeTab, List list)
    {
        BlockFlags woodTypes[];
        // Walks BlockFlags.values() in declaration order and adds a one-item stack for each
        // variant, with its meta as damage.
        int i = (woodTypes = BlockFlags.values()).length;
        for (int j = 0; j < i; j++)
        {
            BlockFlags woodType = woodTypes[j];
            list.add(new ItemStack(item, 1, woodType.getMeta()));
        }
    }

    @Override
    public StateHolder getStateFromMeta(int meta)
    {
        return getDefaultState().withValue(VARIANT, BlockFlags.byMeta(meta));
    }

    @Override
    public int getMetaFromState(StateHolder state)
    {
        return ((BlockFlags)state.getValue(VARIANT)).getMeta();
    }

    @Override
    protected BlockStateContainer createBlockState()
    {
        // VARIANT is the only property registered, so states differ only by variant.
        return new BlockStateContainer(this, VARIANT);
    }

    // Decodes the obfuscated string constants
    static
    {
        String[] encoded = new String[] {"", ""};
        String[] decoded = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++)
        {
            char[] chars = encoded[index].toCharArray();
            // Each character is XORed with a key picked by its index modulo 5, repeating every
            // five characters. The second interned result names VARIANT.
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 25;
                        break;
                    case 1:
                        key = 111;
                        break;
                    case 2:
                        key = 88;
                        break;
                    case 3:
                        key = 102;
                        break;
                    default:
                        key = 33;
                        break;
                }
                chars[i] = (char)(chars[i] ^ key);
            }
            decoded[index] = new String(chars).intern();
        }
        ENCODED_NAME = decoded[0];
        VARIANT = PropertyEnum.create(decoded[1], BlockFlags.class);
    }
}
