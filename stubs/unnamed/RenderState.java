package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;

import org.lwjgl.opengl.GL11;

/** Stand-in for the base game's vertex buffer object of one render layer of a chunk (7 ints a vertex). */
public class RenderState {
    /**
     * Kept but never read: upload always writes a fixed 28-byte layout, while the game's vertex
     * buffer divides the uploaded bytes by its format's vertex size to count vertices.
     */
    private final VertexFormat format;
    private int id = -1;
    private int count;

    public RenderState(VertexFormat format) { this.format = format; }

    /** Uploads the builder's vertices: position, colour, texture, light. */
    public void upload(BufferBuilder builder) {
        List<BufferBuilder.Vertex> vertices = builder.getVertices();
        ByteBuffer data = ByteBuffer.allocateDirect(vertices.size() * 28).order(ByteOrder.nativeOrder());
        for (BufferBuilder.Vertex v : vertices) {
            data.putFloat((float) v.x).putFloat((float) v.y).putFloat((float) v.z);
            data.put((byte) (v.color >> 16)).put((byte) (v.color >> 8)).put((byte) v.color).put((byte) (v.color >>> 24));
            data.putFloat((float) v.u).putFloat((float) v.v);
            data.putShort((short) (v.light & 65535)).putShort((short) (v.light >>> 16));
        }
        data.flip();
        if (id < 0) id = GlState2.genBuffer();
        GlState2.bindBuffer(GlState2.arrayBufferTarget, id);
        GlState2.bufferData(GlState2.arrayBufferTarget, data, GlState2.staticDrawUsage);
        GlState2.bindBuffer(GlState2.arrayBufferTarget, 0);
        count = vertices.size();
    }

    public int getVertexCount() { return count; }

    public void bind() { GlState2.bindBuffer(GlState2.arrayBufferTarget, id); }

    public void draw(int mode) { GL11.glDrawArrays(mode, 0, count); }

    public void delete() {
        if (id >= 0) {
            GlState2.deleteBuffer(id);
            id = -1;
        }
    }
}
