package unnamed;

import org.lwjgl.opengl.GL11;

import java.util.ArrayList;
import java.util.List;

/** The mod's draw buffer: collects vertices, then draws them in the mode it was set to. */
public class VertexBufferBuilder {

    private final List<double[]> vertices = new ArrayList<>();
    private int mode = GL11.GL_LINE_STRIP;

    public VertexBufferBuilder setMode(int mode) {
        this.mode = mode;
        vertices.clear();
        return this;
    }

    public VertexBufferBuilder vertex(double x, double y, double z) {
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
            GL11.glVertex3d(v[0], v[1], v[2]);
        }
        GL11.glEnd();
    }
}
