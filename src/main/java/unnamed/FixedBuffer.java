package unnamed;

/** A growing store of vertices, each of a fixed number of floats. */
public class FixedBuffer {

    public final int stride;
    private float[] data = new float[64];
    private int size;

    public FixedBuffer(int stride) {
        this.stride = stride;
    }

    public void put(float... values) {
        if (size + values.length > data.length) {
            data = java.util.Arrays.copyOf(data, Math.max(data.length * 2, size + values.length));
        }
        System.arraycopy(values, 0, data, size, values.length);
        size += values.length;
    }

    public float get(int index) {
        return data[index];
    }

    public int size() {
        return size;
    }

    public void clear() {
        size = 0;
    }
}
