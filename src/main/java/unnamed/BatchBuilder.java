package unnamed;

import org.lwjgl.opengl.GL11;

/** Collects textured vertices (u, v, x, y) and draws them in one batch. */
public class BatchBuilder {

    private final FixedBuffer buffer;
    private float u;
    private float v;

    public BatchBuilder(FixedBuffer buffer) {
        this.buffer = buffer;
    }

    public BatchBuilder texCoord(float u, float v) {
        this.u = u;
        this.v = v;
        return this;
    }

    public BatchBuilder vertex(float x, float y, float z) {
        buffer.put(u, v, x, y);
        return this;
    }

    /** Draws the collected vertices in the mode and empties the batch. */
    public void draw(int mode) {
        GL11.glBegin(mode);
        for (int i = 0; i + 3 < buffer.size(); i += buffer.stride) {
            GL11.glTexCoord2f(buffer.get(i), buffer.get(i + 1));
            GL11.glVertex2f(buffer.get(i + 2), buffer.get(i + 3));
        }
        GL11.glEnd();
        buffer.clear();
    }
}
