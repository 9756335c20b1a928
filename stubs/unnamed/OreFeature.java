package unnamed;

import java.util.Random;

/** Stand-in for the base game's sand disk: under water, turns dirt and grass in a disk of random radius into its block. */
public class OreFeature extends Goal2 {
    private final Config block;
    private final int radius;

    public OreFeature(Config block, int radius) {
        this.block = block;
        this.radius = radius;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        if (world.getBlockState(pos).getBlock().getMaterial() != Material.WATER) {
            return false;
        }
        int r = random.nextInt(this.radius - 2) + 2;
        for (int x = pos.getX() - r; x <= pos.getX() + r; ++x) {
            for (int z = pos.getZ() - r; z <= pos.getZ() + r; ++z) {
                int dx = x - pos.getX();
                int dz = z - pos.getZ();
                if (dx * dx + dz * dz <= r * r) {
                    for (int y = pos.getY() - 2; y <= pos.getY() + 2; ++y) {
                        BlockPos p = new BlockPos(x, y, z);
                        Config b = world.getBlockState(p).getBlock();
                        if (b == Blocks.dirt || b == Blocks.grass) {
                            world.setBlockState(p, this.block.getDefaultState(), 2);
                        }
                    }
                }
            }
        }
        return true;
    }
}
