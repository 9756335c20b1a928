/*
 * Generates a structure piece that holds an air passage stepping down from one end of its box to
 * the other. createPiece proposes a box stretched from a start point in a given direction and
 * rejects it when it overlaps a piece already in the list. The four-argument constructor stores
 * that box and direction, placeChildren asks StructureUtils for the next piece just past the far
 * end, and tryPlace carves the passage unless the box holds liquid. The piece saves no data beyond
 * what its base class saves.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class HallwayPiece extends StructureUtil {
    private static final String tag;

    /**
     * Leaves facing and region unset; the four-argument constructor sets both.
     */
    public HallwayPiece() {
    }

    public HallwayPiece(int i, Random random, BlockBox box, Direction2 direction) {
        super(i);

        this.facing = direction;
        this.region = box;
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
    }

    @Override
    protected void loadAdditional(CompoundTag tag) {
    }

    public static BlockBox createPiece(List list, Random random, int i, int i1, int i2, Direction2 f) {
        int configFlag = Config.configFlag;
        // The box starts as a single column at (i, i2) spanning y from i1 - 5 to i1 + 2, eight
        // blocks tall; the switch then stretches it to three blocks wide and nine long toward f.
        BlockBox box = new BlockBox(i, i1 - 5, i2, i, i1 + 2, i2);

        l1:
        {
            switch (f) {
                // For i = 10, i1 = 40, i2 = 20 facing NORTH, the box covers x 10..12, y 35..42 and
                // z 12..20.
                case NORTH:
                    box.maxX = i + 2;
                    box.minZ = i2 - 8;
                    if (configFlag != 0)
                        break;
                    // A box that intersects any piece already in the list gives null, so callers
                    // must treat null as no room for this piece.
                    return StructureUtil.findIntersecting(list, box) != null ? null : box;
                case SOUTH:
                    // SOUTH falls through to the block after the switch, which grows the box
                    // toward positive z.
                    break;
                case WEST:
                    // WEST skips that block and goes to the code that grows the box toward
                    // negative x.
                    break l1;
                case EAST:
                    box.maxX = i + 8;
                    box.maxZ = i2 + 2;
                    return StructureUtil.findIntersecting(list, box) != null ? null : box;
                // Any other direction returns the unstretched column, still subject to the overlap
                // check.
                default:
                    return StructureUtil.findIntersecting(list, box) != null ? null : box;
            }

            box.maxX = i + 2;
            box.maxZ = i2 + 8;
            if (configFlag == 0)
                return StructureUtil.findIntersecting(list, box) != null ? null : box;
        }

        box.minX = i - 8;
        box.maxZ = i2 + 2;

        if (configFlag == 0) {
            return StructureUtil.findIntersecting(list, box) != null ? null : box;
        }

        box.maxX = i + 8;
        box.maxZ = i2 + 2;
        return StructureUtil.findIntersecting(list, box) != null ? null : box;
    }

    @Override
    public void placeChildren(StructureUtil start, List list, Random random) {
        int configFlag = Config.configFlag;
        // Each branch passes this depth to addNextPiece with a start one block beyond the box's
        // far side in facing: minZ - 1 for NORTH, maxZ + 1 for SOUTH, minX - 1 for WEST and maxX +
        // 1 for EAST. A null facing adds nothing.
        int genDepth = getDepth();

        if (facing != null) {
            l1:
            {
                l2:
                {
                    switch (facing) {
                        case NORTH:
                            StructureUtils.addNextPiece(start, list, random, region.minX, region.minY, region.minZ - 1, Direction2.NORTH, genDepth);
                            if (configFlag != 0)
                                break;
                            return;
                        case SOUTH:
                            break;
                        case WEST:
                            break l2;
                        case EAST:
                            break l1;
                        default:
                            return;
                    }

                    StructureUtils.addNextPiece(start, list, random, region.minX, region.minY, region.maxZ + 1, Direction2.SOUTH, genDepth);
                    if (configFlag == 0)
                        return;
                }

                StructureUtils.addNextPiece(start, list, random, region.minX - 1, region.minY, region.minZ, Direction2.WEST, genDepth);
                if (configFlag == 0)
                    return;
            }

            StructureUtils.addNextPiece(start, list, random, region.maxX + 1, region.minY, region.minZ, Direction2.EAST, genDepth);
        }
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box) {
        int configFlag = Config.configFlag;
        // A box that contains liquid is left untouched and reported as not placed; otherwise the
        // method returns true.
        if (isLiquidInBox(world, box)) {
            return false;
        } else {
            // Two end blocks of air are cleared first, one spanning the numbers 0..2, 5..7, 0..1
            // and one spanning 0..2, 0..2, 7..8; all values stay inside the 3 by 8 by 9 box
            // createPiece builds.
            fillHollowBox(world, box, 0, 5, 0, 2, 7, 1, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
            fillHollowBox(world, box, 0, 0, 7, 2, 2, 8, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);

            // Five slices join the two ends: for step i the third and sixth numbers are 2 + i, the
            // second is 4 - i (5 - i when i is 4) and the fifth is 7 - i. So i = 0 gives 4..7, i =
            // 3 gives 1..4 and i = 4 gives 1..3.
            for (int i = 0; i < 5; ++i) {
                fillHollowBox(world, box, 0, 5 - i - (i < 4 ? 1 : 0), 2 + i, 2, 7 - i, 2 + i, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
                if (configFlag != 0)
                    break;
            }

            return true;
        }
    }

    // XOR-decodes the string constant
    static {
        // Decodes the single tag string: each character is XORed with one of five keys picked by
        // its position modulo 5, and the result is interned.
        char[] chars = ("").toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] chars1 = chars;
        int flag;
        if (length == 1) {
            flag = 0;
        } else {
            flag = 1;
        }
        while (true) {
            if (flag == 0) {
                char[] chars2 = chars1;
                int pos2 = pos;
                while (true) {
                    char ch = chars2[pos2];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 112;
                            break;
                        case 1:
                            key = 104;
                            break;
                        case 2:
                            key = 85;
                            break;
                        case 3:
                            key = 10;
                            break;
                        default:
                            key = 88;
                            break;
                    }
                    chars2[pos2] = (char) (ch ^ key);
                    pos++;
                    if ((end = end) != 0) {
                        break;
                    }
                    chars2 = chars1;
                    pos2 = end;
                }
                flag = 1;
                continue;
            }
            if ((end = end) <= pos) {
                String decoded = new String(chars1).intern();
                int pos2 = end;
                tag = decoded;
                break;
            }
            flag = 0;
        }
    }
}
