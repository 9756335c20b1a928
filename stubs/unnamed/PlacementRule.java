package unnamed;

import java.util.Random;

/** Stand-in for the base game's ocean-monument fitter of a room two cells deep (north) and two high. */
class PlacementRule implements RoomFactory {
    PlacementRule(RoomFactoryArg arg) {
    }

    @Override
    public boolean canGenerate(PathNode2 node) {
        int n = Direction2.NORTH.getIndex(), up = Direction2.UP.getIndex();
        return node.openings[n] && !node.neighbors[n].speedAttribute && node.openings[up] && !node.neighbors[up].speedAttribute
                && node.neighbors[n].openings[up] && !node.neighbors[n].neighbors[up].speedAttribute;
    }

    @Override
    public PathResult generate(Direction2 facing, PathNode2 node, Random random) {
        int n = Direction2.NORTH.getIndex(), up = Direction2.UP.getIndex();
        node.speedAttribute = node.neighbors[n].speedAttribute = node.neighbors[up].speedAttribute = node.neighbors[n].neighbors[up].speedAttribute = true;
        // The random source goes unused in this stub, unlike the base game, which hands it on to
        // the room piece it builds here.
        return new RoomImpl(facing, node, 1, 2, 2);
    }
}
