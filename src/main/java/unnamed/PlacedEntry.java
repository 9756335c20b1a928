package unnamed;

/** A block of a chosen kind found by the block finder, at its position. */
public final class PlacedEntry {

    public final Config block;
    public final int x;
    public final int y;
    public final int z;

    public PlacedEntry(Config block, int x, int y, int z) {
        this.block = block;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PlacedEntry)) {
            return false;
        }
        PlacedEntry e = (PlacedEntry) o;
        return e.block == block && e.x == x && e.y == y && e.z == z;
    }

    @Override
    public int hashCode() {
        return ((x * 31 + y) * 31 + z) * 31 + System.identityHashCode(block);
    }
}
