package unnamed;

import java.nio.FloatBuffer;

/** A shape's vertices (x, y, z each) in a direct buffer, with the GL mode and the vertex order it is drawn in. */
public class Mesh {
    public final Object owner;
    public final int mode;
    public final byte[] indices;
    public FloatBuffer vertices;

    public Mesh(Object owner, int mode, byte[] indices, FloatBuffer vertices) {
        this.owner = owner;
        this.mode = mode;
        this.indices = indices;
        this.vertices = vertices;
    }

    public void setVertexBuffer(FloatBuffer vertices) {
        this.vertices = vertices;
    }

    /** Puts the vertices in a direct buffer of their own. */
    public void setVertices(float... coordinates) {
        FloatBuffer buffer = GLUtil.allocateBytes(coordinates.length * 4).asFloatBuffer();
        buffer.put(coordinates).flip();
        this.vertices = buffer;
    }
}
