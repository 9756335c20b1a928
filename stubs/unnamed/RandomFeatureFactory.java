package unnamed;

import java.util.Random;

/** Stand-in for the base game's last ocean-monument fitter: any cell takes a one-cell room (the project's LayoutPiece). */
class RandomFeatureFactory implements RoomFactory {
    RandomFeatureFactory(RoomFactoryArg arg) {
    }

    @Override
    public boolean canGenerate(PathNode2 node) {
        return true;
    }

    @Override
    public PathResult generate(Direction2 facing, PathNode2 node, Random random) {
        node.speedAttribute = true;
        return new LayoutPiece(facing, node, random);
    }
}
