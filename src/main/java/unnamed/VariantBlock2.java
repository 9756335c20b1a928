/*
 * Abstract slab block whose state holds a BlockFlags variant and, unless isSimple returns true, a
 * lower or upper half. Metadata packs the variant into the low three bits and the upper half into
 * the value 8. getStateFromMeta and getMetaFromState invert each other over that layout.
 * createBlockState registers the half property only for blocks that are not simple, and the other
 * methods check isSimple the same way. Drops and pick-block always give the Blocks.SLAB item.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public abstract class VariantBlock2
        extends Block3 {

    public static final PropertyEnum variantProperty;
    private static final String RESERVED_TEXT;

    static {
        RESERVED_TEXT = decode("");
        variantProperty = PropertyEnum.create(decode(""), BlockFlags.class);
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 116;
                    break;
                case 1:
                    key = 7;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 73;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public VariantBlock2() {
        super(Material.SLAB);
        StateHolder stateHolder = this.stateHolder.getValues();
        // Slabs that are not simple default to the lower half; simple ones have no half property
        // registered in createBlockState.
        if (!this.isSimple()) {
            stateHolder = stateHolder.withValue(halfProperty, BlockHalf.LOWER);
        }
        this.setDefaultState(stateHolder.withValue(variantProperty, BlockFlags.FIRST));
        this.setCreativeTab(CreativeTab.DECORATIONS);
    }

    @Override
    public Item getDrop(StateHolder iBlockState, Random rand, int fortune) {
        return Item.getItemFromBlock(Blocks.SLAB);
    }

    @Override
    public Item getPickBlock(World2 world, BlockPos pos) {
        return Item.getItemFromBlock(Blocks.SLAB);
    }

    @Override
    public String getUnlocalizedName(int meta) {
        // The name is the base unlocalized name followed by the variant name for the meta.
        return super.getBaseUnlocalizedName() + "" + BlockFlags.fromMeta(meta).getName();
    }

    @Override
    public StateProperty getVariantProperty() {
        return variantProperty;
    }

    @Override
    public Object getVariantFromStack(ItemStack stack) {
        // Only the low three bits choose the variant, so the half bit in the damage value is
        // ignored: a damage of 11 gives variant 3.
        return BlockFlags.fromMeta(stack.getRawDamage() & 7);
    }

    @Override
    public void getSubBlocks(Item itemIn, CreativeTab tab, List list) {
        int flowFlag = Config.flowFlag;
        // The double slab item gets no entries; every other item gets one stack per BlockFlags
        // value.
        if (itemIn != Item.getItemFromBlock(Blocks.DOUBLE_SLAB)) {
            for (BlockFlags blockflags : BlockFlags.values()) {
                list.add(new ItemStack(itemIn, 1, blockflags.getMeta()));
                if (flowFlag != 0) break;
            }
        }
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        // With meta 13 (binary 1101), the variant comes from 13 & 7 = 5, and since 13 & 8 is
        // nonzero the half is UPPER.
        StateHolder iBlockState = this.getDefaultState().withValue(variantProperty, BlockFlags.fromMeta(meta & 7));
        if (!this.isSimple()) {
            iBlockState = iBlockState.withValue(halfProperty, (meta & 8) == 0 ? BlockHalf.LOWER : BlockHalf.UPPER);
        }
        return iBlockState;
    }

    @Override
    public int getMetaFromState(StateHolder iBlockState) {
        // Reverses getStateFromMeta: variant 5 in the upper half gives 5 | 8 = 13, and any variant
        // meta above 7 would overlap the half bit.
        int i = 0;
        i |= ((BlockFlags) iBlockState.getValue(variantProperty)).getMeta();
        if (!this.isSimple() && iBlockState.getValue(halfProperty) == BlockHalf.UPPER) {
            i |= 8;
        }
        return i;
    }

    @Override
    protected BlockStateContainer createBlockState() {
        // Simple blocks register only the variant; others also register the half property.
        return this.isSimple() ? new BlockStateContainer(this, variantProperty) : new BlockStateContainer(this, halfProperty, variantProperty);
    }

    @Override
    public int getVariantId(StateHolder state) {
        return ((BlockFlags) state.getValue(variantProperty)).getMeta();
    }
}
