package unnamed;

/** Stand-in for the base game's structure bounding box: an inclusive integer box of block positions. */
public class BlockBox {
    public int minX;
    public int minY;
    public int minZ;
    public int maxX;
    public int maxY;
    public int maxZ;

    public BlockBox() {
    }

    public BlockBox(int[] a) {
        if (a.length == 6) {
            this.minX = a[0]; this.minY = a[1]; this.minZ = a[2]; this.maxX = a[3]; this.maxY = a[4]; this.maxZ = a[5];
        }
    }

    public BlockBox(BlockBox other) {
        this(other.toArray());
    }

    public BlockBox(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        this.minX = minX; this.minY = minY; this.minZ = minZ; this.maxX = maxX; this.maxY = maxY; this.maxZ = maxZ;
    }

    public BlockBox(int minX, int minZ, int maxX, int maxZ) {
        this(minX, 1, minZ, maxX, 512, maxZ);
    }

    /** An inverted box that any expandTo replaces. */
    public static BlockBox empty() {
        return new BlockBox(Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /** The box of a piece of size w,h,d whose local origin offset ox,oy,oz starts at x,y,z, turned to face the given way. */
    public static BlockBox create(int x, int y, int z, int ox, int oy, int oz, int w, int h, int d, Direction2 facing) {
        if (facing == Direction2.NORTH) {
            return new BlockBox(x + ox, y + oy, z - d + 1 + oz, x + w - 1 + ox, y + h - 1 + oy, z + oz);
        } else if (facing == Direction2.SOUTH) {
            return new BlockBox(x + ox, y + oy, z + oz, x + w - 1 + ox, y + h - 1 + oy, z + d - 1 + oz);
        } else if (facing == Direction2.WEST) {
            return new BlockBox(x - d + 1 + oz, y + oy, z + ox, x + oz, y + h - 1 + oy, z + w - 1 + ox);
        } else if (facing == Direction2.EAST) {
            return new BlockBox(x + oz, y + oy, z + ox, x + d - 1 + oz, y + h - 1 + oy, z + w - 1 + ox);
        }
        return new BlockBox(x + ox, y + oy, z + oz, x + w - 1 + ox, y + h - 1 + oy, z + d - 1 + oz);
    }

    public static BlockBox createOriented(int x, int y, int z, int ox, int oy, int oz, int w, int h, int d, Direction2 facing) { return create(x, y, z, ox, oy, oz, w, h, d, facing); }
    public static BlockBox orient(int x, int y, int z, int ox, int oy, int oz, int w, int h, int d, Direction2 facing) { return create(x, y, z, ox, oy, oz, w, h, d, facing); }
    public static BlockBox orientBox(int x, int y, int z, int ox, int oy, int oz, int w, int h, int d, Direction2 facing) { return create(x, y, z, ox, oy, oz, w, h, d, facing); }
    public static BlockBox orientedBox(int x, int y, int z, int ox, int oy, int oz, int w, int h, int d, Direction2 facing) { return create(x, y, z, ox, oy, oz, w, h, d, facing); }

    /** The box spanning two corners in any order. */
    public static BlockBox create(int x1, int y1, int z1, int x2, int y2, int z2) {
        return new BlockBox(Math.min(x1, x2), Math.min(y1, y2), Math.min(z1, z2), Math.max(x1, x2), Math.max(y1, y2), Math.max(z1, z2));
    }

    public boolean intersects(BlockBox o) {
        return this.maxX >= o.minX && this.minX <= o.maxX && this.maxZ >= o.minZ && this.minZ <= o.maxZ && this.maxY >= o.minY && this.minY <= o.maxY;
    }

    public boolean intersects(int minX, int minZ, int maxX, int maxZ) {
        return this.maxX >= minX && this.minX <= maxX && this.maxZ >= minZ && this.minZ <= maxZ;
    }

    public void expandTo(BlockBox o) {
        this.minX = Math.min(this.minX, o.minX); this.minY = Math.min(this.minY, o.minY); this.minZ = Math.min(this.minZ, o.minZ);
        this.maxX = Math.max(this.maxX, o.maxX); this.maxY = Math.max(this.maxY, o.maxY); this.maxZ = Math.max(this.maxZ, o.maxZ);
    }

    public void move(int dx, int dy, int dz) {
        this.minX += dx; this.minY += dy; this.minZ += dz; this.maxX += dx; this.maxY += dy; this.maxZ += dz;
    }

    public void offset(int dx, int dy, int dz) { this.move(dx, dy, dz); }

    public boolean contains(IntVector p) {
        return p.getX() >= this.minX && p.getX() <= this.maxX && p.getZ() >= this.minZ && p.getZ() <= this.maxZ && p.getY() >= this.minY && p.getY() <= this.maxY;
    }

    public IntVector getMinCorner() { return new IntVector(this.minX, this.minY, this.minZ); }
    public int getMaxY() { return this.maxY; }
    public int getXSize() { return this.maxX - this.minX + 1; }
    public int getYSize() { return this.maxY - this.minY + 1; }
    public int getZSize() { return this.maxZ - this.minZ + 1; }
    public int getWidth() { return this.getXSize(); }
    public int getHeight() { return this.getYSize(); }
    public int getDepth() { return this.getZSize(); }

    public int[] toArray() { return new int[] {this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ}; }
    public Tag serialize() { return new Tag.NbtIntArray(this.toArray()); }
    public Tag toNbt() { return this.serialize(); }

}
