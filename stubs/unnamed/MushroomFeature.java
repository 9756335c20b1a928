package unnamed;

import java.util.Random;

/** Stand-in for the base game's bush feature: a patch of one plant (mushrooms) where it can stand. */
public class MushroomFeature extends Goal2 {
    private final Config block;

    public MushroomFeature(Config block) {
        this.block = block;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos origin) {
        for (int i = 0; i < 64; ++i) {
            BlockPos pos = origin.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
            // Caps y below 255 everywhere; the base game caps it only in the nether.
            if (world.isAirBlock(pos) && pos.getY() < 255 && this.block.canPlaceBlockAt(world, pos)) {
                world.setBlockState(pos, this.block.getDefaultState(), 2);
            }
        }
        return true;
    }
}
