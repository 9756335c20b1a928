package unnamed;

import java.util.Random;

/** Stand-in for the base game's reed feature: columns of one to three reeds on free spots next to water. */
public class ReedFeature extends Goal2 {
    @Override
    public boolean generate(World2 world, Random random, BlockPos origin) {
        for (int i = 0; i < 20; ++i) {
            BlockPos pos = origin.offset(random.nextInt(4) - random.nextInt(4), 0, random.nextInt(4) - random.nextInt(4));
            BlockPos below = pos.down();
            if (world.isAirBlock(pos) && (world.getBlockState(below.west()).getBlock().getMaterial() == Material.WATER
                    || world.getBlockState(below.east()).getBlock().getMaterial() == Material.WATER
                    || world.getBlockState(below.north()).getBlock().getMaterial() == Material.WATER
                    || world.getBlockState(below.south()).getBlock().getMaterial() == Material.WATER)) {
                int h = 2 + random.nextInt(random.nextInt(3) + 1);
                // Only air is checked here. The base game also requires every cane to pass the
                // cane block's can-stay test, so here cane can stand on any block next to water.
                for (int y = 0; y < h && world.isAirBlock(pos.up(y)); ++y) {
                    world.setBlockState(pos.up(y), Blocks.SUGAR_CANE.getDefaultState(), 2);
                }
            }
        }
        return true;
    }
}
