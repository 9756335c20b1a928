package unnamed;

/**
 * Stand-in for the base game's smooth-lighting neighbour table of a face: the four side directions whose blocks
 * light its corners. The weighted blend of partial faces is not in this stand-in (shade is off), so faces are lit
 * from their four corner averages.
 */
public class FaceInfo {
    /** One entry of a blend list: the index of a face-bound value. */
    public static final class Weight {
        public final int index;

        Weight(int index) { this.index = index; }
    }

    private static final FaceInfo[] BY_DIRECTION = new FaceInfo[Direction2.values().length];

    static {
        put(Direction2.DOWN, Direction2.WEST, Direction2.EAST, Direction2.NORTH, Direction2.SOUTH);
        put(Direction2.UP, Direction2.EAST, Direction2.WEST, Direction2.NORTH, Direction2.SOUTH);
        put(Direction2.NORTH, Direction2.UP, Direction2.DOWN, Direction2.EAST, Direction2.WEST);
        put(Direction2.SOUTH, Direction2.WEST, Direction2.EAST, Direction2.DOWN, Direction2.UP);
        put(Direction2.WEST, Direction2.UP, Direction2.DOWN, Direction2.NORTH, Direction2.SOUTH);
        put(Direction2.EAST, Direction2.DOWN, Direction2.UP, Direction2.NORTH, Direction2.SOUTH);
    }

    private static void put(Direction2 face, Direction2... corners) {
        IntVector[] offsets = new IntVector[corners.length];
        for (int i = 0; i < corners.length; i++) offsets[i] = corners[i].getDirectionVec();
        BY_DIRECTION[face.ordinal()] = new FaceInfo(offsets);
    }

    /** The offsets to the four side neighbours. */
    public final IntVector[] corners;
    /**
     * Always false here; in the base game only the down face goes without the partial-face blend.
     */
    public final boolean shade = false;
    public final Weight[] blendA = new Weight[0], blendB = new Weight[0], blendC = new Weight[0], blendD = new Weight[0];

    private FaceInfo(IntVector[] corners) { this.corners = corners; }

    public static FaceInfo forDirection(Direction2 face) { return BY_DIRECTION[face.ordinal()]; }
}
