package unnamed;

import org.lwjgl.opengl.GL11;

/** Stand-in for the base game's tessellator: one shared vertex builder, drawn with real GL11 calls. */
public class Tessellator {

    private static final Tessellator INSTANCE = new Tessellator();
    private final BufferBuilder buffer = new BufferBuilder();

    public static Tessellator getInstance() { return INSTANCE; }

    public BufferBuilder getBuffer() { return buffer; }
    public BufferBuilder getBuilder() { return buffer; }
    public BufferBuilder getBufferBuilder() { return buffer; }

    /** Draws the collected vertices in immediate mode (in GL's current colour unless the builder was given one) and returns how many were drawn. */
    public int draw() {
        buffer.finish();
        int n = buffer.getVertexCount();
        if (n > 0) {
            // Immediate-mode glBegin/glEnd here; the base game uploads the builder's data as
            // vertex arrays and resets the builder.
            GL11.glBegin(buffer.getDrawMode());
            for (BufferBuilder.Vertex v : buffer.getVertices()) {
                if (buffer.isColored()) GL11.glColor4ub((byte) (v.color >> 16), (byte) (v.color >> 8), (byte) v.color, (byte) (v.color >>> 24));
                GL11.glTexCoord2d(v.u, v.v);
                GL11.glVertex3d(v.x, v.y, v.z);
            }
            GL11.glEnd();
        }
        buffer.getVertices().clear();
        return n;
    }
}
