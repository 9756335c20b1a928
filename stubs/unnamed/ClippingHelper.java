package unnamed;

/** Stand-in for the base game's clipping helper: six frustum planes and the box test (Frustum fills the planes). */
public class ClippingHelper {

    public float[][] frustum = new float[6][4];
    public float[] projectionMatrix = new float[16];
    public float[] modelviewMatrix = new float[16];
    public float[] clippingMatrix = new float[16];

    private double dot(float[] p, double x, double y, double z) {
        return p[0] * x + p[1] * y + p[2] * z + p[3];
    }

    /** True unless the box lies wholly behind one of the planes. */
    public boolean isBoxInFrustum(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        for (float[] p : frustum) {
            if (dot(p, minX, minY, minZ) <= 0 && dot(p, maxX, minY, minZ) <= 0 && dot(p, minX, maxY, minZ) <= 0
                    && dot(p, maxX, maxY, minZ) <= 0 && dot(p, minX, minY, maxZ) <= 0 && dot(p, maxX, minY, maxZ) <= 0
                    && dot(p, minX, maxY, maxZ) <= 0 && dot(p, maxX, maxY, maxZ) <= 0) {
                return false;
            }
        }
        return true;
    }
}
