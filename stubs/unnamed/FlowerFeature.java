package unnamed;

import java.util.Random;

/** Stand-in for the base game's boulder feature: a few overlapping balls of its block on the ground, of the given extra radius. */
public class FlowerFeature extends Goal2 {
    private final Config block;
    private final int radius;

    public FlowerFeature(Config block, int radius) {
        super(false);
        this.block = block;
        this.radius = radius;
    }

    public boolean place(World2 world, Random random, BlockPos pos) {
        return this.generate(world, random, pos);
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        while (pos.getY() > 3) {
            Config below = world.getBlockState(pos.down()).getBlock();
            if (!world.isAirBlock(pos.down()) && (below == Blocks.GRASS_BLOCK || below == Blocks.DIRT || below == Blocks.STONE)) {
                break;
            }
            pos = pos.down();
        }
        if (pos.getY() <= 3) {
            return false;
        }
        // The base game's blob loop stops at once when the radius is negative and places nothing;
        // this loop has no such check.
        for (int i = 0; i < 3; ++i) {
            int rx = this.radius + random.nextInt(2);
            int ry = this.radius + random.nextInt(2);
            int rz = this.radius + random.nextInt(2);
            float r = (rx + ry + rz) * 0.333F + 0.5F;
            for (int x = -rx; x <= rx; ++x) {
                for (int y = -ry; y <= ry; ++y) {
                    for (int z = -rz; z <= rz; ++z) {
                        if (x * x + y * y + z * z <= r * r) {
                            world.setBlockState(pos.offset(x, y, z), this.block.getDefaultState(), 4);
                        }
                    }
                }
            }
            pos = pos.offset(random.nextInt(2 + this.radius * 2) - 1 - this.radius, -random.nextInt(2), random.nextInt(2 + this.radius * 2) - 1 - this.radius);
        }
        return true;
    }
}
