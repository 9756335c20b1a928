package unnamed;

import java.util.Random;

/** Stand-in for the base game's ocean-monument room over several cells (two along z unless given, from its first cell): walls and floors of its cells, doorways on the open sides of its first cell. */
public class RoomImpl extends PathResult {
    private int cellsX, cellsY, cellsZ;

    public RoomImpl() {
    }

    /** The room over the cell and the one south of it (the grid's south is toward its lower z). */
    public RoomImpl(Direction2 facing, PathNode2 node, Random random) {
        this(facing, node.neighbors[Direction2.SOUTH.getIndex()], 1, 1, 2);
    }

    protected RoomImpl(Direction2 facing, PathNode2 node, int cellsX, int cellsY, int cellsZ) {
        super(1, facing, node, cellsX, cellsY, cellsZ);
        this.cellsX = cellsX;
        this.cellsY = cellsY;
        this.cellsZ = cellsZ;
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box) {
        int w = this.cellsX * 8 - 1, h = this.cellsY * 4 - 1, d = this.cellsZ * 8 - 1;
        if (this.roomNode == null) {
            return true;
        }
        if (this.roomNode.index / 25 > 0) {
            this.generateFloor(world, box, 0, 0, this.roomNode.openings[Direction2.DOWN.getIndex()]);
        }
        this.fillHollowBox(world, box, 0, 1, 0, 0, h, d, wallBlock, wallBlock, false);
        this.fillHollowBox(world, box, w, 1, 0, w, h, d, wallBlock, wallBlock, false);
        this.fillHollowBox(world, box, 1, 1, 0, w - 1, h, 0, wallBlock, wallBlock, false);
        this.fillHollowBox(world, box, 1, 1, d, w - 1, h, d, wallBlock, wallBlock, false);
        this.placeBlock(world, lightBlock, w / 2, h, d / 2, box);
        if (this.roomNode.openings[Direction2.SOUTH.getIndex()]) this.fillHollowBox(world, box, 3, 1, 0, 4, 2, 0, fillBlock, fillBlock, false);
        if (this.roomNode.openings[Direction2.WEST.getIndex()]) this.fillHollowBox(world, box, 0, 1, 3, 0, 2, 4, fillBlock, fillBlock, false);
        if (this.roomNode.openings[Direction2.EAST.getIndex()]) this.fillHollowBox(world, box, w, 1, 3, w, 2, 4, fillBlock, fillBlock, false);
        return true;
    }
}
