/*
 * Grows a tree 5 to 8 blocks tall with a square canopy and hanging vines, and lets it stand in
 * water. generate sinks the origin through water, checks the whole volume and the ground, then
 * writes in three passes: canopy leaves, trunk logs, and vines on the sides of leaves. A failed
 * check returns false before any block is written.
 */
package unnamed;

import java.util.Random;

public class TreeFeature5 extends BaseFeature
{
    public TreeFeature5() {
        super(false);
    }
    
    @Override
    public boolean generate(final World2 world, final Random rand, BlockPos pos) {
        int skip = Config.SKIP;
        final int height = rand.nextInt(4) + 5;
        // Moves the base down while the block below is water, so the trunk rests on the bottom of
        // a pool.
        while (world.getBlockState(pos.down()).getBlock().getMaterial() == Material.WATER) {
            pos = pos.down();
            if (skip != 0) {
                break;
            }
        }
        boolean canGrow = true;
        // The tree plus one spare layer must fit in the world: for height 5, pos.y must be 1 to
        // 250.
        if (pos.getY() >= 1 && pos.getY() + height + 1 <= 256) {
            for (int y = pos.getY(); y <= pos.getY() + 1 + height; ++y) {
                // The checked radius is 0 at the base, 1 along the trunk, and 3 from
                // pos.y+height-1 upward. For height 5 at y 64 that means layers 68 to 70.
                int radius = 1;
                if (y == pos.getY()) {
                    radius = 0;
                }
                if (y >= pos.getY() + 1 + height - 2) {
                    radius = 3;
                }
                for (int x = pos.getX() - radius; x <= pos.getX() + radius; ++x) {
                    if (skip != 0) {
                        break;
                    }
                    if (!canGrow) {
                        break;
                    }
                    for (int z = pos.getZ() - radius; z <= pos.getZ() + radius; ++z) {
                        if (skip != 0) {
                            break;
                        }
                        if (!canGrow) {
                            break;
                        }
                        if (y >= 0 && y < 256) {
                            final Config block = world.getBlockState(new BlockPos(x, y, z)).getBlock();
                            // Air and leaves never block growth. Water blocks it only above the
                            // base layer, so a submerged base still passes.
                            if (block.getMaterial() != Material.AIR && block.getMaterial() != Material.LEAVES) {
                                if (block != Blocks.WATER && block != Blocks.FLOWING_WATER) {
                                    canGrow = false;
                                }
                                else if (y > pos.getY()) {
                                    canGrow = false;
                                }
                            }
                        }
                        else {
                            // Any checked layer outside 0 to 255 fails the site.
                            canGrow = false;
                        }
                    }
                }
                if (skip != 0) {
                    break;
                }
            }
            if (!canGrow) {
                return false;
            }
            final Config ground = world.getBlockState(pos.down()).getBlock();
            // Needs grass or dirt underneath and pos.y below 256-height-1, for example below 250
            // for height 5.
            if ((ground != Blocks.GRASS && ground != Blocks.DIRT) || pos.getY() >= 256 - height - 1) {
                return false;
            }
            placeLog(world, pos.down());
            for (int y = pos.getY() - 3 + height; y <= pos.getY() + height; ++y) {
                final int layer = y - (pos.getY() + height);
                // layer runs from -3 to 0, bottom to top. Integer division truncates toward zero,
                // so the radius goes 3, 3, 2, 2.
                final int radius = 2 - layer / 2;
                for (int x = pos.getX() - radius; x <= pos.getX() + radius; ++x) {
                    if (skip != 0) {
                        break;
                    }
                    final int dx = x - pos.getX();
                    for (int z = pos.getZ() - radius; z <= pos.getZ() + radius; ++z) {
                        if (skip != 0) {
                            break;
                        }
                        final int dz = z - pos.getZ();
                        // This parses as A || B || (C && D). Edge and inner cells always get
                        // leaves. Corners get leaves on a coin flip, and never on the top layer.
                        // Full blocks are left untouched.
                        if (Math.abs(dx) != radius || Math.abs(dz) != radius || rand.nextInt(2) != 0 && layer != 0) {
                            final BlockPos leafPos = new BlockPos(x, y, z);
                            if (!world.getBlockState(leafPos).getBlock().isFullBlock()) {
                                placeDefault(world, leafPos, Blocks.LEAVES);
                            }
                        }
                    }
                }
                if (skip != 0) {
                    return true;
                }
            }
            for (int offset = 0; offset < height; ++offset) {
                final Config block = world.getBlockState(pos.up(offset)).getBlock();
                if (skip != 0) {
                    break;
                }
                // The trunk fills offsets 0 to height-1 and replaces only air, leaves or water.
                // Canopy leaves placed earlier in the trunk's path become logs.
                if (block.getMaterial() == Material.AIR || block.getMaterial() == Material.LEAVES || block == Blocks.FLOWING_WATER || block == Blocks.WATER) {
                    placeDefault(world, pos.up(offset), Blocks.LOG);
                }
            }
            for (int y = pos.getY() - 3 + height; y <= pos.getY() + height; ++y) {
                final int layer = y - (pos.getY() + height);
                final int radius = 2 - layer / 2;
                for (int x = pos.getX() - radius; x <= pos.getX() + radius; ++x) {
                    if (skip != 0) {
                        break;
                    }
                    for (int z = pos.getZ() - radius; z <= pos.getZ() + radius; ++z) {
                        if (skip != 0) {
                            break;
                        }
                        final BlockPos leafPos = new BlockPos(x, y, z);
                        // Runs after the trunk pass, so only the leaves that remain get vines.
                        if (world.getBlockState(leafPos).getBlock().getMaterial() == Material.LEAVES) {
                            final BlockPos westPos = leafPos.west();
                            final BlockPos eastPos = leafPos.east();
                            final BlockPos northPos = leafPos.north();
                            final BlockPos southPos = leafPos.south();
                            // Each air side of a leaf gets a vine column with chance 1/4, carrying
                            // the flag for the opposite side. For example, a vine west of the leaf
                            // gets EAST_FLAG.
                            if (rand.nextInt(4) == 0 && world.getBlockState(westPos).getBlock().getMaterial() == Material.AIR) {
                                placeVineColumn(world, westPos, Properties2.EAST_FLAG);
                            }
                            if (rand.nextInt(4) == 0 && world.getBlockState(eastPos).getBlock().getMaterial() == Material.AIR) {
                                placeVineColumn(world, eastPos, Properties2.WEST_FLAG);
                            }
                            if (rand.nextInt(4) == 0 && world.getBlockState(northPos).getBlock().getMaterial() == Material.AIR) {
                                placeVineColumn(world, northPos, Properties2.SOUTH_FLAG);
                            }
                            if (rand.nextInt(4) == 0 && world.getBlockState(southPos).getBlock().getMaterial() == Material.AIR) {
                                placeVineColumn(world, southPos, Properties2.NORTH_FLAG);
                            }
                        }
                    }
                }
                if (skip != 0) {
                    break;
                }
            }
            return true;
        }
        // Reached when the base is outside the allowed height range.
        return false;
    }
    
    // Places the block, then up to four more below it while there is air
    private void placeVineColumn(final World2 world, final BlockPos pos, final int dir) {
        int skip = Config.SKIP;
        placeBlock(world, pos, Blocks.VINE, dir);
        int remaining = 4;
        BlockPos below = pos.down();
        // Stops at the first non-air block or after four extra blocks, so a vine column is at most
        // five long.
        while (world.getBlockState(below).getBlock().getMaterial() == Material.AIR && remaining > 0) {
            placeBlock(world, below, Blocks.VINE, dir);
            below = below.down();
            --remaining;
            if (skip != 0) {
                break;
            }
        }
    }
    
    private static final String lookupKey;
    
    static {
        // XOR-decodes the string constant
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by index mod 5 before the result is interned.
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 28;
                    break;
                case 2:
                    key = 112;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 44;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        lookupKey = new String(chars).intern();
    }
}
