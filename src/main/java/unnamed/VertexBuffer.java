/*
 * Wraps one OpenGL vertex buffer object that holds float positions, with componentCount floats per
 * vertex, 3 by default. Data is uploaded with setData or upload; bind then sets the vertex pointer
 * before draw is called.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL15;

public class VertexBuffer
{
    /**
     * The default constructor creates this id with glGenBuffers; the other constructors take an
     * existing one.
     */
    private final int vboId;
    protected final int componentCount;
    private int vertexCount;
    
    public VertexBuffer() {
        this(GL15.glGenBuffers());
    }
    
    public VertexBuffer(final int vboId) {
        this(3, vboId);
    }
    
    public VertexBuffer(final int componentCount, final int vboId) {
        this.vertexCount = 0;
        this.vboId = vboId;
        this.componentCount = componentCount;
    }
    
    public void setData(final float... data) {
        // A null or empty array uploads nothing, so the earlier data and vertexCount stay as they
        // were.
        if (data != null && data.length > 0) {
            // Four bytes per float.
            final FloatBuffer buffer = GLUtil.allocateBytes(data.length * 4).asFloatBuffer();
            buffer.put(data).flip();
            this.upload(buffer);
        }
    }
    
    public void upload(final FloatBuffer buffer) {
        // Capacity sets the vertex count, so 9 floats with 3 components give 3 vertices.
        this.vertexCount = buffer.capacity() / this.componentCount;
        GlState2.bindBuffer(GlState2.arrayBufferTarget, this.vboId);
        GL15.glBufferData(GL15.GL_ARRAY_BUFFER, buffer, GL15.GL_STATIC_DRAW);
        // The buffer is unbound afterward; bind must be called before drawing.
        GlState2.bindBuffer(GlState2.arrayBufferTarget, 0);
    }
    
    public void bind() {
        GlState2.bindBuffer(GlState2.arrayBufferTarget, this.vboId);
        // An offset of 0 in the bound buffer, with a stride of 0, means the vertices are tightly
        // packed from the start.
        GL11.glVertexPointer(this.componentCount, GL11.GL_FLOAT, 0, 0L);
        GL11.glEnableClientState(GL11.GL_VERTEX_ARRAY);
    }
    
    public void draw(final int mode) {
        // Draws every vertex from the last upload, using the pointer set up by bind.
        GL11.glDrawArrays(mode, 0, this.vertexCount);
    }
    
    public void drawElements(final int mode, final ByteBuffer elementData) {
        // The indices come from the client-side ByteBuffer, not from this buffer object.
        GL11.glDrawElements(mode, elementData);
    }
}
