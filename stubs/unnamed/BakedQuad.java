package unnamed;

/** Stand-in for the base game's baked model quad: four vertices' data, its face, tint and sprite. */
public class BakedQuad {
    protected final int[] vertexData;
    protected final int tintIndex;
    protected final Direction2 facing;
    protected final Resource sprite;

    public BakedQuad(int[] vertexData, int tintIndex, Direction2 facing, Resource sprite) {
        this.vertexData = vertexData;
        this.tintIndex = tintIndex;
        this.facing = facing;
        this.sprite = sprite;
    }

    public BakedQuad(int[] vertexData, Resource sprite, Direction2 facing) {
        this(vertexData, -1, facing, sprite);
    }

    public int[] getVertexData() { return vertexData; }
    public int getTintIndex() { return tintIndex; }
    public Direction2 getFace() { return facing; }
    public Resource getSprite() { return sprite; }
}
