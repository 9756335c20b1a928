package unnamed;

import javax.vecmath.Matrix4d;
import javax.vecmath.Vector3d;

/** Stand-in for the base game's model rotation: a block model turned in quarter turns about x, then y. */
public enum ModelRotation {
    X0_Y0(0, 0), X0_Y90(0, 90), X0_Y180(0, 180), X0_Y270(0, 270),
    X90_Y0(90, 0), X90_Y90(90, 90), X90_Y180(90, 180), X90_Y270(90, 270),
    X180_Y0(180, 0), X180_Y90(180, 90), X180_Y180(180, 180), X180_Y270(180, 270),
    X270_Y0(270, 0), X270_Y90(270, 90), X270_Y180(270, 180), X270_Y270(270, 270);

    /**
     * The base game also looks a rotation up from its x and y angles; this stub has no such
     * lookup.
     */
    public static final ModelRotation IDENTITY = X0_Y0;
    private final Matrix4d matrix = new Matrix4d();
    private final int quartersX;
    private final int quartersY;

    ModelRotation(int x, int y) {
        this.quartersX = x / 90;
        this.quartersY = y / 90;
        Matrix4d ry = new Matrix4d();
        this.matrix.rotX(Math.toRadians(-x));
        ry.rotY(Math.toRadians(-y));
        this.matrix.mul(ry);
    }

    public Matrix4d getMatrix() { return new Matrix4d(this.matrix); }

    /** The face the given face becomes. */
    public Direction2 rotate(Direction2 face) {
        Vector3d n = new Vector3d(face.getOffsetX(), face.getOffsetY(), face.getOffsetZ());
        this.matrix.transform(n);
        Direction2 best = face;
        double dot = -2.0D;
        for (Direction2 d : Direction2.values()) {
            double f = n.x * d.getOffsetX() + n.y * d.getOffsetY() + n.z * d.getOffsetZ();
            if (f > dot) { dot = f; best = d; }
        }
        return best;
    }

    /** The vertex index the given vertex of the face moves to. */
    public int rotate(Direction2 face, int vertexIndex) {
        int i = vertexIndex;
        if (face.getAxis() == VariantType.X) i = (vertexIndex + this.quartersX) % 4;
        Direction2 f = face;
        for (int j = 0; j < this.quartersX; ++j) {
            f = f == Direction2.NORTH ? Direction2.DOWN : f == Direction2.DOWN ? Direction2.SOUTH : f == Direction2.SOUTH ? Direction2.UP : f == Direction2.UP ? Direction2.NORTH : f;
        }
        if (f.getAxis() == VariantType.Y) i = (i + this.quartersY) % 4;
        return i;
    }
}
