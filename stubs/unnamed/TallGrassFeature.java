package unnamed;

import java.util.Random;

/** Stand-in for the base game's tall-grass feature: grass of its type on free spots of the ground below the leaves. */
public class TallGrassFeature extends Goal2 {
    private final StateHolder state;

    public TallGrassFeature(TallGrassType type) {
        this.state = Blocks.TALL_GRASS.getDefaultState().withProperty(TallPlantBlock.TYPE, type);
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        Material m;
        while (((m = world.getBlockState(pos).getBlock().getMaterial()) == Material.AIR || m == Material.LEAVES) && pos.getY() > 0) {
            pos = pos.down();
        }
        for (int i = 0; i < 128; ++i) {
            BlockPos p = pos.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
            Config soil = world.getBlockState(p.down()).getBlock();
            // The game's check also accepts farmland under the spot; here only grass and dirt do.
            if (world.isAirBlock(p) && (soil == Blocks.grass || soil == Blocks.dirt)) {
                world.setBlockState(p, this.state, 2);
            }
        }
        return true;
    }
}
