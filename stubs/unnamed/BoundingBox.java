package unnamed;

/** Stand-in for the base game's axis-aligned bounding box (min/max corners in doubles). */
public class BoundingBox {
    public final double minX;
    public final double minY;
    public final double minZ;
    public final double maxX;
    public final double maxY;
    public final double maxZ;

    public BoundingBox(double x1, double y1, double z1, double x2, double y2, double z2) {
        this.minX = Math.min(x1, x2);
        this.minY = Math.min(y1, y2);
        this.minZ = Math.min(z1, z2);
        this.maxX = Math.max(x1, x2);
        this.maxY = Math.max(y1, y2);
        this.maxZ = Math.max(z1, z2);
    }

    public BoundingBox(BlockPos pos1, BlockPos pos2) {
        this(pos1.getX(), pos1.getY(), pos1.getZ(), pos2.getX(), pos2.getY(), pos2.getZ());
    }

    public static BoundingBox create(double x1, double y1, double z1, double x2, double y2, double z2) {
        return new BoundingBox(x1, y1, z1, x2, y2, z2);
    }

    /** Grows the box towards the sign of each amount. */
    public BoundingBox addCoord(double x, double y, double z) {
        return new BoundingBox(x < 0 ? this.minX + x : this.minX, y < 0 ? this.minY + y : this.minY, z < 0 ? this.minZ + z : this.minZ,
                x > 0 ? this.maxX + x : this.maxX, y > 0 ? this.maxY + y : this.maxY, z > 0 ? this.maxZ + z : this.maxZ);
    }

    public BoundingBox expand(double x, double y, double z) {
        return new BoundingBox(this.minX - x, this.minY - y, this.minZ - z, this.maxX + x, this.maxY + y, this.maxZ + z);
    }

    public BoundingBox contract(double x, double y, double z) {
        return this.expand(-x, -y, -z);
    }

    public BoundingBox union(BoundingBox other) {
        return new BoundingBox(Math.min(this.minX, other.minX), Math.min(this.minY, other.minY), Math.min(this.minZ, other.minZ),
                Math.max(this.maxX, other.maxX), Math.max(this.maxY, other.maxY), Math.max(this.maxZ, other.maxZ));
    }

    public BoundingBox offset(double x, double y, double z) {
        return new BoundingBox(this.minX + x, this.minY + y, this.minZ + z, this.maxX + x, this.maxY + y, this.maxZ + z);
    }

    public BoundingBox offset(BlockPos pos) {
        return this.offset(pos.getX(), pos.getY(), pos.getZ());
    }

    /** How far {@code other} may move on x by {@code offset} before it hits this box. */
    public double calculateXOffset(BoundingBox other, double offset) {
        if (other.maxY > this.minY && other.minY < this.maxY && other.maxZ > this.minZ && other.minZ < this.maxZ) {
            if (offset > 0.0D && other.maxX <= this.minX) offset = Math.min(offset, this.minX - other.maxX);
            else if (offset < 0.0D && other.minX >= this.maxX) offset = Math.max(offset, this.maxX - other.minX);
        }
        return offset;
    }

    public double calculateYOffset(BoundingBox other, double offset) {
        if (other.maxX > this.minX && other.minX < this.maxX && other.maxZ > this.minZ && other.minZ < this.maxZ) {
            if (offset > 0.0D && other.maxY <= this.minY) offset = Math.min(offset, this.minY - other.maxY);
            else if (offset < 0.0D && other.minY >= this.maxY) offset = Math.max(offset, this.maxY - other.minY);
        }
        return offset;
    }

    public double calculateZOffset(BoundingBox other, double offset) {
        if (other.maxX > this.minX && other.minX < this.maxX && other.maxY > this.minY && other.minY < this.maxY) {
            if (offset > 0.0D && other.maxZ <= this.minZ) offset = Math.min(offset, this.minZ - other.maxZ);
            else if (offset < 0.0D && other.minZ >= this.maxZ) offset = Math.max(offset, this.maxZ - other.minZ);
        }
        return offset;
    }

    public boolean intersectsWith(BoundingBox other) {
        return other.maxX > this.minX && other.minX < this.maxX && other.maxY > this.minY && other.minY < this.maxY
                && other.maxZ > this.minZ && other.minZ < this.maxZ;
    }

    public boolean isVecInside(SpawnPos vec) {
        return vec.x > this.minX && vec.x < this.maxX && vec.y > this.minY && vec.y < this.maxY && vec.z > this.minZ && vec.z < this.maxZ;
    }

    public double getAverageEdgeLength() {
        return (this.maxX - this.minX + this.maxY - this.minY + this.maxZ - this.minZ) / 3.0D;
    }

    /** The nearest point where the segment from {@code start} to {@code end} enters this box, or null. */
    public HitResult calculateIntercept(SpawnPos start, SpawnPos end) {
        SpawnPos[] hits = {start.getIntermediateWithXValue(end, this.minX), start.getIntermediateWithXValue(end, this.maxX),
                start.getIntermediateWithYValue(end, this.minY), start.getIntermediateWithYValue(end, this.maxY),
                start.getIntermediateWithZValue(end, this.minZ), start.getIntermediateWithZValue(end, this.maxZ)};
        Direction2[] sides = {Direction2.WEST, Direction2.EAST, Direction2.DOWN, Direction2.UP, Direction2.NORTH, Direction2.SOUTH};
        SpawnPos best = null;
        Direction2 side = null;
        for (int i = 0; i < 6; ++i) {
            SpawnPos hit = hits[i];
            if (hit == null) continue;
            boolean inside = (i < 2 || hit.x >= this.minX && hit.x <= this.maxX) && (i / 2 == 1 || hit.y >= this.minY && hit.y <= this.maxY)
                    && (i >= 4 || hit.z >= this.minZ && hit.z <= this.maxZ);
            if (inside && (best == null || start.squareDistanceTo(hit) < start.squareDistanceTo(best))) {
                best = hit;
                side = sides[i];
            }
        }
        return best == null ? null : new HitResult(best, side);
    }
}
