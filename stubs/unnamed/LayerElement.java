package unnamed;

/** Stand-in for the base game's shader uniform: a named float vector the program reads. */
public class LayerElement {
    private final String name;
    private final float[] values = new float[4];
    private int count;

    public LayerElement(String name) { this.name = name; }

    public String getName() { return name; }
    public float[] getValues() { return values; }
    public int getCount() { return count; }

    public void setValue(float a) { set(a); }
    public void setValue(float a, float b) { set(a, b); }
    public void setValue(float a, float b, float c) { set(a, b, c); }
    public void setValue(float a, float b, float c, float d) { set(a, b, c, d); }

    /**
     * Only stores the values and count; the base game's uniform also marks itself for upload to
     * GL.
     */
    private void set(float... v) {
        System.arraycopy(v, 0, values, 0, v.length);
        count = v.length;
    }
}
