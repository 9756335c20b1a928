package unnamed;

import java.util.Random;

/** Stand-in for the base game's mega spruce: a 2x2 spruce trunk under a cone of spruce leaves (the sapling's 2x2 spruce). */
public class MegaPineFeature extends AbstractTreeFeature {
    private final boolean tallCrown;

    public MegaPineFeature(boolean notify, boolean tallCrown) {
        super(notify, 13, 15, 1, 1);
        this.tallCrown = tallCrown;
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        int height = this.getTreeHeight(random);
        if (!this.checkSpace(world, random, pos, height)) {
            return false;
        }
        int top = pos.getY() + height;
        int crown = this.tallCrown ? height / 2 : height / 3;
        for (int y = top - crown; y <= top; ++y) {
            this.placeTrunk(world, new BlockPos(pos.getX(), y, pos.getZ()), Math.max(0, (top - y) / 3));
        }
        for (int y = 0; y < height; ++y) {
            for (int i = 0; i < 4; ++i) {
                BlockPos p = pos.offset(i & 1, y, i >> 1);
                Material m = world.getBlockState(p).getBlock().getMaterial();
                if (m == Material.AIR || m == Material.LEAVES) {
                    this.placeBlock(world, p, Blocks.LOG, this.leafState);
                }
            }
        }
        return true;
    }
}
