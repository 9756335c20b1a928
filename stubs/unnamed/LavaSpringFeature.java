package unnamed;

import java.util.Random;

/**
 * Stand-in for the base game's nether lava spring (a new name: the cave-world generator's "ore"): lava in a
 * netherrack wall, either hidden inside the rock or open on one side.
 */
public class LavaSpringFeature extends Goal2 {
    private final Config block;
    private final boolean insideRock;

    public LavaSpringFeature(Config block, boolean insideRock) {
        this.block = block;
        this.insideRock = insideRock;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        if (world.getBlockState(pos.up()).getBlock() != Blocks.NETHERRACK) {
            return false;
        }
        if (!world.isAirBlock(pos) && world.getBlockState(pos).getBlock() != Blocks.NETHERRACK) {
            return false;
        }
        int rock = 0;
        int air = 0;
        for (BlockPos side : new BlockPos[] {pos.west(), pos.east(), pos.north(), pos.south(), pos.down()}) {
            rock += world.getBlockState(side).getBlock() == Blocks.NETHERRACK ? 1 : 0;
            air += world.isAirBlock(side) ? 1 : 0;
        }
        if (!this.insideRock && rock == 4 && air == 1 || rock == 5) {
            world.setBlockState(pos, this.block.getDefaultState(), 2);
            world.scheduleUpdate(pos, this.block, 0);
        }
        return true;
    }
}
