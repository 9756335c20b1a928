package unnamed;

import java.util.Random;

/** Stand-in for the base game's bush feature (the decorator's mushrooms): a patch of its plant on free spots where the plant can stand. */
public class PlantFeature extends Goal2 {
    private final Config block;

    public PlantFeature(Config block) {
        this.block = block;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos origin) {
        for (int i = 0; i < 64; ++i) {
            BlockPos pos = origin.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
            // The height cap applies everywhere here, while the base game applies it only in
            // dimensions without sky.
            if (world.isAirBlock(pos) && pos.getY() < 255 && this.block.canPlaceBlockAt(world, pos)) {
                world.setBlockState(pos, this.block.getDefaultState(), 2);
            }
        }
        return true;
    }
}
