package unnamed;

import java.util.Random;

/** Stand-in for the base game's huge-tree base: 2x2 trees of a base height plus a random extra, on dirt or grass with room to grow. */
public abstract class AbstractTreeFeature extends BaseFeature {
    protected final int baseHeight;
    protected int extraHeight;
    /** The trunk's block meta (the name the jungle tree reads it by). */
    protected final int leafState;
    protected final int leavesMeta;

    public AbstractTreeFeature(boolean notify, int baseHeight, int extraHeight, int woodMeta, int leavesMeta) {
        super(notify);
        this.baseHeight = baseHeight;
        this.extraHeight = extraHeight;
        this.leafState = woodMeta;
        this.leavesMeta = leavesMeta;
    }

    protected int getTreeHeight(Random random) {
        int h = random.nextInt(3) + this.baseHeight;
        return this.extraHeight > 1 ? h + random.nextInt(this.extraHeight) : h;
    }

    /** True (and the soil under the 2x2 trunk turned to dirt) when the trunk fits in the world, has room and stands on dirt or grass. */
    protected boolean checkSpace(World2 world, Random random, BlockPos pos, int height) {
        if (pos.getY() < 1 || pos.getY() + height + 1 > 256) {
            return false;
        }
        for (int y = 0; y <= height + 1; ++y) {
            int r = y == 0 ? 1 : 2;
            for (int x = -r; x <= r; ++x) {
                for (int z = -r; z <= r; ++z) {
                    if (pos.getY() + y >= 0 && pos.getY() + y < 256 && !this.isReplaceable(world.getBlockState(pos.offset(x, y, z)).getBlock())) {
                        return false;
                    }
                }
            }
        }
        Config soil = world.getBlockState(pos.down()).getBlock();
        // The base game also refuses a trunk whose base is below y 2; here a base at y 1 passes.
        if (soil != Blocks.grass && soil != Blocks.dirt) {
            return false;
        }
        for (int x = 0; x <= 1; ++x) {
            for (int z = 0; z <= 1; ++z) {
                world.setBlockState(pos.offset(x, -1, z), Blocks.dirt.getDefaultState(), 2);
            }
        }
        return true;
    }

    /** A layer of leaves around a 2x2 trunk at pos, of the given radius. */
    protected void placeTrunk(World2 world, BlockPos pos, int radius) {
        int rr = radius * radius;
        for (int x = -radius; x <= radius + 1; ++x) {
            for (int z = -radius; z <= radius + 1; ++z) {
                int x1 = x - 1;
                int z1 = z - 1;
                if (x * x + z * z <= rr || x1 * x1 + z1 * z1 <= rr || x * x + z1 * z1 <= rr || x1 * x1 + z * z <= rr) {
                    this.placeLeaves(world, pos.offset(x, 0, z));
                }
            }
        }
    }

    /** A round layer of leaves around pos, of the given radius. */
    protected void placeLog(World2 world, BlockPos pos, int radius) {
        for (int x = -radius; x <= radius; ++x) {
            for (int z = -radius; z <= radius; ++z) {
                if (x * x + z * z <= radius * radius) {
                    this.placeLeaves(world, pos.offset(x, 0, z));
                }
            }
        }
    }

    private void placeLeaves(World2 world, BlockPos pos) {
        Material m = world.getBlockState(pos).getBlock().getMaterial();
        if (m == Material.AIR || m == Material.LEAVES) {
            this.placeBlock(world, pos, Blocks.LEAVES, this.leavesMeta);
        }
    }
}
