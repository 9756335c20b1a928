package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's village piece factory: the house weights of a village (the project holds the house,
 * church, library, hut, building and blacksmith; the game's other houses are not in it), the next house at a spot
 * (drawn by weight, not the kind placed last while others are left, within 112 blocks of the start and 50 pieces deep)
 * and the next road (at most 3 + the village size deep), each added to the start's pending lists.
 */
public class PieceGenerator {
    public static List create(Random random, int size) {
        List<Counter> list = new ArrayList<Counter>();
        list.add(new Counter(LibraryRoomPiece.class, 4, MathHelper.randomBetween(random, 2 + size, 4 + size * 2)));
        list.add(new Counter(VillageHousePiece.class, 20, MathHelper.randomBetween(random, size, 1 + size)));
        list.add(new Counter(ShrinePiece.class, 20, MathHelper.randomBetween(random, size, 2 + size)));
        list.add(new Counter(RoomPiece4.class, 3, MathHelper.randomBetween(random, 2 + size, 5 + size * 3)));
        list.add(new Counter(StructureRoomPiece.class, 15, MathHelper.randomBetween(random, size, 2 + size)));
        list.add(new Counter(TempleRoomPiece.class, 15, MathHelper.randomBetween(random, 0, 1 + size)));
        Iterator<Counter> it = list.iterator();
        while (it.hasNext()) {
            if (it.next().limit == 0) {
                it.remove();
            }
        }
        return list;
    }

    private static StructurePiece createPiece(Counter entry, Level start, List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        if (entry.type == LibraryRoomPiece.class) return LibraryRoomPiece.create(start, pieces, random, x, y, z, facing, depth);
        if (entry.type == VillageHousePiece.class) return VillageHousePiece.createPiece(start, pieces, random, x, y, z, facing, depth);
        if (entry.type == ShrinePiece.class) return ShrinePiece.createPiece(start, pieces, random, x, y, z, facing, depth);
        if (entry.type == RoomPiece4.class) return RoomPiece4.create(start, pieces, random, x, y, z, facing, depth);
        if (entry.type == StructureRoomPiece.class) return StructureRoomPiece.createPiece(start, pieces, random, x, y, z, facing, depth);
        if (entry.type == TempleRoomPiece.class) return TempleRoomPiece.create(start, pieces, random, x, y, z, facing, depth);
        return null;
    }

    private static StructurePiece nextHouse(Level start, List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        int total = 0;
        boolean placeable = false;
        for (Counter entry : start.weights) {
            if (entry.limit > 0 && entry.count < entry.limit) placeable = true;
            total += entry.slots;
        }
        if (!placeable || total <= 0) {
            return null;
        }
        for (int attempt = 0; attempt < 5; ++attempt) {
            int roll = random.nextInt(total);
            for (Counter entry : start.weights) {
                roll -= entry.slots;
                if (roll < 0) {
                    if (!entry.hasCapacity(depth) || entry == start.lastPlaced && start.weights.size() > 1) break;
                    StructurePiece piece = createPiece(entry, start, pieces, random, x, y, z, facing, depth);
                    if (piece != null) {
                        ++entry.count;
                        start.lastPlaced = entry;
                        if (!entry.hasCapacity()) start.weights.remove(entry);
                        return piece;
                    }
                }
            }
        }
        // After five failed draws the game places a lamp post instead; here nothing is placed.
        return null;
    }

    public static StructureUtil generateNext(Level start, List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        if (depth > 50 || Math.abs(x - start.getBounds().minX) > 112 || Math.abs(z - start.getBounds().minZ) > 112) {
            return null;
        }
        StructurePiece piece = nextHouse(start, pieces, random, x, y, z, facing, depth + 1);
        // The game also drops the house unless the biomes around its middle suit a village; there
        // is no such check here.
        if (piece != null) {
            pieces.add(piece);
            start.secondaryPieces.add(piece);
        }
        return piece;
    }

    public static StructureUtil addNextPiece(Level start, List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        if (depth > 3 + start.size || Math.abs(x - start.getBounds().minX) > 112 || Math.abs(z - start.getBounds().minZ) > 112) {
            return null;
        }
        BlockBox box = BranchPiece.createBox(start, pieces, random, x, y, z, facing);
        if (box != null && box.minY > 10) {
            // The game also drops the road unless the biomes around its middle suit a village;
            // there is no such check here.
            BranchPiece road = new BranchPiece(start, depth, random, box, facing);
            pieces.add(road);
            start.primaryPieces.add(road);
            return road;
        }
        return null;
    }
}
