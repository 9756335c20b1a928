package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Stand-in for the base game's float NBT tag. */
public class FloatTag extends TagBase2 {
    private float value;

    FloatTag() { }

    public FloatTag(float value) { this.value = value; }

    void write(DataOutput output) throws IOException { output.writeFloat(this.value); }
    void read(DataInput input, int depth, ByteCounter counter) throws IOException { counter.add(96L); this.value = input.readFloat(); }
    public byte getId() { return 5; }
    public Tag copy() { return new FloatTag(this.value); }
    public boolean equals(Object o) { return super.equals(o) && ((FloatTag) o).value == this.value; }
    public int hashCode() { return super.hashCode() ^ Float.floatToIntBits(this.value); }
    /**
     * The value is printed bare here; the base game's float tag adds an f after it, so 1.5 reads
     * as 1.5f there.
     */
    public String toString() { return String.valueOf(this.value); }
    public long asLong() { return (long) this.value; }
    public int asInt() { return MathHelper.floor(this.value); }
    public short asShort() { return (short) (MathHelper.floor(this.value) & 65535); }
    public byte asByte() { return (byte) (MathHelper.floor(this.value) & 255); }
    public double asDouble() { return (double) this.value; }
    public float asFloat() { return this.value; }
}
