package unnamed;

/** Stand-in for the base game's int vector (x, y, z), base of BlockPos. */
public class IntVector implements Comparable<IntVector> {
    public static final IntVector NULL_VECTOR = new IntVector(0, 0, 0);
    private final int x;
    private final int y;
    private final int z;

    public IntVector(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public IntVector(double x, double y, double z) {
        this(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z));
    }

    public int getX() { return this.x; }
    public int getY() { return this.y; }
    public int getZ() { return this.z; }

    public IntVector crossProduct(IntVector other) {
        return new IntVector(this.y * other.getZ() - this.z * other.getY(), this.z * other.getX() - this.x * other.getZ(), this.x * other.getY() - this.y * other.getX());
    }

    public double distanceSq(double toX, double toY, double toZ) {
        double dx = (double) this.getX() - toX;
        double dy = (double) this.getY() - toY;
        double dz = (double) this.getZ() - toZ;
        return dx * dx + dy * dy + dz * dz;
    }

    /** Squared distance from the block centre. */
    public double distanceSqToCenter(double toX, double toY, double toZ) {
        return this.distanceSq(toX - 0.5D, toY - 0.5D, toZ - 0.5D);
    }

    public double distanceSq(IntVector to) {
        return this.distanceSq(to.getX(), to.getY(), to.getZ());
    }

    public double distSqr(IntVector to) { return this.distanceSq(to); }
    public double distanceSqr(IntVector to) { return this.distanceSq(to); }
    public double distanceSqTo(IntVector to) { return this.distanceSq(to); }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IntVector)) return false;
        IntVector v = (IntVector) other;
        return this.getX() == v.getX() && this.getY() == v.getY() && this.getZ() == v.getZ();
    }

    @Override
    public int hashCode() {
        return (this.getY() + this.getZ() * 31) * 31 + this.getX();
    }

    @Override
    public int compareTo(IntVector other) {
        return this.getY() == other.getY() ? (this.getZ() == other.getZ() ? this.getX() - other.getX() : this.getZ() - other.getZ()) : this.getY() - other.getY();
    }

    @Override
    public String toString() {
        return "[" + this.getX() + ", " + this.getY() + ", " + this.getZ() + "]";
    }
}
