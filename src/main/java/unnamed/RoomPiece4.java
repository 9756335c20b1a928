/*
 * Generates a small wooden room: a cobblestone floor with a dirt centre, plank walls with log
 * corner posts, glass panes, a door with an optional stone step, and a band of logs near the top.
 * create accepts the box only if isBigEnough passes and no listed piece intersects it. The
 * constructor draws hasExtension and variant from the random source, and saveAdditional and
 * loadAdditional keep both in the tag. tryPlace first moves the region vertically to the average
 * ground level, then places every block relative to that region.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RoomPiece4 extends StructurePiece {
    /**
     * Chooses which upper layer gets logs in tryPlace: true fills y 4, and false fills y 5.
     */
    private boolean hasExtension;
    /**
     * Ranges from 0 to 2 via nextInt(3). 0 places no fence; otherwise it is the x offset of a
     * fence at z 3 with a pressure plate on top.
     */
    private int variant;

    public RoomPiece4() {
    }

    public RoomPiece4(Level levelContext, int genDepth, Random random, BlockBox boundingBox, Direction2 direction) {
        super(levelContext, genDepth);
        facing = direction;
        this.region = boundingBox;
        hasExtension = random.nextBoolean();
        variant = random.nextInt(3);
    }

    @Override
    protected void saveAdditional(CompoundTag nbt) {
        super.saveAdditional(nbt);
        // The keys written here must match those read in loadAdditional, or a reloaded piece loses
        // its variant and extension choice.
        nbt.putInt("", variant);
        nbt.putBoolean("", hasExtension);
    }

    @Override
    protected void loadAdditional(CompoundTag nbt) {
        super.loadAdditional(nbt);
        variant = nbt.getInt("");
        hasExtension = nbt.getBoolean("");
    }

    public static RoomPiece4 create(Level levelContext, List list, Random random, int x, int y, int z, Direction2 direction, int genDepth) {
        BlockBox box = BlockBox.create(x, y, z, 0, 0, 0, 4, 6, 5, direction);
        // Null means the spot is rejected, either because isBigEnough fails or because another
        // listed piece overlaps the box.
        return isBigEnough(box) && StructureUtil.findIntersecting(list, box) == null
               ? new RoomPiece4(levelContext, genDepth, random, box, direction)
               : null;
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box) {
        // A groundLevel below zero means the region has not yet been settled onto the terrain;
        // once set, this block is skipped on later calls.
        if (groundLevel < 0) {
            groundLevel = averageGroundLevel(world, box);

            // If no ground level is found, nothing is built, yet true is returned.
            if (groundLevel < 0) {
                return true;
            }

            // Shifts the region so its top sits five blocks above ground; for example, groundLevel
            // 64 and maxY 70 move it by 64 - 70 + 5 = -1, giving maxY 69.
            region.move(0, groundLevel - region.maxY + 6 - 1, 0);
        }

        // Clears the interior at x 1 to 3, y 1 to 5 and z 1 to 4 to air before the floor, walls
        // and roof are placed.
        fillHollowBox(world, box, 1, 1, 1, 3, 5, 4, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
        fillHollowBox(world, box, 0, 0, 0, 3, 0, 4, Blocks.COBBLESTONE.getDefaultState(), Blocks.COBBLESTONE.getDefaultState(), false);
        // Dirt replaces the middle of the cobblestone floor, leaving a one-block cobblestone rim.
        fillHollowBox(world, box, 1, 0, 1, 2, 0, 3, Blocks.DIRT.getDefaultState(), Blocks.DIRT.getDefaultState(), false);

        if (hasExtension) {
            fillHollowBox(world, box, 1, 4, 1, 2, 4, 3, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);

            if (Config.flag != 0) {
                fillHollowBox(world, box, 1, 5, 1, 2, 5, 3, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);
            }
        } else {
            fillHollowBox(world, box, 1, 5, 1, 2, 5, 3, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);
        }

        // Logs line all four wall edges at y 4, except at the corners.
        placeBlock(world, Blocks.LOG.getDefaultState(), 1, 4, 0, box);
        placeBlock(world, Blocks.LOG.getDefaultState(), 2, 4, 0, box);
        placeBlock(world, Blocks.LOG.getDefaultState(), 1, 4, 4, box);
        placeBlock(world, Blocks.LOG.getDefaultState(), 2, 4, 4, box);
        placeBlock(world, Blocks.LOG.getDefaultState(), 0, 4, 1, box);

        placeBlock(world, Blocks.LOG.getDefaultState(), 0, 4, 2, box);
        placeBlock(world, Blocks.LOG.getDefaultState(), 0, 4, 3, box);
        placeBlock(world, Blocks.LOG.getDefaultState(), 3, 4, 1, box);

        placeBlock(world, Blocks.LOG.getDefaultState(), 3, 4, 2, box);
        placeBlock(world, Blocks.LOG.getDefaultState(), 3, 4, 3, box);
        // Log posts stand at the four corners from y 1 to 3, and planks then fill the walls
        // between them.
        fillHollowBox(world, box, 0, 1, 0, 0, 3, 0, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);

        fillHollowBox(world, box, 3, 1, 0, 3, 3, 0, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);
        fillHollowBox(world, box, 0, 1, 4, 0, 3, 4, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);
        fillHollowBox(world, box, 3, 1, 4, 3, 3, 4, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);
        fillHollowBox(world, box, 0, 1, 1, 0, 3, 3, Blocks.PLANKS.getDefaultState(), Blocks.PLANKS.getDefaultState(), false);

        fillHollowBox(world, box, 3, 1, 1, 3, 3, 3, Blocks.PLANKS.getDefaultState(), Blocks.PLANKS.getDefaultState(), false);
        fillHollowBox(world, box, 1, 1, 0, 2, 3, 0, Blocks.PLANKS.getDefaultState(), Blocks.PLANKS.getDefaultState(), false);
        fillHollowBox(world, box, 1, 1, 4, 2, 3, 4, Blocks.PLANKS.getDefaultState(), Blocks.PLANKS.getDefaultState(), false);

        // One glass pane sits in the middle of each side wall, at x 0 and x 3.
        placeBlock(world, Blocks.GLASS_PANE.getDefaultState(), 0, 2, 2, box);
        placeBlock(world, Blocks.GLASS_PANE.getDefaultState(), 3, 2, 2, box);

        if (variant > 0) {
            placeBlock(world, Blocks.OAK_FENCE.getDefaultState(), variant, 1, 3, box);
            placeBlock(world, Blocks.WOODEN_PRESSURE_PLATE.getDefaultState(), variant, 2, 3, box);
        }

        // Clears a two-high opening at x 1 of the front wall before placeDoor sets a door there,
        // facing the direction given by rotateForBlock.
        placeBlock(world, Blocks.AIR.getDefaultState(), 1, 1, 0, box);
        placeBlock(world, Blocks.AIR.getDefaultState(), 1, 2, 0, box);
        placeDoor(world, box, random, 1, 1, 0, Direction2.byHorizontalIndex(rotateForBlock(Blocks.OAK_DOOR, 1)));

        // A stair goes in front of the door only when the block just outside is air and the block
        // below it is not.
        if (getBlockAt(world, 1, 0, -1, box).getBlock().getMaterial() == Material.AIR && getBlockAt(world, 1, -1, -1, box).getBlock().getMaterial() != Material.AIR) {
            placeBlock(world, Blocks.STONE_STAIRS.getStateFromMeta(rotateForBlock(Blocks.STONE_STAIRS, 3)), 1, 0, -1, box);
        }

        // For every column at x 0 to 3 and z 0 to 4, placeColumnDown runs from y 6 and
        // fillColumnDown places cobblestone from y -1. A nonzero Config.flag aborts with false.
        for (int z = 0; z < 5; ++z) {
            if (Config.flag != 0) return false;

            for (int x = 0; Config.flag == 0 && x < 4; ++x) {
                placeColumnDown(world, x, 6, z, box);
                fillColumnDown(world, Blocks.COBBLESTONE.getDefaultState(), x, -1, z, box);
            }
        }

        placeRandomBlocks(world, box, 1, 1, 2, 1);
        return true;
    }

    // Obfuscated constants
    private static final String variantKey;
    static {
        String str = "";
        char[] chars = str.toCharArray();
        int len = chars.length;
        int offset = 0, limit = len;
        // Same position-keyed XOR pass as in the other pieces; the result is stored in variantKey.
        while (offset < limit) {
            char ch = chars[offset];
            int mask;
            switch (offset % 5) {
                case 0: mask = 36; break;  // '$'
                case 1: mask = 29; break;  // control char
                case 2: mask = 27; break;  // control char
                case 3: mask = 60; break;  // '<'
                default: mask = 12; break; // control char
            }
            chars[offset] = (char) (ch ^ mask);
            offset++;
        }
        variantKey = new String(chars).intern();
    }
}
