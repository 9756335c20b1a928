package unnamed;

/** Stand-in for the base game's face UV: four texture coordinates (u1, v1, u2, v2) and a rotation in degrees. */
public class FaceUv {
    public float[] uvs;
    public final int rotation;

    public FaceUv(float[] uvs, int rotation) { this.uvs = uvs; this.rotation = rotation; }

    public float getU(int index) {
        int i = this.rotated(index);
        return i != 0 && i != 1 ? this.uvs[2] : this.uvs[0];
    }

    public float getV(int index) {
        int i = this.rotated(index);
        return i != 0 && i != 3 ? this.uvs[3] : this.uvs[1];
    }

    private int rotated(int index) { return (index + this.rotation / 90) % 4; }

    /** The vertex whose UV the given vertex takes, back through the rotation. */
    public int getIndex(int index) { return (index + (4 - this.rotation / 90)) % 4; }

    /** Sets the UVs when the face gave none. */
    public void setUvs(float[] uvs) { if (this.uvs == null) this.uvs = uvs; }
}
