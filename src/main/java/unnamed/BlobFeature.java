/*
 * Builds a rough cobblestone mound. It sinks from the start through air to the first block and
 * requires grass there, or returns false without placing anything. It then stacks shrinking,
 * roughly circular layers, mirrors most of them below the base, and finally drives broken
 * cobblestone columns down from under the centre. Height, radius, edge thinning, a rare lift into
 * the air and the column gaps all come from the supplied Random.
 */
package unnamed;

import java.util.Random;

public class BlobFeature extends Goal2 {
    @Override
    public boolean generate(World2 world, Random random, BlockPos pos) {
        // Stops descending at y 2 even if air continues below.
        while (world.isAir(pos) && pos.getY() > 2) {
            pos = pos.down();
        }

        if (world.getBlockState(pos).getBlock() != Blocks.GRASS_BLOCK) {
            return false;
        } else {
            // Raises the base 0 to 3 blocks above the grass.
            pos = pos.up(random.nextInt(4));
            // Height is 7 to 10 and radius is height / 4 plus 0 or 1; height 9 gives radius 2 or
            // 3.
            int height = random.nextInt(4) + 7;
            int radius = height / 4 + random.nextInt(2);
            // A 1-in-60 chance, only for radius above 1, floats the blob 10 to 39 blocks higher.
            if (radius > 1 && random.nextInt(60) == 0) {
                pos = pos.up(10 + random.nextInt(30));
            }

            for (int y = 0; y < height; ++y) {
                // The radius shrinks linearly with y; with height 8 and radius 2, layer 0 has 2.0
                // and layer 4 has 1.0.
                float layerRadius = (1.0F - (float) y / (float) height) * (float) radius;
                int ceilRadius = MathHelper.ceil(layerRadius);

                for (int x = -ceilRadius; x <= ceilRadius; ++x) {
                    // The 0.25 offset widens the circle slightly; x of 2 counts as 1.75.
                    float fx = MathHelper.abs(x) - 0.25F;

                    for (int z = -ceilRadius; z <= ceilRadius; ++z) {
                        float fz = MathHelper.abs(z) - 0.25F;
                        // A cell is filled at the centre column or inside the layer radius, and
                        // cells on the outer square ring survive only 75% of the time, giving
                        // ragged edges.
                        if ((x == 0 && z == 0 || fx * fx + fz * fz <= layerRadius * layerRadius) &&
                                (x != -ceilRadius && x != ceilRadius && z != -ceilRadius && z != ceilRadius || random.nextFloat() <= 0.75F)) {
                            Config block = world.getBlockState(pos.offset(x, y, z)).getBlock();
                            // Only air, log, grass and dirt are overwritten, so other terrain is
                            // kept.
                            if (block.getMaterial() == Material.AIR || block == Blocks.LOG || block == Blocks.GRASS_BLOCK || block == Blocks.DIRT) {
                                this.placeDefault(world, pos.offset(x, y, z), Blocks.COBBLESTONE);
                            }

                            // Mirrors layer y to -y, skipping the base layer and narrow layers
                            // with ceiling radius 1 or less.
                            if (y != 0 && ceilRadius > 1) {
                                Config mirrored = world.getBlockState(pos.offset(x, -y, z)).getBlock();
                                if (mirrored.getMaterial() == Material.AIR || mirrored == Blocks.LOG || mirrored == Blocks.GRASS_BLOCK || mirrored == Blocks.DIRT) {
                                    this.placeDefault(world, pos.offset(x, -y, z), Blocks.COBBLESTONE);
                                }
                            }
                        }
                    }
                }
            }

            // The base radius is clamped to 0 or 1, giving a 1x1 or 3x3 set of columns.
            int baseRadius = radius - 1;
            if (baseRadius < 0) {
                baseRadius = 0;
            }

            if (baseRadius > 1) {
                baseRadius = 1;
            }

            for (int x = -baseRadius; x <= baseRadius; ++x) {
                for (int z = -baseRadius; z <= baseRadius; ++z) {
                    BlockPos column = pos.offset(x, -1, z);
                    int remaining = 50;
                    // Corner columns of the 3x3 get short runs of 0 to 4; the others start with
                    // 50.
                    if (Math.abs(x) == 1 && Math.abs(z) == 1) {
                        remaining = random.nextInt(5);
                    }

                    // Columns stop at y 50 and at the first block outside air, log, grass, dirt
                    // and cobblestone.
                    while (column.getY() > 50) {
                        Config block = world.getBlockState(column).getBlock();
                        if (block.getMaterial() != Material.AIR && block != Blocks.LOG && block != Blocks.GRASS_BLOCK && block != Blocks.DIRT && block != Blocks.COBBLESTONE) {
                            break;
                        }

                        this.placeDefault(world, column, Blocks.COBBLESTONE);
                        column = column.down();
                        --remaining;
                        // When a run is used up, 1 to 5 blocks are skipped to leave a gap, then a
                        // new short run begins.
                        if (remaining <= 0) {
                            column = column.down(random.nextInt(5) + 1);
                            remaining = random.nextInt(5);
                        }
                    }
                }
            }

            return true;
        }
    }

    private static final String text;

    // XOR-decodes the constant; a string of at most one character is decoded before the length check
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        boolean checkLength = length != 1;

        while (true) {
            if (!checkLength) {
                char c = chars[index];
                int key;
                switch (index % 5) {
                    case 0:
                        key = 111;
                        break;
                    case 1:
                        key = 82;
                        break;
                    case 2:
                        key = 66;
                        break;
                    case 3:
                        key = 31;
                        break;
                    default:
                        key = 119;
                        break;
                }

                chars[index] = (char) (c ^ key);
                index++;
                checkLength = true;
                continue;
            }

            if (length <= index) {
                text = new String(chars).intern();
                break;
            }

            checkLength = false;
        }
    }
}
