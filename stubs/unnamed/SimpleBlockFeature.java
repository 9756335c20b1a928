package unnamed;

import java.util.Random;

/** Stand-in for the base game's liquid spring: its liquid in a stone wall that is open on exactly one side and closed above and below. */
public class SimpleBlockFeature extends Goal2 {
    private final Config block;

    public SimpleBlockFeature(Config block) {
        this.block = block;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        if (world.getBlockState(pos.up()).getBlock() != Blocks.stone || world.getBlockState(pos.down()).getBlock() != Blocks.stone) {
            return false;
        }
        Config here = world.getBlockState(pos).getBlock();
        if (here.getMaterial() != Material.AIR && here != Blocks.stone) {
            return false;
        }
        int stone = 0;
        int air = 0;
        for (BlockPos p : new BlockPos[] {pos.west(), pos.east(), pos.north(), pos.south()}) {
            Config b = world.getBlockState(p).getBlock();
            if (b == Blocks.stone) {
                ++stone;
            } else if (b.getMaterial() == Material.AIR) {
                ++air;
            }
        }
        if (stone == 3 && air == 1) {
            // Unlike the base game, which also forces an update tick on the new liquid so the
            // spring starts flowing at once, this stub only places the block.
            world.setBlockState(pos, this.block.getDefaultState(), 2);
        }
        return true;
    }
}
