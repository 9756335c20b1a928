/*
 * Carves a short corridor room: both side walls thicken from one block at y=1 to three at y=3, the
 * front keeps a fixed two-wide gap at x=3..4, and the back wall is solid. Back and side openings
 * are then cut with doorState wherever settings.openings marks that direction as open.
 */
package unnamed;

import java.util.Random;

public class SmallRoomPiece extends PathResult
{
    public SmallRoomPiece() { }

    public SmallRoomPiece(Direction2 direction, PathNode2 path)
    {
        super(1, direction, path, 1, 1, 1);
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box)
    {
        // Layered widths leave the passage open at x=1..6 on y=1, x=2..5 on y=2 and x=3..4 on y=3.
        fillWithBlocks(world, box, 0, 3, 0, 2, 3, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 5, 3, 0, 7, 3, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 0, 2, 0, 1, 2, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 6, 2, 0, 7, 2, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 0, 1, 0, 0, 1, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 7, 1, 0, 7, 1, 7, wallState, wallState, false);
        // Full back wall at z=7, later cut only if the north opening is set.
        fillWithBlocks(world, box, 0, 1, 7, 7, 3, 7, wallState, wallState, false);
        fillWithBlocks(world, box, 1, 1, 0, 2, 3, 0, wallState, wallState, false);
        fillWithBlocks(world, box, 5, 1, 0, 6, 3, 0, wallState, wallState, false);

        // Cut an opening into each side that is marked as open
        if(settings.openings[Direction2.NORTH.getIndex()]) fillWithBlocks(world, box, 3, 1, 7, 4, 2, 7, doorState, doorState, false);
        if(settings.openings[Direction2.WEST.getIndex()]) fillWithBlocks(world, box, 0, 1, 3, 1, 2, 4, doorState, doorState, false);
        if(settings.openings[Direction2.EAST.getIndex()]) fillWithBlocks(world, box, 6, 1, 3, 7, 2, 4, doorState, doorState, false);

        return true;
    }
}
