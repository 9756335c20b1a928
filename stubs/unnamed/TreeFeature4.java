package unnamed;

import java.util.Random;

/** Stand-in for the base game's acacia tree: a trunk on dirt or grass that leans one way near its top, under a flat crown. */
public class TreeFeature4 extends BaseFeature {
    public TreeFeature4(boolean notify) {
        super(notify);
    }

    /**
     * This stub builds one leaning trunk under one crown; the game's acacia may also grow a second
     * branch with its own smaller crown, which never happens here.
     */
    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        int height = random.nextInt(3) + random.nextInt(3) + 5;
        if (pos.getY() < 1 || pos.getY() + height + 1 > 256) {
            return false;
        }
        for (int y = pos.getY(); y <= pos.getY() + 1 + height; ++y) {
            int r = y == pos.getY() ? 0 : (y >= pos.getY() + 1 + height - 2 ? 2 : 1);
            for (int x = -r; x <= r; ++x) {
                for (int z = -r; z <= r; ++z) {
                    if (!this.isReplaceable(world.getBlockState(new BlockPos(pos.getX() + x, y, pos.getZ() + z)).getBlock())) {
                        return false;
                    }
                }
            }
        }
        Config soil = world.getBlockState(pos.down()).getBlock();
        if ((soil != Blocks.grass && soil != Blocks.dirt) || pos.getY() >= 256 - height - 1) {
            return false;
        }
        world.setBlockState(pos.down(), Blocks.dirt.getDefaultState(), 2);
        Direction2 lean = Direction2.byHorizontalIndex(random.nextInt(4));
        int bendAt = height - random.nextInt(4) - 1;
        BlockPos p = pos;
        for (int y = 0; y < height; ++y) {
            if (y >= bendAt && y < height - 1) {
                p = p.offset(lean.getOffsetX(), 0, lean.getOffsetZ());
            }
            this.placeBlock(world, new BlockPos(p.getX(), pos.getY() + y, p.getZ()), Blocks.LOG2, 0);
        }
        BlockPos top = new BlockPos(p.getX(), pos.getY() + height - 1, p.getZ());
        for (int x = -3; x <= 3; ++x) {
            for (int z = -3; z <= 3; ++z) {
                if (Math.abs(x) != 3 || Math.abs(z) != 3) {
                    this.leaf(world, top.offset(x, 0, z));
                }
                if (Math.abs(x) <= 1 && Math.abs(z) <= 1) {
                    this.leaf(world, top.offset(x, 1, z));
                }
            }
        }
        return true;
    }

    private void leaf(World2 world, BlockPos pos) {
        Material m = world.getBlockState(pos).getBlock().getMaterial();
        if (m == Material.AIR || m == Material.LEAVES) {
            this.placeBlock(world, pos, Blocks.LEAVES2, 0);
        }
    }
}
