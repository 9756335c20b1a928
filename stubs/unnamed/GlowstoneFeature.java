package unnamed;

import java.util.Random;

/** Stand-in for the base game's glowstone cluster under a netherrack ceiling (a new name: the cave-world generator's "plant"). */
public class GlowstoneFeature extends Goal2 {
    @Override
    public boolean generate(World2 world, Random random, BlockPos origin) {
        if (!world.isAirBlock(origin) || world.getBlockState(origin.up()).getBlock() != Blocks.NETHERRACK) {
            return false;
        }
        world.setBlockState(origin, Blocks.GLOWSTONE.getDefaultState(), 2);
        for (int i = 0; i < 1500; ++i) {
            BlockPos pos = origin.offset(random.nextInt(8) - random.nextInt(8), -random.nextInt(12), random.nextInt(8) - random.nextInt(8));
            if (world.isAirBlock(pos)) {
                int touching = 0;
                for (Direction2 side : Direction2.values()) {
                    if (world.getBlockState(pos.offsetDirection(side)).getBlock() == Blocks.GLOWSTONE) {
                        ++touching;
                    }
                }
                if (touching == 1) {
                    world.setBlockState(pos, Blocks.GLOWSTONE.getDefaultState(), 2);
                }
            }
        }
        return true;
    }
}
