package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's stronghold start piece: the stair down from the surface. It holds the room weights (the
 * project has the turn and the portal room; the game's other rooms are not in it), the weight placed last, the pieces
 * that still grow their children and the portal room once one is placed.
 */
public class StructureWorld extends RandomizedStructurePiece {
    public Counter lastPlaced;
    public final List<Counter> weights = new ArrayList<Counter>();
    public final List<StructureUtil> pendingPieces = new ArrayList<StructureUtil>();
    public TempleStructurePiece templePiece;

    public StructureWorld() {
    }

    public StructureWorld(Random random, int x, int z) {
        super(0);
        this.facing = Direction2.byHorizontalIndex(random.nextInt(4));
        this.region = new BlockBox(x, 64, z, x + 4, 74, z + 4);
        this.entranceType = this.getRandomEntrance(random);
        this.weights.add(new Counter(CorridorPiece.class, 20, 0));
        this.weights.add(new Counter(TempleStructurePiece.class, 20, 1));
    }

    @Override
    public void placeChildren(StructureUtil start, List pieces, Random random) {
        this.addForwardPiece((StructureWorld) start, pieces, random, 1, 1);
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box) {
        if (this.isLiquidInBox(world, box)) {
            return false;
        }
        this.fillRandomizedBox(world, box, 0, 0, 0, 4, 10, 4, false, random, Blocks3.randomSelector);
        this.placeEntrance(world, random, box, this.entranceType, 1, 7, 0);
        this.placeEntrance(world, random, box, EntranceType.OPENING, 1, 1, 4);
        StateHolder brick = Blocks.STONEBRICK.getDefaultState();
        StateHolder slab = Blocks.STONE_SLAB.getDefaultState();
        int[][] steps = {{2, 6, 1}, {1, 5, 1}, {1, 4, 3}, {3, 3, 3}, {3, 2, 1}, {1, 1, 1}};
        for (int[] s : steps) {
            this.placeBlock(world, slab, s[0], s[1], s[2], box);
            this.placeBlock(world, brick, s[0], s[1] - 1, s[2], box);
        }
        return true;
    }
}
