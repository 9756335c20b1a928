package unnamed;

/** Stand-in for the base game's chunk position: a chunk x,z pair, packed into one long for chunk maps. */
public class PosKey {
    public final int x;
    public final int z;

    public PosKey(int x, int z) {
        this.x = x;
        this.z = z;
    }

    public static long pack(int x, int z) {
        return (long) x & 4294967295L | ((long) z & 4294967295L) << 32;
    }

    public static long of(int x, int z) {
        return pack(x, z);
    }

    public int getCenterX() {
        return (this.x << 4) + 8;
    }

    public int getCenterZ() {
        return (this.z << 4) + 8;
    }

    @Override
    public int hashCode() {
        return 1664525 * this.x + 1013904223 ^ 1664525 * (this.z ^ -559038737) + 1013904223;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof PosKey && ((PosKey) other).x == this.x && ((PosKey) other).z == this.z;
    }

    @Override
    public String toString() {
        return "[" + this.x + ", " + this.z + "]";
    }
}
