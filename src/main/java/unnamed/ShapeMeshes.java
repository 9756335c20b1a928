package unnamed;

import java.nio.FloatBuffer;
import org.lwjgl.opengl.GL11;

public class ShapeMeshes {

    public final Mesh cubeMesh;

    public final Mesh tetrahedronMesh;

    public final Mesh octagonMesh;

    private ShapeMeshes() {
        cubeMesh = new Mesh(this, GL11.GL_LINE_STRIP, new byte[]{}, null);
        cubeMesh.setVertexBuffer(createVertexBuffer(-.5f, -.5f, -.5f, .5f, .5f, .5f));

        float faceHeight = (float) (Math.sqrt(3.0) / 2.0);
        float circumradius = .5f / faceHeight;
        float inradius = circumradius / 2;
        float height = (float) Math.sqrt(faceHeight * faceHeight - inradius * inradius) / 2;

        tetrahedronMesh = new Mesh(this, GL11.GL_LINE_STRIP, new byte[]{}, null);
        tetrahedronMesh.setVertices(
                0, -height, circumradius,
                -.5f, -height, -inradius,
                .5f, -height, -inradius,
                0, height, 0);

        octagonMesh = new Mesh(this, GL11.GL_LINE_LOOP, new byte[]{}, null);
        octagonMesh.setVertices(
                -.5f, -.5f, -.3f,
                -.5f, .3f, -.5f,
                .5f, -.5f, .5f,
                -.3f, .5f, .3f,
                .5f, .5f, .3f,
                .5f, -.3f, .5f,
                -.5f, .5f, -.5f,
                .3f, -.5f, -.3f);
    }

    private FloatBuffer createVertexBuffer(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
        FloatBuffer buffer = GLUtil.allocateBytes(4 * 6 * 4).asFloatBuffer();
        float[] buf = {
                minX, minY, minZ,
                maxX, minY, minZ,
                maxX, maxY, minZ,
                minX, maxY, minZ,
                minX, maxY, maxZ,
                maxX, maxY, maxZ,
                maxX, minY, maxZ,
                minX, minY, maxZ,
        };
        buffer.put(buf).flip();
        return buffer;
    }
}
