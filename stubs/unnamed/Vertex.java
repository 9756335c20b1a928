package unnamed;

/** Stand-in for the base game's model vertex (position and texture coordinates; also called PositionTextureVertex). */
public class Vertex {
    public SpawnPos pos;
    public float u;
    public float v;

    public Vertex(float x, float y, float z, float u, float v) { this(new SpawnPos(x, y, z), u, v); }
    public Vertex(SpawnPos pos, float u, float v) { this.pos = pos; this.u = u; this.v = v; }

    /** The same position with other texture coordinates. */
    public Vertex remap(float u, float v) { return new Vertex(this.pos, u, v); }
}
