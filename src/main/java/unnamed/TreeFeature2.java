/*
 * Grows a tree with a 2x2 trunk, a possible bend near the top, a layered leaf crown and hanging
 * branch columns. generate first scans the space above pos for replaceable blocks and needs grass
 * or dirt below. It then lays a 2x2 log base under pos and builds the trunk upward, tracking its
 * top layer and shifted position. Leaves and branches are placed around that top. placeIfAir
 * writes leaves only into air, so leaves never overwrite logs or other blocks. Each loop also ends
 * after its first pass when Config.guard is nonzero.
 */
package unnamed;

import java.util.Random;

public class TreeFeature2 extends BaseFeature {
    private static final String label;

    static {
        char[] chars = "".toCharArray();
        int index = 0;

        // XOR each character with a five-value key; the first character is decoded before the length is checked
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 87;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 36;
                    break;
                default:
                    key = 67;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }

        label = new String(chars).intern();
    }

    public TreeFeature2(boolean b) {
        super(b);
    }

    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        int i = Config.guard;
        // Height j is 6 to 9: 6 plus 0 to 2 plus 0 to 1.
        int j = random.nextInt(3) + random.nextInt(2) + 6;
        boolean flag = true;
        // The column and one block above it must fit under 256; e.g. y 247 with j 9 gives 257 and
        // fails.
        if (pos.getY() >= 1 && pos.getY() + j + 1 <= 256) {
            int k = pos.getY();

            while (k <= pos.getY() + 1 + j) {
                // The scan radius is 0 on the base layer, 1 in the middle and 2 on the top three
                // layers (y + j - 1 to y + j + 1), giving 1x1, 3x3 and 5x5 squares.
                byte b0 = 1;
                if (k == pos.getY()) {
                    b0 = 0;
                }

                if (k >= pos.getY() + 1 + j - 2) {
                    b0 = 2;
                }

                for (int i1 = pos.getX() - b0; i1 <= pos.getX() + b0; ++i1) {
                    // Once a blocked cell is found, the inner loops stop at once; the layer loop
                    // still runs to its end but checks nothing more.
                    if (!flag) {
                        break;
                    }

                    for (int j1 = pos.getZ() - b0; j1 <= pos.getZ() + b0; ++j1) {
                        if (!flag) {
                            break;
                        }

                        // Any height outside 0 to 255 counts as blocked.
                        if (k >= 0 && k < 256) {
                            Config block = world.getBlockState(new BlockPos(i1, k, j1)).getBlock();
                            if (!this.isReplaceable(block)) {
                                flag = false;
                            }
                        } else {
                            flag = false;
                        }
                    }
                }

                ++k;
            }

            if (!flag) {
                return false;
            } else {
                Config block1 = world.getBlockState(pos.down()).getBlock();
                if ((block1 == Blocks.GRASS || block1 == Blocks.DIRT) && pos.getY() < 256 - j - 1) {
                    // The four logs fill the 2x2 footprint one block below pos, replacing the
                    // ground under each trunk column.
                    this.placeLog(world, pos.down());
                    this.placeLog(world, pos.offset(1, -1, 0));
                    this.placeLog(world, pos.offset(1, -1, 1));
                    this.placeLog(world, pos.offset(0, -1, 1));
                    Direction2 facing = Directions.HORIZONTAL.randomDirection(random);
                    // The bend starts at layer k, from j - 3 to j, and moves at most k2 steps, 0
                    // to 2; e.g. j 8, k 6, k2 2 shifts the trunk at layers 6 and 7.
                    k = j - random.nextInt(4);
                    int k2 = 2 - random.nextInt(3);
                    int l2 = pos.getX();
                    int i3 = 0;
                    int j3 = pos.getZ();

                    int k4;
                    int k5;
                    int x;
                    for (x = 0; x < j; ++x) {
                        k5 = pos.getY() + x;
                        k4 = x;
                        // Each layer at or past k moves the trunk one block along facing while
                        // steps remain, so l2 and j3 end at the top's column.
                        if (k4 >= k && k2 > 0) {
                            l2 += facing.getStepX();
                            j3 += facing.getStepZ();
                            --k2;
                        }

                        BlockPos blockpos = new BlockPos(l2, k5, j3);
                        Material material = world.getBlockState(blockpos).getBlock().getMaterial();
                        // A layer is placed only over air or replaceable material, and i3 keeps
                        // the y of the last layer placed, which becomes the crown's base.
                        if (material == Material.AIR || material == Material.REPLACEABLE) {
                            this.placeBlock(world, blockpos, Blocks.LOG, BlockFlags.DARK_OAK.getMeta() - 4);
                            this.placeBlock(world, blockpos.east(), Blocks.LOG, BlockFlags.DARK_OAK.getMeta() - 4);
                            this.placeBlock(world, blockpos.south(), Blocks.LOG, BlockFlags.DARK_OAK.getMeta() - 4);
                            this.placeBlock(world, blockpos.east().south(), Blocks.LOG, BlockFlags.DARK_OAK.getMeta() - 4);
                            i3 = k5;
                        }

                        if (i != 0) {
                            break;
                        }
                    }

                    // Offsets from -2 to 0 are mirrored as 1 minus the offset, covering columns l2
                    // - 2 to l2 + 3 around the 2x2 trunk; layer i3 - 1 gets the full 6x6.
                    for (x = -2; x <= 0; ++x) {
                        k5 = -2;

                        while (k5 <= 0) {
                            this.placeIfAir(world, l2 + x, i3 - 1, j3 + k5);
                            this.placeIfAir(world, 1 + l2 - x, i3 - 1, j3 + k5);
                            this.placeIfAir(world, l2 + x, i3 - 1, 1 + j3 - k5);
                            this.placeIfAir(world, 1 + l2 - x, i3 - 1, 1 + j3 - k5);
                            // On layer i3 + 1 each quadrant drops the cells (-2,-2), (-2,-1) and
                            // (-1,-2), rounding the corners.
                            if ((x > -2 || k5 > -1) && (x != -1 || k5 != -2)) {
                                int x2 = 1;
                                this.placeIfAir(world, l2 + x, i3 + x2, j3 + k5);
                                this.placeIfAir(world, 1 + l2 - x, i3 + x2, j3 + k5);
                                this.placeIfAir(world, l2 + x, i3 + x2, 1 + j3 - k5);
                                this.placeIfAir(world, 1 + l2 - x, i3 + x2, 1 + j3 - k5);
                            }

                            ++k5;
                            if (i != 0) {
                                break;
                            }
                        }

                        if (i != 0) {
                            break;
                        }
                    }

                    // Half the time a 2x2 cap sits on layer i3 + 2 above the trunk.
                    if (random.nextBoolean()) {
                        this.placeIfAir(world, l2, i3 + 2, j3);
                        this.placeIfAir(world, l2 + 1, i3 + 2, j3);
                        this.placeIfAir(world, l2 + 1, i3 + 2, j3 + 1);
                        this.placeIfAir(world, l2, i3 + 2, j3 + 1);
                    }

                    for (x = -3; x <= 4; ++x) {
                        k4 = -3;

                        while (k4 <= 4) {
                            // Layer i3 spans offsets -3 to 4 on both axes; a cell is skipped when
                            // both offsets have magnitude 3 or more, e.g. (3,2) is placed and
                            // (3,3) is not.
                            if ((x != -3 || k4 != -3) && (x != -3 || k4 != 4) && (x != 4 || k4 != -3) && (x != 4 || k4 != 4) && (Math.abs(x) < 3 || Math.abs(k4) < 3)) {
                                this.placeIfAir(world, l2 + x, i3, j3 + k4);
                            }

                            ++k4;
                            if (i != 0) {
                                break;
                            }
                        }

                        if (i != 0) {
                            break;
                        }
                    }

                    for (x = -1; x <= 2; ++x) {
                        k4 = -1;

                        while (k4 <= 2) {
                            // Branches grow only from the ring of 12 cells around the central 2x2
                            // of the -1 to 2 square, each with a one-in-three chance.
                            if ((x < 0 || x > 1 || k4 < 0 || k4 > 1) && random.nextInt(3) <= 0) {
                                // Each branch column is 2 to 4 logs running down from i3 - 1; the
                                // logs are placed relative to the unshifted pos, while the leaves
                                // around them follow the shifted top l2, j3.
                                int l3 = random.nextInt(3) + 2;
                                int i4 = 0;

                                for (i4 = 0; i4 < l3; ++i4) {
                                    this.placeBlock(world, new BlockPos(pos.getX() + x, i3 - i4 - 1, pos.getZ() + k4), Blocks.LOG, BlockFlags.DARK_OAK.getMeta() - 4);
                                    if (i != 0) {
                                        break;
                                    }
                                }

                                k5 = -1;

                                while (k5 <= 1) {
                                    int i6 = -1;

                                    while (i6 <= 1) {
                                        // A 3x3 leaf patch on layer i3 centred on the branch cell.
                                        this.placeIfAir(world, l2 + x + k5, i3 - 0, j3 + k4 + i6);
                                        ++i6;
                                        if (i != 0) {
                                            break;
                                        }
                                    }

                                    ++k5;
                                    if (i != 0) {
                                        break;
                                    }
                                }

                                k5 = -2;

                                while (k5 <= 2) {
                                    int j6 = -2;

                                    while (j6 <= 2) {
                                        if (Math.abs(k5) != 2 || Math.abs(j6) != 2) {
                                            // Then a 5x5 patch without its four corners one layer
                                            // lower.
                                            this.placeIfAir(world, l2 + x + k5, i3 - 1, j3 + k4 + j6);
                                        }

                                        ++j6;
                                        if (i != 0) {
                                            break;
                                        }
                                    }

                                    ++k5;
                                    if (i != 0) {
                                        break;
                                    }
                                }
                            }

                            ++k4;
                            if (i != 0) {
                                break;
                            }
                        }

                        if (i != 0) {
                            break;
                        }
                    }

                    // Reaching this point counts as success however many blocks were actually
                    // written.
                    return true;
                }

                return false;
            }
        } else {
            return false;
        }
    }

    private void placeIfAir(World2 world, int x, int y, int z) {
        // Only air is filled, unlike the trunk layers, which also take replaceable material.
        if (world.getBlockState(new BlockPos(x, y, z)).getBlock().getMaterial() == Material.AIR) {
            this.placeBlock(world, new BlockPos(x, y, z), Blocks.LEAVES, 1);
        }

    }
}
