/*
 * Grows a conifer-shaped tree of spruce logs and leaves on grass or dirt, and returns false with
 * nothing placed when the space or ground check fails. It first scans the trunk column and the
 * canopy box for replaceable blocks. It then calls placeLog at pos.up(), lays the canopy layer by
 * layer from the top down, and finally fills the trunk wherever it finds air or leaves.
 */
package unnamed;

import java.util.Random;

public class TreeFeature6 extends BaseFeature {
    private static final String scrambledText;

    public TreeFeature6() {
        super(false);
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        int breakFlag = Config.breakFlag;
        // Height is 7 to 11, and leaves start 3 or 4 below it. maxRadius is 1 to 4 when leaves
        // start 3 below, and 1 to 5 when they start 4 below.
        int height = random.nextInt(5) + 7;
        int leafStart = height - random.nextInt(2) - 3;
        int maxRadius = 1 + random.nextInt(height - leafStart + 1);
        boolean canGen = true;
        // Rejects positions below y 1, or whose top, height + 1 above pos, would pass 256.
        if (pos.getY() < 1 || pos.getY() + height + 1 > 256) {
            return false;
        }

        // Make sure the space for trunk and canopy is free.
        for (int y = pos.getY(); y <= pos.getY() + 1 + height; ++y) {
            if (!canGen) {
                break;
            }

            int range;
            // Below leafStart only the trunk column itself is checked; from leafStart up, a square
            // of half-width maxRadius is checked.
            if (y - pos.getY() < leafStart) {
                range = 0;
                if (breakFlag != 0) {
                    range = maxRadius;
                }
            } else {
                range = maxRadius;
            }

            for (int x = pos.getX() - range; x <= pos.getX() + range; ++x) {
                if (!canGen) {
                    break;
                }

                for (int z = pos.getZ() - range; z <= pos.getZ() + range; ++z) {
                    if (!canGen) {
                        break;
                    }

                    if (y >= 0 && y < 256) {
                        if (!isReplaceable(world.getBlockState(new BlockPos(x, y, z)).getBlock())) {
                            canGen = false;
                            if (breakFlag != 0) {
                                canGen = false;
                            }
                        }
                    } else {
                        // Any y outside 0 to 255 fails the check.
                        canGen = false;
                    }

                    if (breakFlag != 0) {
                        break;
                    }
                }

                if (breakFlag != 0) {
                    break;
                }
            }

            if (breakFlag != 0) {
                break;
            }
        }

        if (!canGen) {
            return false;
        }

        Config block = world.getBlockState(pos.down()).getBlock();
        // This height bound is one stricter than the first, since it also rejects pos.y + height +
        // 1 equal to 256.
        if (block != Blocks.grass && block != Blocks.dirt || pos.getY() >= 256 - height - 1) {
            return false;
        }

        this.placeLog(world, pos.up());
        // Radius grows by one per layer from 0 at the top up to maxRadius, but at layer leafStart
        // + 1 it shrinks by one. For example, height 9, leafStart 5 and maxRadius 3 give radii 0,
        // 1, 2, 3, 2 from y+9 down to y+5.
        int radius = 0;

        // Canopy, built from the top down.
        for (int y = pos.getY() + height; y >= pos.getY() + leafStart; --y) {
            for (int x = pos.getX() - radius; x <= pos.getX() + radius; ++x) {
                int dx = x - pos.getX();

                for (int z = pos.getZ() - radius; z <= pos.getZ() + radius; ++z) {
                    int dz = z - pos.getZ();
                    // Skips the four corners of each square layer, but not the single block at
                    // radius 0.
                    if (Math.abs(dx) != radius || Math.abs(dz) != radius || radius <= 0) {
                        BlockPos leafPos = new BlockPos(x, y, z);
                        if (!world.getBlockState(leafPos).getBlock().isAir()) {
                            this.placeBlock(world, leafPos, Blocks.leaves, BlockFlags.SPRUCE.getMeta());
                        }
                    }

                    if (breakFlag != 0) {
                        break;
                    }
                }

                if (breakFlag != 0) {
                    break;
                }
            }

            if (radius >= 1 && y == pos.getY() + leafStart + 1) {
                --radius;
            } else if (radius < maxRadius) {
                ++radius;
            }

            if (breakFlag != 0) {
                break;
            }
        }

        Config trunkBlock;
        for (int offset = 0; offset < height - 1; ++offset) {
            // The trunk runs from pos to pos + height - 2 and only replaces air or leaves, so the
            // layers at pos + height - 1 and pos + height keep their centre leaves.
            trunkBlock = world.getBlockState(pos.up(offset)).getBlock();
            if (trunkBlock.getMaterial() == Material.AIR || trunkBlock.getMaterial() == Material.LEAVES) {
                this.placeBlock(world, pos.up(offset), Blocks.log, BlockFlags.SPRUCE.getMeta());
            }

            if (breakFlag != 0) {
                break;
            }
        }

        return true;
    }

    // XOR-decodes the constant with a five-value key.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 89;
                    break;
                case 1:
                    key = 90;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 89;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        scrambledText = new String(chars).intern();
    }
}
