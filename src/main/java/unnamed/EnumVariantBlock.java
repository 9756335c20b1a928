/*
 * Glass pane block whose state carries a VARIANT value from the Enchantments enum alongside the
 * four side-connection flags. Metadata, the damage of the dropped item and the creative-menu
 * stacks all use the variant's metadata number, so a placed block, its drop and its item stay in
 * step. On a non-remote world, both placing and breaking the block pass its position to
 * TileEntityBlock.submitTask.
 */
package unnamed;

import java.util.List;

public class EnumVariantBlock extends PaneBlock {
    public static final PropertyEnum VARIANT;
    private static final String BLOCK_TAG = "".intern();

    public EnumVariantBlock() {
        super(Material.glass, false);
        // Starts with no side connected and the DEFAULT variant.
        this.setDefaultState(this.stateContainer.getBaseState().withProperty(NORTH, false).withProperty(EAST, false).withProperty(SOUTH, false).withProperty(WEST, false).withProperty(VARIANT, Enchantments.DEFAULT));
        this.setCreativeTab(CreativeTab.decorations);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        return ((Enchantments) state.getValue(VARIANT)).getMetadata();
    }

    @Override
    public void getSubBlocks(Item item, CreativeTab tab, List list) {
        int flowFlag = Config.flowFlag;
        // Adds one stack per enum value with damage i, which getStateFromMeta maps back through
        // byMetadata; when Config.flowFlag is nonzero only the first stack is added.
        for (int i = 0; i < Enchantments.values().length; ++i) {
            list.add(new ItemStack(item, 1, i));
            if (flowFlag != 0) {
                break;
            }
        }

    }

    @Override
    public Event getRenderLayer() {
        return Event.TRANSLUCENT;
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        return this.getDefaultState().withProperty(VARIANT, Enchantments.byMetadata(meta));
    }

    @Override
    public int damageDropped(StateHolder state) {
        return ((Enchantments) state.getValue(VARIANT)).getMetadata();
    }

    @Override
    protected BlockStateContainer createBlockState() {
        // The container lists every property that the default state sets through withProperty.
        return new BlockStateContainer(this, NORTH, EAST, WEST, SOUTH, VARIANT);
    }

    @Override
    public void onBlockAdded(World2 world, BlockPos pos, StateHolder state) {
        // Makes the same call as breakBlock, so placement and removal both notify.
        if (!world.isRemote) {
            TileEntityBlock.submitTask(world, pos);
        }

    }

    @Override
    public void breakBlock(World2 world, BlockPos pos, StateHolder state) {
        if (!world.isRemote) {
            TileEntityBlock.submitTask(world, pos);
        }

    }

    static {
        VARIANT = PropertyEnum.create("".intern(), Enchantments.class);
    }
}
