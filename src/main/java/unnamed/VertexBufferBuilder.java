/*
 * Immediate-mode vertex collector. vertex adds points, draw sends them all between glBegin and
 * glEnd in the current mode, and the list is kept afterwards. The drawn flag makes the first
 * vertex added after a draw clear the list, so a caller can redraw the same shape in another mode
 * or start a fresh one without calling clear.
 */
package unnamed;

import org.lwjgl.opengl.GL11;

import java.util.ArrayList;
import java.util.List;

/**
 * The mod's draw buffer: collects vertices, then draws them in the mode it was set to. The drawn vertices stay, so they
 * can be drawn again in another mode; the next vertex added after a draw starts a new shape.
 */
public class VertexBufferBuilder {

    private final List<double[]> vertices = new ArrayList<>();
    /**
     * Line strip is the mode when the buffer is built without one.
     */
    private int mode = GL11.GL_LINE_STRIP;
    /** Added to each vertex's x and y when drawn (a quarter unit puts lines on pixel centres). */
    public float offset;
    /** The vertices were drawn: the next vertex starts a new shape. */
    private boolean drawn;

    public VertexBufferBuilder() {
    }

    /** A buffer that draws in the mode. */
    public VertexBufferBuilder(int mode) {
        this.mode = mode;
    }

    public VertexBufferBuilder setMode(int mode) {
        this.mode = mode;
        return this;
    }

    public VertexBufferBuilder vertex(double x, double y, double z) {
        if (drawn) {
            // For example, draw a quad and then add a vertex: the four old points are dropped and
            // the new shape holds one point.
            clear();
        }
        vertices.add(new double[] {x, y, z});
        return this;
    }

    public int size() {
        return vertices.size();
    }

    /** Draws the vertices (needs the GL context). */
    public void draw() {
        GL11.glBegin(mode);
        for (double[] v : vertices) {
            // Only x and y are shifted by the offset; z is passed as stored.
            GL11.glVertex3d(v[0] + offset, v[1] + offset, v[2]);
        }
        GL11.glEnd();
        drawn = true;
    }

    /** Draws the vertices in the mode (they stay, as with {@link #setMode}). */
    public VertexBufferBuilder drawAs(int mode) {
        setMode(mode).draw();
        return this;
    }

    public void clear() {
        vertices.clear();
        drawn = false;
    }
}
