package unnamed;

import java.util.Random;

/** Stand-in for the base game's ocean-monument room fitter: says whether its room fits at a cell, and builds it there. */
public interface RoomFactory {
    boolean canGenerate(PathNode2 node);

    PathResult generate(Direction2 facing, PathNode2 node, Random random);
}
