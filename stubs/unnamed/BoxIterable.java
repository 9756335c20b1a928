package unnamed;

import com.google.common.collect.AbstractIterator;

import java.util.Iterator;

/** Stand-in for the base game's iterable of every BlockPos in a box (x fastest, then y, then z). */
public class BoxIterable implements Iterable<BlockPos> {
    private final BlockPos min;
    private final BlockPos max;

    /**
     * Corners are used as given; the base game orders each axis into min and max first.
     */
    public BoxIterable(BlockPos min, BlockPos max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public Iterator<BlockPos> iterator() {
        return new AbstractIterator<BlockPos>() {
            private BlockPos last;

            @Override
            protected BlockPos computeNext() {
                if (this.last == null) {
                    this.last = BoxIterable.this.min;
                    return this.last;
                }
                if (this.last.equals(BoxIterable.this.max)) {
                    return this.endOfData();
                }
                int x = this.last.getX();
                int y = this.last.getY();
                int z = this.last.getZ();
                if (x < BoxIterable.this.max.getX()) {
                    ++x;
                } else if (y < BoxIterable.this.max.getY()) {
                    x = BoxIterable.this.min.getX();
                    ++y;
                } else if (z < BoxIterable.this.max.getZ()) {
                    x = BoxIterable.this.min.getX();
                    y = BoxIterable.this.min.getY();
                    ++z;
                }
                this.last = new BlockPos(x, y, z);
                return this.last;
            }
        };
    }
}
