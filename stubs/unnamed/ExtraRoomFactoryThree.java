package unnamed;

import java.util.Random;

/** Stand-in for the base game's ocean-monument fitter of a room two cells high. */
class ExtraRoomFactoryThree implements RoomFactory {
    ExtraRoomFactoryThree(RoomFactoryArg arg) {
    }

    @Override
    public boolean canGenerate(PathNode2 node) {
        int up = Direction2.UP.getIndex();
        return node.openings[up] && !node.neighbors[up].speedAttribute;
    }

    @Override
    public PathResult generate(Direction2 facing, PathNode2 node, Random random) {
        node.speedAttribute = node.neighbors[Direction2.UP.getIndex()].speedAttribute = true;
        return new RoomImpl(facing, node, 1, 2, 1);
    }
}
