package unnamed;

import java.util.Random;

/** Stand-in for the base game's ocean-monument fitter of a room two cells wide along x (the project's RoomPiece). */
class ExtraRoomFactoryFour implements RoomFactory {
    ExtraRoomFactoryFour(RoomFactoryArg arg) {
    }

    @Override
    public boolean canGenerate(PathNode2 node) {
        int east = Direction2.EAST.getIndex();
        return node.openings[east] && !node.neighbors[east].speedAttribute;
    }

    @Override
    public PathResult generate(Direction2 facing, PathNode2 node, Random random) {
        node.speedAttribute = node.neighbors[Direction2.EAST.getIndex()].speedAttribute = true;
        return new RoomPiece(facing, node, random);
    }
}
