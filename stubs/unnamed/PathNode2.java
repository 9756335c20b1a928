package unnamed;

/**
 * Stand-in for the base game's ocean-monument room cell: its index in the 5x5x3 grid, its six neighbours and
 * the sides open to them, whether a piece has claimed it, and whether it is the entrance. The arrays and the
 * index stand under the several names the pieces read them by.
 */
public class PathNode2 {
    public final int index, size, a;
    public final PathNode2[] neighbors = new PathNode2[6];
    public final PathNode2[] connections = this.neighbors, doors = this.neighbors, a_4 = this.neighbors;
    public final boolean[] openings = new boolean[6];
    public final boolean[] hasOpening = this.openings, connected = this.openings, a_5 = this.openings;
    /** A piece has claimed the cell (or it is built apart from the room pieces). */
    public boolean speedAttribute;
    public boolean isEntrance;
    private int scanIndex;

    public PathNode2(int index) {
        this.index = this.size = this.a = index;
    }

    /** Links the cell with its neighbour on the given side, both ways. */
    public void connect(Direction2 side, PathNode2 other) {
        this.neighbors[side.getIndex()] = other;
        other.neighbors[side.getOpposite().getIndex()] = this;
    }

    /** Opens every side that has a neighbour. */
    public void prepare() {
        for (int i = 0; i < 6; ++i) {
            this.openings[i] = this.neighbors[i] != null;
        }
    }

    /** True when the entrance is reachable from here through open sides; the counter marks cells seen in this scan. */
    public boolean checkConnected(int counter) {
        if (this.isEntrance) {
            return true;
        }
        this.scanIndex = counter;
        for (int i = 0; i < 6; ++i) {
            if (this.neighbors[i] != null && this.openings[i] && this.neighbors[i].scanIndex != counter && this.neighbors[i].checkConnected(counter)) {
                return true;
            }
        }
        return false;
    }

    /** The cells outside the grid (wings and roof) are built apart. */
    public boolean isDone() {
        return this.index >= 75;
    }

    /** The number of open sides. */
    public int a_5() {
        int n = 0;
        for (boolean open : this.openings) {
            if (open) {
                ++n;
            }
        }
        return n;
    }
}
