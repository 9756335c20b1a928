package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's fortress start: a 19x10x19 nether-brick crossing at the chunk that grows pieces from its
 * three far sides. It holds the piece weights (the project has the corridor and the stalk room of the fortress; the
 * bridge pieces of the first list are not in it, so both lists hold those two), the weight placed last and the pieces
 * that still grow their children.
 */
public class StartPiece extends StructurePiece2 {
    public Counter lastPlaced;
    public final List<Counter> primaryWeights = new ArrayList<Counter>();
    public final List<Counter> secondaryWeights = new ArrayList<Counter>();
    public final List<StructureUtil> pendingPieces = new ArrayList<StructureUtil>();

    public StartPiece() {
    }

    public StartPiece(Random random, int x, int z) {
        super(0);
        this.facing = Direction2.byHorizontalIndex(random.nextInt(4));
        this.region = new BlockBox(x, 64, z, x + 18, 73, z + 18);
        for (List<Counter> weights : new List[] {this.primaryWeights, this.secondaryWeights}) {
            weights.add(new Counter(TrapRoomPiece.class, 5, 10));
            weights.add(new Counter(StrongholdRoomPiece.class, 5, 2));
        }
    }

    @Override
    public void placeChildren(StructureUtil start, List pieces, Random random) {
        this.nextPieceForward((StartPiece) start, pieces, random, 8, 3, false);
        this.nextPieceLowSide((StartPiece) start, pieces, random, 3, 8, false);
        this.nextPieceHighSide((StartPiece) start, pieces, random, 3, 8, false);
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox bounds) {
        // Only the deck and the air above it are built here; the base game's crossing also builds
        // railings, side walls and brick pillars down to the ground.
        StateHolder brick = Blocks.NETHER_BRICK.getDefaultState();
        StateHolder air = Blocks.AIR.getDefaultState();
        this.fillHollowBox(world, bounds, 7, 3, 0, 11, 4, 18, brick, brick, false);
        this.fillHollowBox(world, bounds, 0, 3, 7, 18, 4, 11, brick, brick, false);
        this.fillHollowBox(world, bounds, 8, 5, 0, 10, 7, 18, air, air, false);
        this.fillHollowBox(world, bounds, 0, 5, 8, 18, 7, 10, air, air, false);
        return true;
    }
}
