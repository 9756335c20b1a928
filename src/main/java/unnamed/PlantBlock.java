/*
 * Plant block with three growth stages stored in one enum property. The static block creates the
 * property and caches each stage's meta number. The constructor makes the first stage the default
 * state. The meta, variant-id and creative-list methods convert between stage and number through
 * PlantStage.getMeta and PlantStage.fromMeta. Because the property is created in the static
 * initializer, it exists before any instance is built.
 */
package unnamed;

import java.util.List;

public class PlantBlock
        extends Config {

    public static final PropertyEnum variantProperty;
    public static final int FIRST_STAGE_META;
    public static final int SECOND_STAGE_META;
    public static final int THIRD_STAGE_META;
    private static final String RESERVED_TEXT;

    static {
        RESERVED_TEXT = decode("");
        // createBlockState and every state lookup use this single property instance.
        variantProperty = PropertyEnum.create(decode(""), PlantStage.class);
        FIRST_STAGE_META = PlantStage.FIRST.getMeta();
        SECOND_STAGE_META = PlantStage.SECOND.getMeta();
        THIRD_STAGE_META = PlantStage.THIRD.getMeta();
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 99;
                    break;
                case 1:
                    key = 101;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 25;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public PlantBlock() {
        super(Material.PLANT);
        this.setDefaultState(this.stateHolder.getValues().withValue(variantProperty, PlantStage.FIRST));
        this.setCreativeTab(CreativeTab.DECORATIONS);
    }

    @Override
    public int getVariantId(StateHolder iBlockState) {
        // Uses the same mapping as getMetaFromState, so an item's variant id equals the block's
        // stored metadata.
        return ((PlantStage) iBlockState.getValue(variantProperty)).getMeta();
    }

    @Override
    public int getMetaFromState(StateHolder iBlockState) {
        return ((PlantStage) iBlockState.getValue(variantProperty)).getMeta();
    }

    @Override
    protected BlockStateContainer createBlockState() {
        return new BlockStateContainer(this, variantProperty);
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        // Starts from the default state so that only the stage changes; what an out-of-range meta
        // yields depends on PlantStage.fromMeta.
        return this.getDefaultState().withValue(variantProperty, PlantStage.fromMeta(meta));
    }

    @Override
    public void getSubBlocks(Item itemIn, CreativeTab tab, List list) {
        // Adds one stack per stage, in stage order, each with a count of 1 and the stage's meta as
        // its damage value.
        list.add(new ItemStack(itemIn, 1, FIRST_STAGE_META));
        list.add(new ItemStack(itemIn, 1, SECOND_STAGE_META));
        list.add(new ItemStack(itemIn, 1, THIRD_STAGE_META));
    }
}
