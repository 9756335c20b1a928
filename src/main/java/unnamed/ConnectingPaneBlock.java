/*
 * Defines a thin connecting block whose shape follows its four horizontal neighbours. canConnectTo
 * is the single linking rule. The collision, selection-bounds and actual-state methods each query
 * it afresh for north, south, west and east, rather than reading stored state, which is why
 * getMetaFromState returns 0. Collision is built from up to two arm boxes 1.5 high through the
 * 0.375–0.625 centre strip, while the block bounds end up as one 1.0-high union box. The
 * connection properties get their names from decode in the static initializer.
 */
package unnamed;

import java.util.List;

public class ConnectingPaneBlock extends Config {
    public static final BooleanProperty CONNECTED_NORTH;
    public static final BooleanProperty CONNECTED_SOUTH;
    public static final BooleanProperty CONNECTED_WEST;
    public static final BooleanProperty CONNECTED_EAST;
    private static final String NAME_KEY;

    public ConnectingPaneBlock(Material material) {
        super(material);
        // Every connection starts false; the live values are filled in by getActualState, which
        // rereads the neighbours.
        this.setDefaultState(this.stateContainer.getBaseState()
                .withValue(CONNECTED_NORTH, Boolean.valueOf(false)).withValue(CONNECTED_SOUTH, Boolean.valueOf(false))
                .withValue(CONNECTED_WEST, Boolean.valueOf(false)).withValue(CONNECTED_EAST, Boolean.valueOf(false)));
        this.setCreativeTab(CreativeTab.DECORATIONS);
    }

    @Override
    public void addCollisionBoxes(World2 world, BlockPos pos, StateHolder state, BoundingBox box, List list,
            Entity3 entity) {
        // Neighbours are rechecked on every call, so a change beside this block shows up without
        // any stored update.
        boolean flag = this.canConnectTo(world, pos.north());
        boolean flag1 = this.canConnectTo(world, pos.south());
        boolean flag2 = this.canConnectTo(world, pos.west());
        boolean flag3 = this.canConnectTo(world, pos.east());
        float f = 0.375F;
        float f1 = 0.625F;
        float f2 = 0.375F;
        float f3 = 0.625F;

        if (flag) {
            f2 = 0.0F;
        }

        if (flag1) {
            f3 = 1.0F;
        }

        // North-south arm: with only north connected this box spans x 0.375–0.625, z 0.0–0.625, up
        // to 1.5.
        if (flag || flag1) {
            this.setBlockBounds(f, 0.0F, f2, f1, 1.5F, f3);
            super.addCollisionBoxes(world, pos, state, box, list, entity);
        }

        f2 = 0.375F;
        f3 = 0.625F;

        if (flag2) {
            f = 0.0F;
        }

        if (flag3) {
            f1 = 1.0F;
        }

        // The west-east arm is also added when neither north nor south connects, so an isolated
        // block still gets its 0.375–0.625 centre post. z was reset first so the north-south
        // extent does not leak into this box.
        if (flag2 || flag3 || !flag && !flag1) {
            this.setBlockBounds(f, 0.0F, f2, f1, 1.5F, f3);
            super.addCollisionBoxes(world, pos, state, box, list, entity);
        }

        // Widens z again so the block bounds left behind cover every connected arm at height 1.0,
        // since each setBlockBounds above overwrote them.
        if (flag) {
            f2 = 0.0F;
        }

        if (flag1) {
            f3 = 1.0F;
        }

        this.setBlockBounds(f, 0.0F, f2, f1, 1.0F, f3);
    }

    @Override
    public void setBlockBoundsBasedOnState(IBlockAccess access, BlockPos pos) {
        // Builds one box over all connected arms; for example, north and east connected give x
        // 0.375–1.0 and z 0.0–0.625.
        boolean flag = this.canConnectTo(access, pos.north());
        boolean flag1 = this.canConnectTo(access, pos.south());
        boolean flag2 = this.canConnectTo(access, pos.west());
        boolean flag3 = this.canConnectTo(access, pos.east());
        float f = 0.375F;
        float f1 = 0.625F;
        float f2 = 0.375F;
        float f3 = 0.625F;

        if (flag) {
            f2 = 0.0F;
        }

        if (flag1) {
            f3 = 1.0F;
        }

        if (flag2) {
            f = 0.0F;
        }

        if (flag3) {
            f1 = 1.0F;
        }

        this.setBlockBounds(f, 0.0F, f2, f1, 1.0F, f3);
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public boolean isPathfindable(IBlockAccess access, BlockPos pos) {
        return false;
    }

    public boolean canConnectTo(IBlockAccess access, BlockPos pos) {
        Config block = access.getBlockState(pos).getBlock();
        // Links are refused to the barrier. They are accepted to a block of this class with the
        // same material or to any ConnectableBlock, and otherwise only to a solid full cube whose
        // material is not GOURD. A block of this class with another material falls through to the
        // solid-cube test.
        return block == Blocks.BARRIER
                ? false
                : (block instanceof ConnectingPaneBlock && block.material == this.material
                        ? true
                        : (block instanceof ConnectableBlock
                                ? true
                                : (block.material.isSolid() && block.isFullCube() ? block.material != Material.GOURD : false)));
    }

    @Override
    public boolean shouldSideBeRendered(IBlockAccess access, BlockPos pos, Direction2 face) {
        return true;
    }

    @Override
    public boolean onBlockActivated(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 face,
            float hitX, float hitY, float hitZ) {
        // The client always reports the click as handled; the server answers with whether the
        // player may edit at pos.
        return world.isClientSide ? true : BlockHelper.canPlayerEdit(player, world, pos);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        return 0;
    }

    @Override
    public StateHolder getActualState(StateHolder state, IBlockAccess access, BlockPos pos) {
        return state.withValue(CONNECTED_NORTH, Boolean.valueOf(this.canConnectTo(access, pos.north())))
                .withValue(CONNECTED_SOUTH, Boolean.valueOf(this.canConnectTo(access, pos.south())))
                .withValue(CONNECTED_WEST, Boolean.valueOf(this.canConnectTo(access, pos.west())))
                .withValue(CONNECTED_EAST, Boolean.valueOf(this.canConnectTo(access, pos.east())));
    }

    @Override
    protected BlockStateContainer createBlockState() {
        // Properties are registered in the order north, south, east, west.
        return new BlockStateContainer(this, CONNECTED_NORTH, CONNECTED_SOUTH, CONNECTED_EAST, CONNECTED_WEST);
    }

    // XOR-decodes an embedded string constant.
    private static String decode(String s) {
        char[] chars = s.toCharArray();

        // Each char is XORed with one of five keys chosen by its index modulo 5, so running the
        // same pass twice restores the input.
        for (int i = 0; i < chars.length; i++) {
            int key;

            switch (i % 5) {
                case 0:
                    key = 19;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 99;
                    break;
                default:
                    key = 29;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        // Interning lets equal decoded constants share one String instance.
        return new String(chars).intern();
    }

    static {
        NAME_KEY = decode("");
        CONNECTED_NORTH = BooleanProperty.create(decode(""));
        CONNECTED_SOUTH = BooleanProperty.create(decode(""));
        CONNECTED_WEST = BooleanProperty.create(decode(""));
        CONNECTED_EAST = BooleanProperty.create(decode(""));
    }
}
