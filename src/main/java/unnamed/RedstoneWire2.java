/*
 * Defines a rail block whose state holds a SHAPE direction and a POWERED flag, and keeps that flag
 * in step with the power reaching it. On each updateState it counts as powered if the world powers
 * its position, or if findPoweredRail, walked forward and backward, reaches a connected POWERED
 * rail of this same block that is directly powered or leads on to one. findPoweredRail and
 * isPoweredRailAt call each other one rail at a time until a depth limit ends the walk. Metadata
 * packs the shape into bits 0 to 2 and the flag into value 8.
 */
package unnamed;

public class RedstoneWire2 extends AbstractNode {
    public static final PropertyEnum SHAPE;
    public static final BooleanProperty POWERED;
    private static final String unusedString;

    protected RedstoneWire2() {
        super(true);
        // SHAPE and POWERED are set by the static block during class initialization, before any
        // instance can exist.
        this.setDefaultState(this.blockState.getBaseState().withValue(SHAPE, RailDirection.NORTH_SOUTH).withValue(POWERED, false));
    }

    // Follows the connected track, at most eight rails deep, looking for a powered one
    protected boolean findPoweredRail(World2 world, BlockPos pos, StateHolder state, boolean forward, int depth) {
        // Depth counts rails already stepped through; from depth 0 in updateState each side is
        // followed for at most eight rails.
        if (depth >= 8) {
            return false;
        } else {
            int x = pos.getX();
            int y = pos.getY();
            int z = pos.getZ();
            boolean checkBelow = true;
            RailDirection direction = (RailDirection)state.getValue(SHAPE);
            // Cases 3 to 6 climb one block on one side of travel, clearing checkBelow there;
            // direction is then replaced by the flat axis the neighbour must lie on.
            switch(EnumSwitchMap.railDirection[direction.ordinal()]) {
                case 1:
                    if (forward) {
                        ++z;
                    } else {
                        --z;
                    }
                    break;
                case 2:
                    if (forward) {
                        --x;
                    } else {
                        ++x;
                    }
                    break;
                case 3:
                    if (forward) {
                        --x;
                    } else {
                        ++x;
                        ++y;
                        checkBelow = false;
                    }

                    direction = RailDirection.EAST_WEST;
                    break;
                case 4:
                    if (forward) {
                        --x;
                        ++y;
                        checkBelow = false;
                    } else {
                        ++x;
                    }

                    direction = RailDirection.EAST_WEST;
                    break;
                case 5:
                    if (forward) {
                        ++z;
                    } else {
                        --z;
                        ++y;
                        checkBelow = false;
                    }

                    direction = RailDirection.NORTH_SOUTH;
                    break;
                case 6:
                    if (forward) {
                        ++z;
                        ++y;
                        checkBelow = false;
                    } else {
                        --z;
                    }

                    direction = RailDirection.NORTH_SOUTH;
            }
            // Checks the neighbour at the same level first, then, unless checkBelow was cleared,
            // the one a block lower. Example: a case 1 rail walking forward from (0,64,0) checks
            // (0,64,1), then (0,63,1).
            return this.isPoweredRailAt(world, new BlockPos(x, y, z), forward, depth, direction) ? true : checkBelow && this.isPoweredRailAt(world, new BlockPos(x, y - 1, z), forward, depth, direction);
        }
    }

    protected boolean isPoweredRailAt(World2 world, BlockPos pos, boolean forward, int depth, RailDirection direction) {
        StateHolder state = world.getBlockState(pos);
        // Only rails of this very block carry the signal; any other block ends the walk on this
        // side.
        if (state.getBlock() != this) {
            return false;
        } else {
            RailDirection shape = (RailDirection)state.getValue(SHAPE);
            // A neighbour laid across the travel axis does not connect, so the walk stops there.
            if (direction == RailDirection.EAST_WEST && (shape == RailDirection.NORTH_SOUTH || shape == RailDirection.ASCENDING_NORTH || shape == RailDirection.ASCENDING_SOUTH)) {
                return false;
            } else if (direction == RailDirection.NORTH_SOUTH && (shape == RailDirection.EAST_WEST || shape == RailDirection.ASCENDING_EAST || shape == RailDirection.ASCENDING_WEST)) {
                return false;
            } else if (!(Boolean)state.getValue(POWERED)) {
                return false;
            } else {
                // Stops as soon as the world powers this position; otherwise steps one rail
                // further with depth + 1.
                return world.isBlockPowered(pos) ? true : this.findPoweredRail(world, pos, state, forward, depth + 1);
            }
        }
    }

    @Override
    protected void updateState(World2 world, BlockPos pos, StateHolder state, Config neighbor) {
        boolean powered = (Boolean)state.getValue(POWERED);
        boolean shouldPower = world.isBlockPowered(pos) || this.findPoweredRail(world, pos, state, true, 0) || this.findPoweredRail(world, pos, state, false, 0);
        // Writes and notifies only on a change, so repeated updates at the same power level do
        // nothing.
        if (shouldPower != powered) {
            world.setBlockState(pos, state.withValue(POWERED, shouldPower), 3);
            world.notifyNeighborsOfStateChange(pos.up(), this);
            if (((RailDirection)state.getValue(SHAPE)).isAscending()) {
                world.notifyNeighborsOfStateChange(pos.down(), this);
            }
        }

    }

    @Override
    public StateProperty getShapeProperty() {
        return SHAPE;
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        // Example: meta 9 gives shape byMetadata(9 & 7 = 1) with POWERED true, since 9 & 8 = 8.
        return this.getDefaultState().withValue(SHAPE, RailDirection.byMetadata(meta & 7)).withValue(POWERED, (meta & 8) > 0);
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        // Inverse of getStateFromMeta: shape metadata 5 with POWERED true gives 5 | 8 = 13;
        // round-tripping needs shape metadata below 8.
        int meta = 0 | ((RailDirection)state.getValue(SHAPE)).getMetadata();
        if ((Boolean)state.getValue(POWERED)) {
            meta |= 8;
        }

        return meta;
    }

    @Override
    protected BlockStateContainer createBlockState() {
        return new BlockStateContainer(this, SHAPE, POWERED);
    }

    static {
        // Each string is stored XOR-encoded with a repeating five-value key
        String[] encoded = {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int index = 0;
            while (index < chars.length) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 37;
                        break;
                    case 1:
                        key = 34;
                        break;
                    case 2:
                        key = 90;
                        break;
                    case 3:
                        key = 24;
                        break;
                    default:
                        key = 118;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            }
            decoded[n] = new String(chars).intern();
        }
        unusedString = decoded[0];
        // decoded[1] names SHAPE and decoded[2] names POWERED; SHAPE also gets a RailShapeFilter
        // instance along with the enum class.
        SHAPE = PropertyEnum.create(decoded[1], RailDirection.class, new RailShapeFilter());
        POWERED = BooleanProperty.create(decoded[2]);
    }
}
