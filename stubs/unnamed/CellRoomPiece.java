package unnamed;

import java.util.Random;

/** Stand-in for the base game's ocean-monument core: the 2x2x2 cells round the centre, with a block of gold in the middle. */
public class CellRoomPiece extends RoomImpl {
    public CellRoomPiece() {
    }

    public CellRoomPiece(Direction2 facing, PathNode2 node, Random random) {
        super(facing, node, 2, 2, 2);
    }

    @Override
    public boolean tryPlace(World2 world, Random random, BlockBox box) {
        super.tryPlace(world, random, box);
        this.fillHollowBox(world, box, 6, 1, 6, 9, 2, 9, Blocks.GOLD_BLOCK.getDefaultState(), Blocks.GOLD_BLOCK.getDefaultState(), false);
        return true;
    }
}
