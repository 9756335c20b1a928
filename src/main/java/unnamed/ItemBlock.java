/*
 * Defines a rock block with several variants held in a VARIANT enum property, with the block's
 * metadata number taken from the variant. The state container declares that property, the
 * constructor makes DEFAULT the default state, and each meta-to-state, state-to-meta and drop
 * method converts through the Variant's meta value. The creative tab list gets one stack for each
 * variant.
 */
package unnamed;

import java.util.List;

public class ItemBlock extends Config {

    /**
     * Created in the static block, so it exists before any constructor builds the default state.
     */
    public static final PropertyEnum VARIANT;

    private static final String label;

    static {
        label = decode("");
        VARIANT = PropertyEnum.create(decode(""), Variant.class);
    }

    // Reverses the XOR obfuscation applied to the string constants
    private static String decode(String data) {
        // Each character is XORed with a key picked by its position mod 5: 18, 81, 82, 125 or 33.
        char[] inBytes = data.toCharArray();
        for (int i = 0, n = inBytes.length; i < n; i++) {
            switch (i % 5) {
                case 0:
                    inBytes[i] = (char) (inBytes[i] ^ 18);
                    break;
                case 1:
                    inBytes[i] = (char) (inBytes[i] ^ 81);
                    break;
                case 2:
                    inBytes[i] = (char) (inBytes[i] ^ 82);
                    break;
                case 3:
                    inBytes[i] = (char) (inBytes[i] ^ 125);
                    break;
                default:
                    inBytes[i] = (char) (inBytes[i] ^ 33);
                    break;
            }
        }
        return new String(inBytes).intern();
    }

    public ItemBlock() {
        super(Material.ROCK);
        setDefaultState(stateRegistry.getBaseState().withValue(VARIANT, Variant.DEFAULT));
        setCreativeTab(CreativeTab.BUILDING_BLOCKS);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        // Returns the variant's metadata value.
        return ((Variant) state.getValue(VARIANT)).getMeta();
    }

    @Override
    public void getSubBlocks(Item item, CreativeTab tab, List list) {
        // One stack for each variant, with the variant's meta as the stack's damage value.
        for (Variant type : Variant.values()) {
            list.add(new ItemStack(item, 1, type.getMeta()));
        }
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        // Starts from the default state so only the variant changes.
        return getDefaultState().withValue(VARIANT, Variant.fromMeta(meta));
    }

    @Override
    public int damageDropped(StateHolder state) {
        // The dropped item's damage equals the variant's meta, so a broken block drops its own
        // variant.
        return ((Variant) state.getValue(VARIANT)).getMeta();
    }

    @Override
    protected BlockStateContainer createBlockState() {
        // VARIANT must be declared here for the state calls that use it.
        return new BlockStateContainer(this, VARIANT);
    }

}
