/*
 * Holds a start position, a horizontal direction and an end two blocks from the start along that
 * direction, plus a length, a blocked flag and a step counter that callers set and read. The
 * measure methods give truncated squared distances to the start or the end, and isAhead tests
 * which side of the start a position lies on.
 */
package unnamed;

public class Ray {
    private final BlockPos start;
    private final BlockPos end;
    private final Direction2 direction;
    private int length;
    private boolean blocked;
    private int steps;
    private static final String keyMarker = "";

    public Ray(BlockPos s, int dx, int dz, int length) {
        this(s, directionOf(dx, dz), length);
    }

    /**
     * dx is checked before dz, so (0, 0) gives SOUTH.
     */
    private static Direction2 directionOf(int dx, int dz) {
        return dx < 0 ? Direction2.WEST : (dx > 0 ? Direction2.EAST : (dz < 0 ? Direction2.NORTH : Direction2.SOUTH));
    }

    public Ray(BlockPos start, Direction2 dir, int length) {
        this.start = start;
        this.direction = dir;
        this.end = start.offsetDirection(dir, 2);
        this.length = length;
    }

    public int estimate(int x, int y, int z) {
        return (int) start.distanceSq((double) x, (double) y, (double) z);
    }

    public int measureTo(BlockPos pos) {
        return (int) pos.distanceSqTo(getStart());
    }

    public int measureFrom(BlockPos pos) {
        return (int) end.distanceSqTo(pos);
    }

    public boolean isAhead(BlockPos pos) {
        int dx = pos.getX() - start.getX();
        int dz = pos.getZ() - start.getZ();
        // Sign of the XZ dot product with the direction's offsets; a position level with the start
        // gives 0 and counts as ahead.
        return dx * direction.getOffsetX() + dz * direction.getOffsetZ() >= 0;
    }

    public void resetSteps() {
        steps = 0;
    }

    public void step() {
        ++steps;
    }

    public int getSteps() {
        return steps;
    }

    public BlockPos getStart() {
        return start;
    }

    public BlockPos getEnd() {
        return end;
    }

    /**
     * Twice the direction's offsets, matching the two-block gap to end.
     */
    public int getWidth() {
        return direction.getOffsetX() * 2;
    }

    public int getHeight() {
        return direction.getOffsetZ() * 2;
    }

    public int getLength() {
        return this.length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }
}
