package unnamed;

/** Stand-in for the base game's mutable block position (reused while iterating). */
public class CachedVec3 extends BlockPos {
    private int x;
    private int y;
    private int z;

    public CachedVec3() {
        this(0, 0, 0);
    }

    public CachedVec3(int x, int y, int z) {
        super(0, 0, 0);
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public int getX() { return this.x; }

    @Override
    public int getY() { return this.y; }

    @Override
    public int getZ() { return this.z; }

    public CachedVec3 set(double x, double y, double z) { return this.set(MathHelper.floor(x), MathHelper.floor(y), MathHelper.floor(z)); }

    public CachedVec3 set(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    public CachedVec3 setPosition(int x, int y, int z) {
        return this.set(x, y, z);
    }

    public static Iterable getAllInBox(BlockPos from, BlockPos to) {
        return BlockPos.betweenClosedMutable(from, to);
    }
}
