package unnamed;

import java.util.Random;

/** Stand-in for the base game's mega spruce: a 2x2 spruce trunk under narrowing rings of leaves, optionally with a podzol floor. */
public class GrassDecorator extends AbstractTreeFeature {
    private final boolean podzol;

    public GrassDecorator(boolean notify, boolean podzol) {
        super(notify, 13, 15, BlockFlags.SPRUCE.getMeta(), BlockFlags.SPRUCE.getMeta());
        this.podzol = podzol;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        int height = this.getTreeHeight(random);
        if (!this.checkSpace(world, random, pos, height)) {
            return false;
        }
        int top = pos.getY() + height;
        int radius = 0;
        for (int y = top - random.nextInt(3) - 3; y <= top; ++y) {
            this.placeTrunk(world, new BlockPos(pos.getX(), y, pos.getZ()), Math.max(0, 2 - radius / 2));
            ++radius;
        }
        for (int y = 0; y < height; ++y) {
            for (int x = 0; x <= 1; ++x) {
                for (int z = 0; z <= 1; ++z) {
                    BlockPos p = pos.offset(x, y, z);
                    if (this.isReplaceable(world.getBlockState(p).getBlock())) {
                        this.placeBlock(world, p, Blocks.LOG, this.leafState);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Podzol here is one flat 6 x 6 square just below the trunk; the base game lays rounded
     * patches around the trunk's corners.
     */
    @Override
    public void postGenerate(World2 world, Random random, BlockPos pos) {
        if (!this.podzol) {
            return;
        }
        for (int x = -2; x <= 3; ++x) {
            for (int z = -2; z <= 3; ++z) {
                BlockPos p = pos.offset(x, -1, z);
                Config block = world.getBlockState(p).getBlock();
                if (block == Blocks.GRASS_BLOCK || block == Blocks.DIRT) {
                    world.setBlockState(p, Blocks.DIRT.getDefaultState().withProperty(HalfBlock.typeProperty, LootFortune.PODZOL), 2);
                }
            }
        }
    }
}
