/*
 * A thin block that attaches to a horizontal side of a solid neighbour and stores its facing in
 * SIDE_PROPERTY. Placement prefers the clicked face; failing that, it takes the first horizontal
 * side with solid support. A neighbour change that removes the support drops the block as an item
 * and removes it. Collision and selection boxes are recomputed from the facing on each query.
 * Metadata round-trips through the direction index, with vertical values mapped to north. The
 * static block decodes two string constants, one into registryName and one into SIDE_PROPERTY's
 * name.
 */
package unnamed;

import java.util.Iterator;

public class WallSideBlock extends Config {
    public static final EnumSelection SIDE_PROPERTY;

    private static final String registryName;

    static {
        String str = "";
        int i = -1;
        String name = null;
        EnumSelection property = null;
        // decode the string constants

        outer:
        while(true) {
            int j = i;
            char[] data = str.toCharArray();
            int length = data.length;
            int idx = 0;
            int end = length;
            char[] array = data;
            int mode;
            if(length == 1)
                mode = 0;
            else
                mode = 1;

            while(true) {
                if(mode == 0) {
                    array[idx] = (char) (array[idx] ^ (idx % 5 == 0 ? 95 :
                            idx % 5 == 1 ? 83 :
                            idx % 5 == 2 ? 63 : idx % 5 == 3 ? 106 : 106));
                    idx++;
                    mode = 1;
                    continue;
                }
                if(end <= idx) {
                    String result = new String(array).intern();
                    int endCopy = end;

                    switch(j) {
                        case 0:
                            property = EnumSelection.ofFiltered(result, Directions.HORIZONTAL);
                            break outer;

                        default:
                            name = result;
                            str = "";
                            i = 0;
                            break;
                    }
                    break;
                }
                mode = 0;
            }
        }
        registryName = name;
        SIDE_PROPERTY = property;
    }

    protected WallSideBlock() {
        super(Material.FIXTURE);
        // North is the default facing, returned when no side offers support.
        this.setDefaultState(this.stateContainer.getBaseState().withValue(SIDE_PROPERTY, Direction2.NORTH));
        this.setCreativeTab(CreativeTab.DECORATIONS);
    }

    @Override
    public BoundingBox getCollisionBox(World2 world, BlockPos pos, StateHolder state) {
        // Bounds are refreshed from this position's state before the parent builds the box,
        // because setBounds writes to the block object rather than to the position.
        this.updateBounds((IBlockAccess) world, pos);
        return super.getCollisionBox(world, pos, state);
    }

    @Override
    public BoundingBox getSelectionBox(World2 worldIn, BlockPos pos) {
        this.updateBounds((IBlockAccess) worldIn, pos);
        return super.getSelectionBox(worldIn, pos);
    }

    @Override
    public void updateBounds(IBlockAccess blockAccess, BlockPos pos) {
        int g = unnamed.Config.controlFlag;
        StateHolder state = blockAccess.getBlockState(pos);
        // When another block stands at pos, the bounds set by an earlier call are left as they
        // were.
        if(state.getBlock() == this) {
            // The slab is one eighth thick and sits against the supporting side. North gives z
            // 0.875 to 1, south gives z 0 to 0.125, west gives x 0.875 to 1, and the default case,
            // east, gives x 0 to 0.125.
            float f = 0.125F;

            // with the control flag set, each case falls through to the next one
            switch((Direction2) state.getValue(SIDE_PROPERTY)) {
                case NORTH:
                    this.setBounds(0.0F, 0.0F, 1.0F - f, 1.0F, 1.0F, 1.0F);
                    if(g == 0) {
                        break;
                    }
                case SOUTH:
                    this.setBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f);
                    if(g == 0) {
                        break;
                    }
                case WEST:
                    this.setBounds(1.0F - f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
                    if(g == 0) {
                        break;
                    }
                default:
                    this.setBounds(0.0F, 0.0F, 0.0F, f, 1.0F, 1.0F);
            }
        }
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public boolean canPlaceAt(World2 world, BlockPos pos) {
        // Placement is allowed if any of the four horizontal neighbours is solid; the blocks above
        // and below are not checked.
        return world.getBlockState(pos.west()).getBlock().isSolid() ? true :
                (world.getBlockState(pos.east()).getBlock().isSolid() ? true :
                        (world.getBlockState(pos.north()).getBlock().isSolid() ? true : world.getBlockState(pos.south()).getBlock().isSolid()));
    }

    @Override
    public StateHolder getPlacementState(World2 world, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ, int meta, LivingEntity placer) {
        int flag = unnamed.Config.controlFlag;
        // The clicked face is used only when it is horizontal and the block opposite it is solid.
        if((facing.getAxis().isHorizontal()) && canAttachTo(world, pos, facing))
            return this.getDefaultState().withValue(SIDE_PROPERTY, facing);

        // The fallback scans HORIZONTAL in that collection's order and takes the first supported
        // side. Both return statements give the same state.
        Iterator iterator = Directions.HORIZONTAL.iterator();
        while(iterator.hasNext()) {
            Direction2 side = (Direction2) iterator.next();
            if(canAttachTo(world, pos, side)) {
                StateHolder state = this.getDefaultState().withValue(SIDE_PROPERTY, side);
                if(flag == 0) {
                    return state;
                }
                return state;
            }
        }
        // With no supported side, the default state facing north is returned.
        return this.getDefaultState();
    }

    @Override
    public void onNeighborChange(World2 world, BlockPos pos, StateHolder state, Config neighborBlock) {
        Direction2 facing = (Direction2) state.getValue(SIDE_PROPERTY);

        // Support is rechecked on every neighbour update. An unsupported block drops itself as an
        // item and is removed before the parent's handler runs.
        if(!canAttachTo(world, pos, facing)) {
            this.dropAsItem(world, pos, state, 0);
            world.removeBlock(pos);
        }

        super.onNeighborChange(world, pos, state, neighborBlock);
    }

    protected boolean canAttachTo(World2 worldIn, BlockPos pos, Direction2 facing) {
        // Support comes from the block opposite the facing. For example, a north-facing block
        // needs a solid block to its south.
        return worldIn.getBlockState(pos.offsetDirection(facing.getOpposite())).getBlock().isSolid();
    }

    @Override
    public Event getBlockLayer() {
        return Event.CUTOUT;
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        // Meta is read as a direction index. getMetaFromState writes the same index back, so
        // horizontal facings round-trip.
        Direction2 facing = Direction2.fromIndex(meta);

        // An up or down index, which placement never stores, is turned into north.
        if(facing.getAxis() == VariantType.Y)
            facing = Direction2.NORTH;

        return this.getDefaultState().withValue(SIDE_PROPERTY, facing);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        return ((Direction2) state.getValue(SIDE_PROPERTY)).getIndex();
    }

    @Override
    protected BlockStateContainer createStateContainer() {
        // SIDE_PROPERTY is the only property in the block's state container.
        return new BlockStateContainer(this, SIDE_PROPERTY);
    }
}
