package unnamed;

/** Stand-in for the base game's order of a face's four vertices for smooth lighting. */
public class FaceVertex {
    private static final FaceVertex[] BY_DIRECTION = new FaceVertex[Direction2.values().length];

    static {
        BY_DIRECTION[Direction2.DOWN.ordinal()] = new FaceVertex(0, 1, 2, 3);
        BY_DIRECTION[Direction2.UP.ordinal()] = new FaceVertex(2, 3, 0, 1);
        BY_DIRECTION[Direction2.NORTH.ordinal()] = new FaceVertex(3, 0, 1, 2);
        BY_DIRECTION[Direction2.SOUTH.ordinal()] = new FaceVertex(0, 1, 2, 3);
        BY_DIRECTION[Direction2.WEST.ordinal()] = new FaceVertex(3, 0, 1, 2);
        BY_DIRECTION[Direction2.EAST.ordinal()] = new FaceVertex(1, 2, 3, 0);
    }

    private final int[] order;

    private FaceVertex(int... order) { this.order = order; }

    public static FaceVertex forDirection(Direction2 face) { return BY_DIRECTION[face.ordinal()]; }

    public static int index0(FaceVertex v) { return v.order[0]; }
    public static int index1(FaceVertex v) { return v.order[1]; }
    public static int index2(FaceVertex v) { return v.order[2]; }
    public static int index3(FaceVertex v) { return v.order[3]; }
}
