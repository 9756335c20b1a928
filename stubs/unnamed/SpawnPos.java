package unnamed;

/** Stand-in for the base game's double vector (x, y, z). */
public class SpawnPos {
    public final double x;
    public final double y;
    public final double z;

    public SpawnPos(double x, double y, double z) {
        this.x = x == -0.0D ? 0.0D : x;
        this.y = y == -0.0D ? 0.0D : y;
        this.z = z == -0.0D ? 0.0D : z;
    }

    public SpawnPos(IntVector vector) {
        this(vector.getX(), vector.getY(), vector.getZ());
    }

    public SpawnPos subtract(SpawnPos other) { return this.subtract(other.x, other.y, other.z); }
    public SpawnPos subtract(double dx, double dy, double dz) { return this.add(-dx, -dy, -dz); }
    public SpawnPos add(SpawnPos other) { return this.add(other.x, other.y, other.z); }
    public SpawnPos add(double dx, double dy, double dz) { return new SpawnPos(this.x + dx, this.y + dy, this.z + dz); }
    public SpawnPos scale(double factor) { return new SpawnPos(this.x * factor, this.y * factor, this.z * factor); }

    public SpawnPos normalize() {
        double length = Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z);
        return length < 1.0E-4D ? new SpawnPos(0.0D, 0.0D, 0.0D) : new SpawnPos(this.x / length, this.y / length, this.z / length);
    }

    public double dotProduct(SpawnPos other) { return this.x * other.x + this.y * other.y + this.z * other.z; }

    public SpawnPos crossProduct(SpawnPos other) {
        return new SpawnPos(this.y * other.z - this.z * other.y, this.z * other.x - this.x * other.z, this.x * other.y - this.y * other.x);
    }

    public double squareDistanceTo(SpawnPos other) {
        double dx = other.x - this.x;
        double dy = other.y - this.y;
        double dz = other.z - this.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double distanceTo(SpawnPos other) { return Math.sqrt(this.squareDistanceTo(other)); }
    public double lengthVector() { return Math.sqrt(this.x * this.x + this.y * this.y + this.z * this.z); }

    /** Point on the segment to {@code end} whose x is {@code atX}, or null when the segment does not reach it. */
    public SpawnPos getIntermediateWithXValue(SpawnPos end, double atX) {
        double dx = end.x - this.x;
        if (dx * dx < 1.0E-7D) return null;
        double t = (atX - this.x) / dx;
        return t >= 0.0D && t <= 1.0D ? new SpawnPos(this.x + dx * t, this.y + (end.y - this.y) * t, this.z + (end.z - this.z) * t) : null;
    }

    public SpawnPos getIntermediateWithYValue(SpawnPos end, double atY) {
        double dy = end.y - this.y;
        if (dy * dy < 1.0E-7D) return null;
        double t = (atY - this.y) / dy;
        return t >= 0.0D && t <= 1.0D ? new SpawnPos(this.x + (end.x - this.x) * t, this.y + dy * t, this.z + (end.z - this.z) * t) : null;
    }

    public SpawnPos getIntermediateWithZValue(SpawnPos end, double atZ) {
        double dz = end.z - this.z;
        if (dz * dz < 1.0E-7D) return null;
        double t = (atZ - this.z) / dz;
        return t >= 0.0D && t <= 1.0D ? new SpawnPos(this.x + (end.x - this.x) * t, this.y + (end.y - this.y) * t, this.z + dz * t) : null;
    }

    public SpawnPos rotatePitch(float pitch) {
        float cos = MathHelper.cos(pitch);
        float sin = MathHelper.sin(pitch);
        return new SpawnPos(this.x, this.y * cos + this.z * sin, this.z * cos - this.y * sin);
    }

    public SpawnPos rotateYaw(float yaw) {
        float cos = MathHelper.cos(yaw);
        float sin = MathHelper.sin(yaw);
        return new SpawnPos(this.x * cos + this.z * sin, this.y, this.z * cos - this.x * sin);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SpawnPos)) return false;
        SpawnPos v = (SpawnPos) other;
        return Double.compare(v.x, this.x) == 0 && Double.compare(v.y, this.y) == 0 && Double.compare(v.z, this.z) == 0;
    }

    @Override
    public int hashCode() {
        long h = Double.doubleToLongBits(this.x);
        h = 31 * h + Double.doubleToLongBits(this.y);
        h = 31 * h + Double.doubleToLongBits(this.z);
        return (int) (h ^ h >>> 32);
    }

    @Override
    public String toString() { return "(" + this.x + ", " + this.y + ", " + this.z + ")"; }
}
