package unnamed;

import java.util.Random;

/** Stand-in for the base game's cactus feature: columns of cactus on free sand spots. */
public class CactusFeature extends Goal2 {
    @Override
    public boolean generate(World2 world, Random random, BlockPos origin) {
        for (int i = 0; i < 10; ++i) {
            BlockPos pos = origin.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
            if (world.isAirBlock(pos) && world.getBlockState(pos.down()).getBlock() == Blocks.SAND) {
                int h = 1 + random.nextInt(random.nextInt(3) + 1);
                // The stub checks only for air, while the base game also asks cactus whether it
                // can stay at each spot.
                for (int y = 0; y < h && world.isAirBlock(pos.up(y)); ++y) {
                    world.setBlockState(pos.up(y), Blocks.CACTUS.getDefaultState(), 2);
                }
            }
        }
        return true;
    }
}
