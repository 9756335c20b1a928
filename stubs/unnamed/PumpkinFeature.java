package unnamed;

import java.util.Random;

/** Stand-in for the base game's lily-pad feature: lily pads on free spots above water. */
public class PumpkinFeature extends Goal2 {
    @Override
    public boolean generate(World2 world, Random random, BlockPos origin) {
        for (int i = 0; i < 10; ++i) {
            BlockPos pos = origin.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
            // The base game also needs still water below; any water passes here.
            if (world.isAirBlock(pos) && world.getBlockState(pos.down()).getBlock().getMaterial() == Material.WATER) {
                world.setBlockState(pos, Blocks.LILY_PAD.getDefaultState(), 2);
            }
        }
        return true;
    }
}
