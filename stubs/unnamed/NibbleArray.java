package unnamed;

/** Stand-in for the base game's 4-bit array of a 16x16x16 section (light levels, block metadata). */
public class NibbleArray {
    private final byte[] data;

    public NibbleArray() {
        this.data = new byte[2048];
    }

    public NibbleArray(byte[] data) {
        this.data = data;
    }

    public int get(int x, int y, int z) {
        int index = y << 8 | z << 4 | x;
        int part = index >> 1;
        // An index past the data gives 0 here; the base game's array throws instead.
        return part >= this.data.length ? 0 : (index & 1) == 0 ? this.data[part] & 15 : this.data[part] >> 4 & 15;
    }

    public void set(int x, int y, int z, int value) {
        int index = y << 8 | z << 4 | x;
        int part = index >> 1;
        if ((index & 1) == 0) {
            this.data[part] = (byte) (this.data[part] & 240 | value & 15);
        } else {
            this.data[part] = (byte) (this.data[part] & 15 | (value & 15) << 4);
        }
    }

    public byte[] getData() {
        return this.data;
    }
}
