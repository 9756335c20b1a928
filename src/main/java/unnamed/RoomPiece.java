/*
 * Builds a room spanning two path cells side by side: the cell this piece was made for fills x 0
 * to 7 and its east neighbour fills x 8 to 15, both running z 0 to 7. tryPlace lays optional
 * floors and ceilings and a three-layer perimeter wall. It then adds a central block against the
 * south wall, cuts doorways where either cell's openings call for them, and always reports
 * success.
 */
package unnamed;

import java.util.Random;

public class RoomPiece extends PathResult {
    private static final String encodedText = "".intern();

    public RoomPiece() {}

    public RoomPiece(Direction2 direction, PathNode2 pathNode, Random random) {
        super(1, direction, pathNode, 2, 1, 1);
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box) {

        PathNode2 node = this.roomNode.neighbors[Direction2.EAST.getIndex()];
        PathNode2 pathNode = this.roomNode;

        // Floors are only laid when the room's index is 25 or more: index 30 gives 30 / 25 = 1 and
        // gets floors, while index 24 gives 0 and gets none.
        if ((this.roomNode.index / 25) > 0) {
            generateFloor(world, box, 8, 0, node.hasOpening[Direction2.DOWN.getIndex()]);
            generateFloor(world, box, 0, 0, pathNode.hasOpening[Direction2.DOWN.getIndex()]);
        }

        // A ceiling at y 4 covers each half only when that cell has no neighbour above it.
        if (pathNode.neighbors[Direction2.UP.getIndex()] == null)
            fillBox(world, box, 1, 4, 1, 7, 4, 6, innerState);

        if (node.neighbors[Direction2.UP.getIndex()] == null)
            fillBox(world, box, 8, 4, 1, 14, 4, 6, innerState);

        // The perimeter runs from y 1 to 3 around x 0 to 15 and z 0 to 7, with wall blocks at y 1
        // and 3 and inner blocks between them.
        fillWithBlocks(world, box, 0, 3, 0, 0, 3, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 15, 3, 0, 15, 3, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 1, 3, 0, 15, 3, 0, wallState, wallState, false);
        fillWithBlocks(world, box, 1, 3, 7, 14, 3, 7, wallState, wallState, false);

        fillWithBlocks(world, box, 0, 2, 0, 0, 2, 7, innerState, innerState, false);
        fillWithBlocks(world, box, 15, 2, 0, 15, 2, 7, innerState, innerState, false);
        fillWithBlocks(world, box, 1, 2, 0, 15, 2, 0, innerState, innerState, false);
        fillWithBlocks(world, box, 1, 2, 7, 14, 2, 7, innerState, innerState, false);

        fillWithBlocks(world, box, 0, 1, 0, 0, 1, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 15, 1, 0, 15, 1, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 1, 1, 0, 15, 1, 0, wallState, wallState, false);
        fillWithBlocks(world, box, 1, 1, 7, 14, 1, 7, wallState, wallState, false);

        // Solid block at x 5 to 10 against the south wall, with its middle layer swapped for inner
        // blocks and two accent blocks set into that layer.
        fillWithBlocks(world, box, 5, 1, 0, 10, 1, 4, wallState, wallState, false);
        fillWithBlocks(world, box, 6, 2, 0, 9, 2, 3, innerState, innerState, false);
        fillWithBlocks(world, box, 5, 3, 0, 10, 3, 4, wallState, wallState, false);

        setBlockState(world, accentState, 6, 2, 3, box);
        setBlockState(world, accentState, 9, 2, 3, box);

        // Doorways are two blocks wide and two high. The west cell gets south, north and west
        // doors and the east cell gets south, north and east doors, since no wall stands between
        // the two cells.
        if (pathNode.hasOpening[Direction2.SOUTH.getIndex()])
            fillWithBlocks(world, box, 3, 1, 0, 4, 2, 0, openingState, openingState, false);

        if (pathNode.hasOpening[Direction2.NORTH.getIndex()])
            fillWithBlocks(world, box, 3, 1, 7, 4, 2, 7, openingState, openingState, false);

        if (pathNode.hasOpening[Direction2.WEST.getIndex()])
            fillWithBlocks(world, box, 0, 1, 3, 0, 2, 4, openingState, openingState, false);

        if (node.hasOpening[Direction2.SOUTH.getIndex()])
            fillWithBlocks(world, box, 11, 1, 0, 12, 2, 0, openingState, openingState, false);

        if (node.hasOpening[Direction2.NORTH.getIndex()])
            fillWithBlocks(world, box, 11, 1, 7, 12, 2, 7, openingState, openingState, false);

        if (node.hasOpening[Direction2.EAST.getIndex()])
            fillWithBlocks(world, box, 15, 1, 3, 15, 2, 4, openingState, openingState, false);

        return true;
    }
}
