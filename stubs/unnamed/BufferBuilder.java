package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base game's vertex builder (also called WorldRenderer, Render): it collects vertices - position,
 * texture coordinates, colour, light - for one draw. The files call the same steps under several names; each name
 * does its step here.
 */
public class BufferBuilder {

    /** One vertex: x, y, z, u, v, packed ARGB colour, packed light. */
    public static final class Vertex {
        public final double x, y, z, u, v;
        public final int color, light;

        Vertex(double x, double y, double z, double u, double v, int color, int light) {
            this.x = x; this.y = y; this.z = z; this.u = u; this.v = v; this.color = color; this.light = light;
        }
    }

    private final List<Vertex> vertices = new ArrayList<Vertex>();
    private int drawMode = 7;
    private boolean drawing;
    private int color = -1;
    /** Whether a colour was given since start(): only then does a draw send the vertices' colour. */
    private boolean colored;
    private int light;
    private float normalX, normalY = 1.0F, normalZ;
    private double offsetX, offsetY, offsetZ;
    /**
     * Only stored: every vertex keeps position, texture, colour and light whatever the format,
     * while the base game's builder lays each vertex out by its format.
     */
    private VertexFormat format = VertexFormats.BLOCK;

    public void start(int mode) {
        vertices.clear();
        drawMode = mode;
        drawing = true;
        colored = false;
    }

    public void begin() { start(7); }
    public void startDrawingQuads() { start(7); }

    public void setFormat(VertexFormat format) { this.format = format; }
    public VertexFormat getFormat() { return format; }

    public void setOffset(double x, double y, double z) { offsetX = x; offsetY = y; offsetZ = z; }

    public void setColor(int argb) { color = argb; colored = true; }
    public void setColorOpaque(int rgb) { setColor(0xFF000000 | rgb); }
    public void setColorAlpha(int rgb, int alpha) { setColor(clamp(alpha) << 24 | (rgb & 0xFFFFFF)); }

    public void setColorClamped(int r, int g, int b, int a) {
        setColor(clamp(a) << 24 | clamp(r) << 16 | clamp(g) << 8 | clamp(b));
    }

    public void setColorRgbaF(float r, float g, float b, float a) {
        setColorClamped((int) (r * 255.0F), (int) (g * 255.0F), (int) (b * 255.0F), (int) (a * 255.0F));
    }

    public void setColorRGBA(float r, float g, float b, float a) { setColorRgbaF(r, g, b, a); }
    public void setColorRgbF(float r, float g, float b) { setColorRgbaF(r, g, b, 1.0F); }

    private static int clamp(int c) { return c < 0 ? 0 : c > 255 ? 255 : c; }

    public void setBrightness(int light) { this.light = light; }
    public void setTextureId(int light) { this.light = light; }
    /**
     * One normal for the whole builder, read by getNormal; the base game writes the current normal
     * into each vertex added after it.
     */
    public void setNormal(float x, float y, float z) { normalX = x; normalY = y; normalZ = z; }

    public void addVertexWithUV(double x, double y, double z, double u, double v) {
        vertices.add(new Vertex(x + offsetX, y + offsetY, z + offsetZ, u, v, color, light));
    }

    public void vertexTex(double x, double y, double z, double u, double v) { addVertexWithUV(x, y, z, u, v); }
    public void vertexUv(double x, double y, double z, double u, double v) { addVertexWithUV(x, y, z, u, v); }
    public void emitVertex(double x, double y, double z) { addVertexWithUV(x, y, z, 0.0D, 0.0D); }

    /**
     * Sorts the quads far-to-near from the viewer (world coordinates, shifted by the builder's offset like the
     * vertices) and returns the sorted vertices as the state to restore later.
     */
    public Object nearestSnapshot(float x, float y, float z) {
        java.nio.FloatBuffer positions = java.nio.FloatBuffer.allocate(vertices.size() * 3);
        for (Vertex v : vertices) positions.put((float) v.x).put((float) v.y).put((float) v.z);
        List<Integer> order = new ArrayList<Integer>();
        for (int q = 0; q < vertices.size() / 4; q++) order.add(q * 12);
        java.util.Collections.sort(order, new DistanceComparator(positions, (float) (x + offsetX), (float) (y + offsetY), (float) (z + offsetZ), 3));
        List<Vertex> sorted = new ArrayList<Vertex>();
        for (int start : order) sorted.addAll(vertices.subList(start / 3, start / 3 + 4));
        vertices.clear();
        vertices.addAll(sorted);
        return new ArrayList<Vertex>(sorted);
    }

    /** Puts back vertices saved by nearestSnapshot. */
    @SuppressWarnings("unchecked")
    public void setVertexState(Object state) {
        vertices.clear();
        vertices.addAll((List<Vertex>) state);
    }

    /** Ends the vertex data; the builder keeps it until the next start. */
    public void finish() { drawing = false; }

    public boolean isDrawing() { return drawing; }
    public boolean isColored() { return colored; }
    public int getDrawMode() { return drawMode; }
    public int getVertexCount() { return vertices.size(); }
    public List<Vertex> getVertices() { return vertices; }
    public float[] getNormal() { return new float[] {normalX, normalY, normalZ}; }
}
