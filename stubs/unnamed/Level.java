package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's village start piece: the well at the village's middle. It holds the house weights, the
 * weight placed last, the village size, the desert flag (sandstone in place of wood and cobblestone; the stand-in is
 * given no biome, so it stays off) and the pieces that still grow their children: roads first, then houses. Roads grow
 * from its four sides.
 */
public class Level extends StructurePiece {
    public boolean replacementMode;
    public int size;
    public Counter lastPlaced;
    public List<Counter> weights;
    public final List<StructureUtil> primaryPieces = new ArrayList<StructureUtil>();
    public final List<StructureUtil> secondaryPieces = new ArrayList<StructureUtil>();

    public Level() {
    }

    public Level(long seed, int depth, Random random, int x, int z, List weights, int size) {
        super(null, depth);
        this.weights = weights;
        this.size = size;
        this.facing = Direction2.byHorizontalIndex(random.nextInt(4));
        this.region = new BlockBox(x, 64, z, x + 5, 78, z + 5);
    }

    @Override
    public void placeChildren(StructureUtil start, List pieces, Random random) {
        Level level = (Level) start;
        PieceGenerator.addNextPiece(level, pieces, random, this.region.minX - 1, this.region.maxY - 4, this.region.minZ + 1, Direction2.WEST, this.getDepth());
        PieceGenerator.addNextPiece(level, pieces, random, this.region.maxX + 1, this.region.maxY - 4, this.region.minZ + 1, Direction2.EAST, this.getDepth());
        PieceGenerator.addNextPiece(level, pieces, random, this.region.minX + 1, this.region.maxY - 4, this.region.minZ - 1, Direction2.NORTH, this.getDepth());
        PieceGenerator.addNextPiece(level, pieces, random, this.region.minX + 1, this.region.maxY - 4, this.region.maxZ + 1, Direction2.SOUTH, this.getDepth());
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box) {
        if (this.groundLevel < 0) {
            this.groundLevel = this.averageGroundLevel(world, box);
            if (this.groundLevel < 0) {
                return true;
            }
            this.region.move(0, this.groundLevel - this.region.maxY + 3, 0);
        }
        StateHolder stone = Blocks.COBBLESTONE.getDefaultState();
        StateHolder fence = Blocks.OAK_FENCE.getDefaultState();
        this.fillHollowBox(world, box, 1, 0, 1, 4, 12, 4, stone, Blocks.FLOWING_WATER.getDefaultState(), false);
        this.fillBox(world, box, 2, 12, 2, 3, 12, 3);
        for (int x = 1; x <= 4; x += 3) {
            for (int z = 1; z <= 4; z += 3) {
                this.placeBlock(world, fence, x, 13, z, box);
                this.placeBlock(world, fence, x, 14, z, box);
            }
        }
        this.fillHollowBox(world, box, 1, 15, 1, 4, 15, 4, stone, stone, false);
        for (int z = 0; z <= 5; ++z) {
            for (int x = 0; x <= 5; ++x) {
                if (x == 0 || x == 5 || z == 0 || z == 5) {
                    this.placeBlock(world, Blocks.GRAVEL.getDefaultState(), x, 11, z, box);
                    this.placeColumnDown(world, x, 12, z, box);
                }
            }
        }
        return true;
    }
}
