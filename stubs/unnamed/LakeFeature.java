package unnamed;

import java.util.Random;

/** Stand-in for the base game's flower patch: scatters the configured flower on free spots it can stand on. */
public class LakeFeature extends Goal2 {
    private Config block;
    private StateHolder state;

    public LakeFeature(Config block, DyeColor type) {
        this.block = block;
        // The type is ignored here, unlike in the base game, which applies it as configure does.
        this.state = block.getDefaultState();
    }

    public void configure(StateHolder state, DyeColor type) {
        this.block = state.getBlock();
        this.state = this.block instanceof EnumPropertyBlock2 ? state.withProperty(((EnumPropertyBlock2) this.block).getProperty(), type) : state;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos origin) {
        for (int i = 0; i < 64; ++i) {
            BlockPos pos = origin.offset(random.nextInt(8) - random.nextInt(8), random.nextInt(4) - random.nextInt(4), random.nextInt(8) - random.nextInt(8));
            if (world.isAirBlock(pos) && pos.getY() < 255 && this.block.canPlaceBlockAt(world, pos)) {
                world.setBlockState(pos, this.state, 2);
            }
        }
        return true;
    }
}
