package unnamed;

import com.google.common.collect.Lists;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's mineshaft piece factory: the mineshaft chest loot, and the next piece at a spot
 * (a crossing one time in five, stairs one in ten, else a corridor), placed where it fits within 80 blocks of the
 * start and at most eight pieces deep, which then grows its own children.
 */
public class StructureUtils {
    /**
     * The game's mineshaft chest list also has rails, melon seeds, pumpkin seeds and iron horse
     * armor, so this list never yields those.
     */
    public static final List CHEST_LOOT = Lists.newArrayList(new WeightedPieceRange[] {
            new WeightedPieceRange(Items.IRON_INGOT, 0, 1, 5, 10), new WeightedPieceRange(Items.GOLD_INGOT, 0, 1, 3, 5),
            new WeightedPieceRange(Items.REDSTONE, 0, 4, 9, 5), new WeightedPieceRange(Items.DYE, 4, 4, 9, 5),
            new WeightedPieceRange(Items.DIAMOND, 0, 1, 2, 3), new WeightedPieceRange(Items.COAL, 0, 3, 8, 10),
            new WeightedPieceRange(Items.BREAD, 0, 1, 3, 15), new WeightedPieceRange(Items.SADDLE, 0, 1, 1, 3)});

    private static StructureUtil createPiece(List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        int roll = random.nextInt(100);
        if (roll >= 80) {
            BlockBox box = StairsPiece.createBoundingBox(pieces, random, x, y, z, facing);
            return box == null ? null : new StairsPiece(depth, random, box, facing);
        } else if (roll >= 70) {
            BlockBox box = HallwayPiece.createPiece(pieces, random, x, y, z, facing);
            return box == null ? null : new HallwayPiece(depth, random, box, facing);
        }
        BlockBox box = CorridorPiece2.findBoundingBox(pieces, random, x, y, z, facing);
        return box == null ? null : new CorridorPiece2(depth, random, box, facing);
    }

    public static StructureUtil addNextPiece(StructureUtil start, List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        if (depth > 8 || Math.abs(x - start.getBounds().minX) > 80 || Math.abs(z - start.getBounds().minZ) > 80) {
            return null;
        }
        StructureUtil piece = createPiece(pieces, random, x, y, z, facing, depth + 1);
        if (piece != null) {
            pieces.add(piece);
            piece.placeChildren(start, pieces, random);
        }
        return piece;
    }
}
