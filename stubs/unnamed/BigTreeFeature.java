package unnamed;

import java.util.Random;

/** Stand-in for the base game's huge mushroom: a stem of mushroom-block under a cap, on dirt, grass or mycelium with room. */
public class BigTreeFeature extends Goal2 {
    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        int h = random.nextInt(3) + 4;
        Config soil = world.getBlockState(pos.down()).getBlock();
        if (pos.getY() < 1 || pos.getY() + h + 1 >= 256 || (soil != Blocks.dirt && soil != Blocks.grass && soil != Blocks.mycelium)) {
            return false;
        }
        for (int y = 0; y <= h; ++y) {
            if (!world.isAirBlock(pos.up(y))) {
                return false;
            }
        }
        Config cap = random.nextBoolean() ? Blocks.BROWN_MUSHROOM_BLOCK : Blocks.RED_MUSHROOM_BLOCK;
        for (int y = 0; y < h; ++y) {
            world.setBlockState(pos.up(y), cap.getStateFromMeta(10), 2);
        }
        // The cap here is one flat 5x5 layer all of meta 5, and room is checked only in the stem
        // column, unlike the base game, which shapes brown and red caps differently and checks a
        // wider area.
        for (int x = -2; x <= 2; ++x) {
            for (int z = -2; z <= 2; ++z) {
                if (world.isAirBlock(pos.offset(x, h, z))) {
                    world.setBlockState(pos.offset(x, h, z), cap.getStateFromMeta(5), 2);
                }
            }
        }
        return true;
    }
}
