/*
 * Places rails on a stone floor in one World2 and reads back the shape and power values the world
 * has set on them after each placement, with no ticks run. Plain rails keep their shape under
 * PropertyNodeType.KEY, and golden rails keep theirs under RedstoneWire2.SHAPE. Power is read from
 * RedstoneWire2.POWERED and comes from a custom block that reports power 15.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/** Rails take their shape from their neighbours; a powered rail powers its run. */
class RailTest {
    private final World2 world = new World2();
    /** A test power source: a full block giving power 15 on every side. */
    private final Config powerBlock = new Config(Material.IRON) {
        @Override
        public boolean canProvidePower() { return true; }

        @Override
        public int getWeakPower(IBlockAccess access, BlockPos pos, StateHolder state, Direction2 side) { return 15; }
    };

    private BlockPos at(int x, int z) {
        return new BlockPos(x, 64, z);
    }

    private void floor(int x0, int x1, int z0, int z1) {
        for (int x = x0; x <= x1; x++) for (int z = z0; z <= z1; z++) world.setBlockState(new BlockPos(x, 63, z), Blocks.STONE.getDefaultState(), 2);
    }

    @Test
    void railsTakeTheirShapeFromTheirNeighbours() {
        floor(-1, 3, -1, 2);
        // Two rails side by side along x link to each other, so the first becomes east-west.
        world.setBlockState(at(0, 0), Blocks.RAIL.getDefaultState());
        world.setBlockState(at(1, 0), Blocks.RAIL.getDefaultState());
        assertSame(RailDirection.EAST_WEST, world.getBlockState(at(0, 0)).getValue(PropertyNodeType.KEY));
        // A third rail south of the first gives the first rail a second neighbour.
        world.setBlockState(at(0, 1), Blocks.RAIL.getDefaultState());
        assertSame(RailDirection.SOUTH_EAST, world.getBlockState(at(0, 0)).getValue(PropertyNodeType.KEY), "a rail with one link turns to a new one");
        assertSame(RailDirection.NORTH_SOUTH, world.getBlockState(at(0, 1)).getValue(PropertyNodeType.KEY));
        floor(5, 5, 5, 5);
        // The lone floor block at x 5 and the stone at x 6, y 64 make a step, so the rail at x 6
        // sits one block higher than the one placed after it at x 5.
        world.setBlockState(new BlockPos(6, 64, 5), Blocks.STONE.getDefaultState(), 2);
        world.setBlockState(new BlockPos(6, 65, 5), Blocks.RAIL.getDefaultState());
        world.setBlockState(at(5, 5), Blocks.RAIL.getDefaultState());
        // a rail beside a higher one slopes up to it, and the higher one runs on to it
        assertSame(RailDirection.ASCENDING_EAST, world.getBlockState(at(5, 5)).getValue(PropertyNodeType.KEY));
        assertSame(RailDirection.EAST_WEST, world.getBlockState(new BlockPos(6, 65, 5)).getValue(PropertyNodeType.KEY));
    }

    @Test
    void aPoweredRailPlacedBesideAPlainOneJoinsIt() {
        floor(-1, 2, -1, 1);
        world.setBlockState(at(0, 0), Blocks.RAIL.getDefaultState());
        // The golden rail keeps its shape under RedstoneWire2.SHAPE rather than the plain rail's
        // key, though both hold RailDirection values.
        world.setBlockState(at(1, 0), Blocks.GOLDEN_RAIL.getDefaultState());
        assertSame(RailDirection.EAST_WEST, world.getBlockState(at(1, 0)).getValue(RedstoneWire2.SHAPE));
        assertSame(RailDirection.EAST_WEST, world.getBlockState(at(0, 0)).getValue(PropertyNodeType.KEY));
    }

    @Test
    void aRailWithoutGroundIsRemoved() {
        floor(0, 0, 0, 0);
        world.setBlockState(at(0, 0), Blocks.RAIL.getDefaultState());
        // Removing the floor under a placed rail must drop the rail at once, with no ticks run.
        world.setBlockToAir(new BlockPos(0, 63, 0));
        assertTrue(world.isAirBlock(at(0, 0)));
    }

    @Test
    void aPoweredRailPowersItsRunForEightRails() {
        floor(-1, 12, 0, 1);
        // Eleven golden rails in a row, x 0 to 10, all unpowered at first.
        for (int x = 0; x <= 10; x++) world.setBlockState(at(x, 0), Blocks.GOLDEN_RAIL.getDefaultState());
        assertSame(RailDirection.EAST_WEST, world.getBlockState(at(5, 0)).getValue(RedstoneWire2.SHAPE));
        assertFalse((Boolean) world.getBlockState(at(0, 0)).getValue(RedstoneWire2.POWERED));
        // The source touches only rail 0. Rails 1 to 8 must get power through the run, and rail 9
        // lies past its reach.
        world.setBlockState(at(0, 1), powerBlock.getDefaultState());
        for (int x = 0; x <= 8; x++) assertTrue((Boolean) world.getBlockState(at(x, 0)).getValue(RedstoneWire2.POWERED), "rail " + x);
        assertFalse((Boolean) world.getBlockState(at(9, 0)).getValue(RedstoneWire2.POWERED), "power runs eight rails from the powered one");
        // Removing the source must unpower the whole run straight away, so power is worked out
        // again on the spot.
        world.setBlockToAir(at(0, 1));
        for (int x = 0; x <= 8; x++) assertFalse((Boolean) world.getBlockState(at(x, 0)).getValue(RedstoneWire2.POWERED), "rail " + x);
    }
}
