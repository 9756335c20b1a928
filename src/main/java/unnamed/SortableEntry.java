/*
 * Pairs a ColorHolder with a grid column and row, ordering entries only by the holder's texture
 * value. Entries in different cells with equal textures therefore compare as 0.
 */
package unnamed;

public class SortableEntry implements Comparable {

    public SortableEntry(ColorHolder source, int col, int row) {
        this.source = source;
        this.col = col;
        this.row = row;
    }

    public final ColorHolder source;
    final int col, row;

    public int compareSource(SortableEntry that) {
        int a = this.source.getTexture();
        int b = that.source.getTexture();
        // An explicit three-way comparison avoids the int overflow that a - b could hit for values
        // far apart.
        return a == b ? 0 : (a < b ? -1 : 1);
    }

    @Override
    public int compareTo(Object o) {
        SortableEntry that = (SortableEntry) o;
        return compareSource(that);
    }
}
