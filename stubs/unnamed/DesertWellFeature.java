package unnamed;

import java.util.Random;

/** Stand-in for the base game's desert well: on sand, a 5x5 sandstone floor with water in its middle and a ring wall. */
public class DesertWellFeature extends Goal2 {
    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        while (world.isAirBlock(pos) && pos.getY() > 2) {
            pos = pos.down();
        }
        if (world.getBlockState(pos).getBlock() != Blocks.SAND) {
            return false;
        }
        for (int x = -2; x <= 2; ++x) {
            for (int z = -2; z <= 2; ++z) {
                if (world.isAirBlock(pos.offset(x, -1, z)) && world.isAirBlock(pos.offset(x, -2, z))) {
                    return false;
                }
            }
        }
        // Only one sandstone floor layer, the rim and the water are built here, and the inside of
        // the ring is cleared to air; the base game also lays a second layer below and adds rim
        // slabs, pillars and a roof.
        for (int x = -2; x <= 2; ++x) {
            for (int z = -2; z <= 2; ++z) {
                world.setBlockState(pos.offset(x, 0, z), Blocks.SANDSTONE.getDefaultState(), 2);
                boolean rim = Math.abs(x) == 2 || Math.abs(z) == 2;
                world.setBlockState(pos.offset(x, 1, z), (rim ? Blocks.SANDSTONE : Blocks.AIR).getDefaultState(), 2);
            }
        }
        world.setBlockState(pos, Blocks.FLOWING_WATER.getDefaultState(), 2);
        for (Direction2 d : new Direction2[] {Direction2.NORTH, Direction2.SOUTH, Direction2.WEST, Direction2.EAST}) {
            world.setBlockState(pos.offset(d.getOffsetX(), 0, d.getOffsetZ()), Blocks.FLOWING_WATER.getDefaultState(), 2);
        }
        return true;
    }
}
