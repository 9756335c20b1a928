package unnamed;

import java.util.Random;

/** Stand-in for the base game's double-plant feature: two-block plants of the set variant on free grass spots around a position. */
public class DoublePlantFeature extends Goal2 {
    private WoodType variant = WoodType.DEFAULT;

    public void setWoodType(WoodType variant) {
        this.variant = variant;
    }

    public boolean generate2(World2 world, Random random, BlockPos pos) {
        return this.generate(world, random, pos);
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        boolean placed = false;
        for (int i = 0; i < 64; ++i) {
            BlockPos p = pos.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
            // Only grass counts as ground here; the base game's two-block plant also stands on
            // dirt and farmland.
            if (world.isAirBlock(p) && world.isAirBlock(p.up()) && p.getY() < 254 && world.getBlockState(p.down()).getBlock() == Blocks.GRASS_BLOCK) {
                Blocks.DOUBLE_PLANT.setPart(world, p.up(), this.variant, 2);
                placed = true;
            }
        }
        return placed;
    }
}
