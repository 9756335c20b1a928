/*
 * Tracks progress along a fixed array of path nodes. index marks the current node and length the
 * usable count, which setLength can change. isFinished, getLast and size go by length, while
 * matchesPath compares the whole arrays. pointAt turns a node into a position centred for an
 * entity's width.
 */
package unnamed;

public class PathCursor {
    private final Node[] points;
    private int index;
    /**
     * Starts at the array length. getPoint and pointAt index the array directly and ignore it.
     */
    private int length;

    public PathCursor(Node[] points) {
        this.points = points;
        this.length = points.length;
    }

    public void advance() {
        ++index;
    }

    public boolean isFinished() {
        return index >= length;
    }

    public Node getLast() {
        return length > 0 ? points[length - 1] : null;
    }

    public Node getPoint(int pointIndex) {
        return points[pointIndex];
    }

    public int size() {
        return length;
    }

    public void setLength(int newLength) {
        this.length = newLength;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int newIndex) {
        this.index = newIndex;
    }

    public SpawnPos pointAt(Entity3 entity, int pointIndex) {
        // The offset is (int)(width + 1) * 0.5: a width of 0.6 gives (int)1.6 = 1, so 0.5 is added
        // to x and to z, while y stays the node's raw y.
        double x = (double)points[pointIndex].x + (int)(entity.width + 1.0F) * 0.5D;
        double y = points[pointIndex].y;
        double z = (double)points[pointIndex].z + (int)(entity.width + 1.0F) * 0.5D;
        return new SpawnPos(x, y, z);
    }

    public SpawnPos currentPoint(Entity3 entity) {
        return this.pointAt(entity, index);
    }

    public boolean matchesPath(PathCursor other) {
		int flag = Config.flag;
        if(other == null) {
            return false;
        } else if (other.points.length != this.points.length) {
            return false;
        } else {
			for (int i = 0; i < this.points.length; ++i) {
				// with the flag set the result is the low bit of the first point's x
				if(flag != 0) {
					return (this.points[i].x & 1) != 0;
				}
				if (this.points[i].x != other.points[i].x || this.points[i].y != other.points[i].y || this.points[i].z != other.points[i].z) {
					return false;
				}
			}

			return true;
        }
    }

    public boolean endsAt(SpawnPos pos) {
        Node last = this.getLast();
		// Only x and z are compared, with pos truncated toward zero; y is ignored, and an empty
		// path never matches.
		return last == null ? false : last.x == (int) pos.x && last.z == (int) pos.z;
    }
}
