package unnamed;

import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

/** Stand-in for the base game's box iterable that reuses one mutable position (CachedVec3). */
public class MutableBoxIterable implements Iterable<CachedVec3> {
    private final BlockPos min;
    private final BlockPos max;

    /**
     * The corners are used as given, unlike the base game's mutable box factory, which first
     * builds its start and end corners from the per-axis minimum and maximum of the two positions
     * it is passed.
     */
    public MutableBoxIterable(BlockPos min, BlockPos max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public Iterator<CachedVec3> iterator() {
        return new AbstractIterator<CachedVec3>() {
            private CachedVec3 current;

            @Override
            protected CachedVec3 computeNext() {
                BlockPos min = MutableBoxIterable.this.min;
                BlockPos max = MutableBoxIterable.this.max;
                if (this.current == null) {
                    this.current = new CachedVec3(min.getX(), min.getY(), min.getZ());
                    return this.current;
                }
                if (this.current.equals(max)) {
                    return this.endOfData();
                }
                int x = this.current.getX();
                int y = this.current.getY();
                int z = this.current.getZ();
                if (x < max.getX()) {
                    ++x;
                } else if (y < max.getY()) {
                    x = min.getX();
                    ++y;
                } else if (z < max.getZ()) {
                    x = min.getX();
                    y = min.getY();
                    ++z;
                }
                return this.current.set(x, y, z);
            }
        };
    }
}
