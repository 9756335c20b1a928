package unnamed;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's stronghold piece base and piece factory: a piece's door kind (saved with it, under a
 * hidden key like the others), the door shapes, and the next piece ahead, left or right: a room drawn by weight from
 * the start, not the kind placed last (the game also keeps the portal room for pieces deeper than five; the project's
 * two room kinds never grow that deep, so the stand-in does not), else a corridor up to the piece in the way, within
 * 112 blocks of the start and 50 pieces deep, added to the start's pending pieces.
 */
public abstract class RandomizedStructurePiece extends StructureUtil {
    private static final String DOOR_KEY = "";
    protected EntranceType entranceType = EntranceType.OPENING;

    public RandomizedStructurePiece() {
    }

    protected RandomizedStructurePiece(int depth) {
        super(depth);
    }

    @Override
    protected void saveAdditional(CompoundTag tag) {
        tag.putInt(DOOR_KEY, this.entranceType.ordinal());
    }

    @Override
    protected void loadAdditional(CompoundTag tag) {
        this.entranceType = EntranceType.values()[Math.abs(tag.getInt(DOOR_KEY)) % EntranceType.values().length];
    }

    protected static boolean isLargeEnough(BlockBox box) {
        return box != null && box.minY > 10;
    }

    protected EntranceType getRandomEntrance(Random random) {
        int roll = random.nextInt(5);
        return roll == 2 ? EntranceType.WOOD_DOOR : roll == 3 ? EntranceType.GRATES : roll == 4 ? EntranceType.IRON_DOOR : EntranceType.OPENING;
    }

    protected void placeEntrance(World2 world, Random random, BlockBox box, EntranceType type, int x, int y, int z) {
        StateHolder air = Blocks.AIR.getDefaultState();
        if (type == EntranceType.OPENING) {
            this.fillHollowBox(world, box, x, y, z, x + 2, y + 2, z, air, air, false);
            return;
        }
        StateHolder frame = Blocks.STONEBRICK.getDefaultState();
        this.fillHollowBox(world, box, x, y, z, x + 2, y + 2, z, frame, frame, false);
        // Grates here are iron bars in the doorway inside a stone-brick frame; the base game does
        // the reverse, a ring of iron bars around an open doorway.
        StateHolder door = type == EntranceType.GRATES ? Blocks.IRON_BARS.getDefaultState() : air;
        this.placeBlock(world, door, x + 1, y, z, box);
        this.placeBlock(world, door, x + 1, y + 1, z, box);
        if (type == EntranceType.WOOD_DOOR || type == EntranceType.IRON_DOOR) {
            // Only one door block is set, at the lower spot, with bars or air above it. The base
            // game sets both halves of the door and puts a stone button on each side of an iron
            // door.
            this.placeBlock(world, (type == EntranceType.WOOD_DOOR ? Blocks.OAK_DOOR : Blocks.IRON_DOOR).getDefaultState(), x + 1, y, z, box);
        }
    }

    private static StructureUtil createRoom(Counter entry, List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        if (entry.type == CorridorPiece.class) {
            BlockBox box = BlockBox.create(x, y, z, -1, -1, 0, 5, 5, 5, facing);
            if (!isLargeEnough(box) || StructureUtil.findIntersecting(pieces, box) != null) return null;
            CorridorPiece turn = new CorridorPiece();
            turn.depth = depth;
            turn.facing = facing;
            turn.region = box;
            turn.entranceType = turn.getRandomEntrance(random);
            return turn;
        }
        if (entry.type == TempleStructurePiece.class) return TempleStructurePiece.createPiece(pieces, random, x, y, z, facing, depth);
        return null;
    }

    private static StructureUtil nextPiece(StructureWorld start, List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        int total = 0;
        boolean placeable = false;
        for (Counter entry : start.weights) {
            if (entry.limit == 0 || entry.count < entry.limit) placeable = true;
            total += entry.slots;
        }
        for (int attempt = 0; placeable && total > 0 && attempt < 5; ++attempt) {
            int roll = random.nextInt(total);
            for (Counter entry : start.weights) {
                roll -= entry.slots;
                if (roll < 0) {
                    if (!entry.hasCapacity(depth) || entry == start.lastPlaced) break;
                    StructureUtil piece = createRoom(entry, pieces, random, x, y, z, facing, depth);
                    if (piece != null) {
                        ++entry.count;
                        start.lastPlaced = entry;
                        if (!entry.hasCapacity()) start.weights.remove(entry);
                        return piece;
                    }
                }
            }
        }
        BlockBox box = PillarPiece.findPlacement(pieces, random, x, y, z, facing);
        return box != null && box.minY > 1 ? new PillarPiece(depth, random, box, facing) : null;
    }

    protected static StructureUtil addPiece(StructureWorld start, List pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
        if (depth > 50 || Math.abs(x - start.getBounds().minX) > 112 || Math.abs(z - start.getBounds().minZ) > 112) {
            return null;
        }
        StructureUtil piece = nextPiece(start, pieces, random, x, y, z, facing, depth + 1);
        if (piece != null) {
            pieces.add(piece);
            start.pendingPieces.add(piece);
        }
        return piece;
    }

    protected StructureUtil addForwardPiece(StructureWorld start, List pieces, Random random, int dx, int dy) {
        if (this.facing == Direction2.NORTH) return addPiece(start, pieces, random, this.region.minX + dx, this.region.minY + dy, this.region.minZ - 1, this.facing, this.getDepth());
        if (this.facing == Direction2.SOUTH) return addPiece(start, pieces, random, this.region.minX + dx, this.region.minY + dy, this.region.maxZ + 1, this.facing, this.getDepth());
        if (this.facing == Direction2.WEST) return addPiece(start, pieces, random, this.region.minX - 1, this.region.minY + dy, this.region.minZ + dx, this.facing, this.getDepth());
        if (this.facing == Direction2.EAST) return addPiece(start, pieces, random, this.region.maxX + 1, this.region.minY + dy, this.region.minZ + dx, this.facing, this.getDepth());
        return null;
    }

    protected StructureUtil addLeftPiece(StructureWorld start, List pieces, Random random, int dy, int dz) {
        if (this.facing == Direction2.NORTH || this.facing == Direction2.SOUTH) return addPiece(start, pieces, random, this.region.minX - 1, this.region.minY + dy, this.region.minZ + dz, Direction2.WEST, this.getDepth());
        if (this.facing == Direction2.WEST || this.facing == Direction2.EAST) return addPiece(start, pieces, random, this.region.minX + dz, this.region.minY + dy, this.region.minZ - 1, Direction2.NORTH, this.getDepth());
        return null;
    }

    protected StructureUtil addRightPiece(StructureWorld start, List pieces, Random random, int dy, int dz) {
        if (this.facing == Direction2.NORTH || this.facing == Direction2.SOUTH) return addPiece(start, pieces, random, this.region.maxX + 1, this.region.minY + dy, this.region.minZ + dz, Direction2.EAST, this.getDepth());
        if (this.facing == Direction2.WEST || this.facing == Direction2.EAST) return addPiece(start, pieces, random, this.region.minX + dz, this.region.minY + dy, this.region.maxZ + 1, Direction2.SOUTH, this.getDepth());
        return null;
    }
}
