package unnamed;

import java.util.Random;

/** Stand-in for the base game's nether fire feature: fire on netherrack around a point (a new name: the cave-world generator's "lake"). */
public class FireFeature extends Goal2 {
    @Override
    public boolean generate(World2 world, Random random, BlockPos origin) {
        for (int i = 0; i < 64; ++i) {
            BlockPos pos = origin.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
            if (world.isAirBlock(pos) && world.getBlockState(pos.down()).getBlock() == Blocks.NETHERRACK) {
                world.setBlockState(pos, Blocks.FIRE.getDefaultState(), 2);
            }
        }
        return true;
    }
}
