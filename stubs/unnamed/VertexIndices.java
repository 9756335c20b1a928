package unnamed;

/** Stand-in for the base game's face vertex: which of the six bounds give its x, y and z. */
public class VertexIndices {
    public final int xIndex;
    public final int yIndex;
    public final int zIndex;

    public VertexIndices(Direction2 x, Direction2 y, Direction2 z) {
        this.xIndex = x.getIndex();
        this.yIndex = y.getIndex();
        this.zIndex = z.getIndex();
    }
}
