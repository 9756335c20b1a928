package unnamed;

import java.util.Random;

/** Stand-in for the base game's ice-path feature: turns the dirt, grass and snow of a disk on snowy ground into packed ice. */
public class PatchFeature extends Goal2 {
    private final int radius;

    public PatchFeature(int radius) {
        this.radius = radius;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        while (world.isAirBlock(pos) && pos.getY() > 2) {
            pos = pos.down();
        }
        if (world.getBlockState(pos).getBlock() != Blocks.SNOW) {
            return false;
        }
        // Here the radius runs from 1 to radius-1; the game draws it from 2 to radius-1.
        int r = random.nextInt(this.radius - 1) + 1;
        for (int x = pos.getX() - r; x <= pos.getX() + r; ++x) {
            for (int z = pos.getZ() - r; z <= pos.getZ() + r; ++z) {
                int dx = x - pos.getX();
                int dz = z - pos.getZ();
                if (dx * dx + dz * dz <= r * r) {
                    for (int y = pos.getY() - 1; y <= pos.getY() + 1; ++y) {
                        BlockPos p = new BlockPos(x, y, z);
                        Config block = world.getBlockState(p).getBlock();
                        if (block == Blocks.DIRT || block == Blocks.SNOW || block == Blocks.ICE) {
                            world.setBlockState(p, Blocks.PACKED_ICE.getDefaultState(), 2);
                        }
                    }
                }
            }
        }
        return true;
    }
}
