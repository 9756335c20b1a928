/*
 * Defines a thin block that joins toward its four horizontal neighbours. isConnectable decides for
 * each neighbour whether a joint forms. getActualState exposes these results as the NORTH, SOUTH,
 * EAST and WEST properties, and addCollisionBoxes and setBlockBoundsBasedOnState turn the same
 * four results into boxes through the shared block bounds. The pane is full height and 0.125
 * thick, running from 0.4375 to 0.5625 across its centre, and hasItem decides whether breaking it
 * drops anything.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class PaneBlock extends Config
{
    private static final String extraText = decode("");
    public static final BooleanProperty NORTH = BooleanProperty.create(decode(""));
    public static final BooleanProperty SOUTH = BooleanProperty.create(decode(""));
    public static final BooleanProperty EAST = BooleanProperty.create(decode(""));
    public static final BooleanProperty WEST = BooleanProperty.create(decode(""));
    /**
     * When false, getItemDrop returns null and getQuantityDropped returns 0.
     */
    private final boolean hasItem;
    
    protected PaneBlock(final Material materialIn, final boolean hasItemIn) {
        super(materialIn);
        // The default state has no joints; getActualState fills in the real ones from the
        // neighbours.
        this.setDefaultState(this.blockState.getBaseState().withValue(PaneBlock.NORTH, false).withValue(PaneBlock.SOUTH, false).withValue(PaneBlock.EAST, false).withValue(PaneBlock.WEST, false));
        this.hasItem = hasItemIn;
        this.setCreativeTab(CreativeTab.decorations);
    }
    
    // Stored strings are XOR-masked with a repeating five-value key
    private static String decode(final String masked) {
        final char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 93;
                    break;
                case 1:
                    mask = 17;
                    break;
                case 2:
                    mask = 127;
                    break;
                case 3:
                    mask = 11;
                    break;
                default:
                    mask = 107;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
    
    @Override
    public StateHolder getActualState(final StateHolder state, final IBlockAccess worldIn, final BlockPos pos) {
        // Every property is recomputed from the current neighbour block, so the incoming values of
        // these four properties do not affect the result.
        return state.withValue(PaneBlock.NORTH, this.isConnectable(worldIn.getBlockState(pos.north()).getBlock())).withValue(PaneBlock.EAST, this.isConnectable(worldIn.getBlockState(pos.east()).getBlock())).withValue(PaneBlock.WEST, this.isConnectable(worldIn.getBlockState(pos.west()).getBlock())).withValue(PaneBlock.SOUTH, this.isConnectable(worldIn.getBlockState(pos.south()).getBlock()));
    }
    
    @Override
    public Item getItemDrop(final StateHolder state, final Random rand, final int fortune) {
        return this.hasItem ? super.getItemDrop(state, rand, fortune) : null;
    }
    
    @Override
    public boolean isOpaque() {
        return false;
    }
    
    @Override
    public boolean isSolidSide() {
        return false;
    }
    
    @Override
    public boolean shouldSideBeRendered(final IBlockAccess blockAccess, final BlockPos pos, final Direction2 side) {
        // A face is hidden when the block at the given position is this same block; otherwise the
        // parent decides.
        return (blockAccess.getBlockState(pos).getBlock() == this) ? false : super.shouldSideBeRendered(blockAccess, pos, side);
    }
    
    @Override
    public void addCollisionBoxes(final World2 worldIn, final BlockPos pos, final StateHolder state, final BoundingBox mask, final List list, final Entity3 collidingEntity) {
        // flag, flag2, flag3 and flag4 are the north, south, west and east joints.
        final boolean flag = this.isConnectable(worldIn.getBlockState(pos.north()).getBlock());
        final boolean flag2 = this.isConnectable(worldIn.getBlockState(pos.south()).getBlock());
        final boolean flag3 = this.isConnectable(worldIn.getBlockState(pos.west()).getBlock());
        final boolean flag4 = this.isConnectable(worldIn.getBlockState(pos.east()).getBlock());
        // East-west axis: if the west and east joints are not both set and at least one joint
        // exists, a half bar is added for each joined side (west x 0 to 0.5, east 0.5 to 1).
        // Otherwise, when both sides are joined or there is no joint at all, one bar spans x 0 to
        // 1. Example: with only north joined, no east-west box is added.
        if ((!flag3 || !flag4) && (flag3 || flag4 || flag || flag2)) {
            if (flag3) {
                // setBlockBounds changes the block's shared bounds and the super call reads them,
                // so each bounds change must come immediately before its super call.
                this.setBlockBounds(0.0f, 0.0f, 0.4375f, 0.5f, 1.0f, 0.5625f);
                super.addCollisionBoxes(worldIn, pos, state, mask, list, collidingEntity);
            }
            if (flag4) {
                this.setBlockBounds(0.5f, 0.0f, 0.4375f, 1.0f, 1.0f, 0.5625f);
                super.addCollisionBoxes(worldIn, pos, state, mask, list, collidingEntity);
            }
        }
        else {
            this.setBlockBounds(0.0f, 0.0f, 0.4375f, 1.0f, 1.0f, 0.5625f);
            super.addCollisionBoxes(worldIn, pos, state, mask, list, collidingEntity);
        }
        // The same rule applies on the north-south axis. With no joints at all, both axes take
        // their else branches, giving a cross of two full-length bars.
        if ((!flag || !flag2) && (flag3 || flag4 || flag || flag2)) {
            if (flag) {
                this.setBlockBounds(0.4375f, 0.0f, 0.0f, 0.5625f, 1.0f, 0.5f);
                super.addCollisionBoxes(worldIn, pos, state, mask, list, collidingEntity);
            }
            if (flag2) {
                this.setBlockBounds(0.4375f, 0.0f, 0.5f, 0.5625f, 1.0f, 1.0f);
                super.addCollisionBoxes(worldIn, pos, state, mask, list, collidingEntity);
            }
        }
        else {
            this.setBlockBounds(0.4375f, 0.0f, 0.0f, 0.5625f, 1.0f, 1.0f);
            super.addCollisionBoxes(worldIn, pos, state, mask, list, collidingEntity);
        }
    }
    
    @Override
    public void setFullBounds() {
        this.setBlockBounds(0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f);
    }
    
    @Override
    public void setBlockBoundsBasedOnState(final IBlockAccess worldIn, final BlockPos pos) {
        // f and f2 bound x, and f3 and f4 bound z, starting from the centre post at 0.4375 to
        // 0.5625.
        float f = 0.4375f;
        float f2 = 0.5625f;
        float f3 = 0.4375f;
        float f4 = 0.5625f;
        final boolean flag = this.isConnectable(worldIn.getBlockState(pos.north()).getBlock());
        final boolean flag2 = this.isConnectable(worldIn.getBlockState(pos.south()).getBlock());
        final boolean flag3 = this.isConnectable(worldIn.getBlockState(pos.west()).getBlock());
        final boolean flag4 = this.isConnectable(worldIn.getBlockState(pos.east()).getBlock());
        // Uses the same cases as addCollisionBoxes, merged into one box. Example: with only north
        // joined, x stays 0.4375 to 0.5625 and z becomes 0 to 0.5625. With no joints, both axes
        // span 0 to 1.
        if ((!flag3 || !flag4) && (flag3 || flag4 || flag || flag2)) {
            if (flag3) {
                f = 0.0f;
            }
            if (flag4) {
                f2 = 1.0f;
            }
        }
        else {
            f = 0.0f;
            f2 = 1.0f;
        }
        if ((!flag || !flag2) && (flag3 || flag4 || flag || flag2)) {
            if (flag) {
                f3 = 0.0f;
            }
            if (flag2) {
                f4 = 1.0f;
            }
        }
        else {
            f3 = 0.0f;
            f4 = 1.0f;
        }
        this.setBlockBounds(f, 0.0f, f3, f2, 1.0f, f4);
    }
    
    public final boolean isConnectable(final Config blockIn) {
        // Joins to full blocks, to itself, to glass, stained glass and stained glass panes, and to
        // any PaneBlock instance.
        return blockIn.isFullBlock() || blockIn == this || blockIn == Blocks.glass || blockIn == Blocks.stainedGlass || blockIn == Blocks.stainedGlassPane || blockIn instanceof PaneBlock;
    }
    
    @Override
    protected boolean canSilkHarvest() {
        return true;
    }
    
    @Override
    public Event getRenderLayer() {
        return Event.cutoutMipped;
    }
    
    @Override
    public int getQuantityDropped(final StateHolder state) {
        return this.hasItem ? super.getQuantityDropped(state) : 0;
    }
    
    @Override
    protected BlockStateContainer createBlockState() {
        // Registers the four joint properties, so withValue on them works in the constructor and
        // in getActualState.
        return new BlockStateContainer(this, PaneBlock.NORTH, PaneBlock.SOUTH, PaneBlock.WEST, PaneBlock.EAST);
    }
}
