package unnamed;

import java.util.Random;

/** Stand-in for the base game's ocean-monument room two cells wide along x and two high. */
public class DoubleXYPlacement extends RoomImpl {
    public DoubleXYPlacement() {
    }

    public DoubleXYPlacement(Direction2 facing, PathNode2 node, Random random) {
        super(facing, node, 2, 2, 1);
    }
}
