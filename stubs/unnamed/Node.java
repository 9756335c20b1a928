package unnamed;

/** Stand-in for the base game's path point: a block position with A* costs and its heap slot. */
public class Node {
    public final int x;
    public final int y;
    public final int z;
    private final int hash;
    public int heapIndex = -1;
    public float totalPathDistance;
    public float distanceToNext;
    /** Heap key: path so far plus the estimate to the target. */
    public float cost;
    public Node previous;
    public boolean visited;

    public Node(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.hash = makeHash(x, y, z);
    }

    public static int makeHash(int x, int y, int z) {
        return y & 255 | (x & 32767) << 8 | (z & 32767) << 24 | (x < 0 ? Integer.MIN_VALUE : 0) | (z < 0 ? 32768 : 0);
    }

    public float distanceTo(Node other) {
        float dx = (float) (other.x - this.x), dy = (float) (other.y - this.y), dz = (float) (other.z - this.z);
        return MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public float distanceToSquared(Node other) {
        float dx = (float) (other.x - this.x), dy = (float) (other.y - this.y), dz = (float) (other.z - this.z);
        return dx * dx + dy * dy + dz * dz;
    }

    public boolean isAssigned() { return this.heapIndex >= 0; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Node)) return false;
        Node n = (Node) o;
        return this.hash == n.hash && this.x == n.x && this.y == n.y && this.z == n.z;
    }

    @Override
    public int hashCode() { return this.hash; }
}
