package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Arrays;

/**
 * Stand-in for the base game's NBT tag base: id, copy, and reading/writing of its payload. {@link #create} makes the
 * tag for an id; the long, double, byte-array and int-array kinds (no project file has them) are nested here.
 */
public abstract class Tag {

    abstract void write(DataOutput output) throws IOException;

    abstract void read(DataInput input, int depth, ByteCounter counter) throws IOException;

    public abstract byte getId();

    public byte getType() { return this.getId(); }

    public abstract Tag copy();

    public boolean isEmpty() { return false; }

    /** The tag's value as text (StringTag gives its string). */
    public String getValue() { return this.toString(); }

    public static Tag create(byte id) {
        switch (id) {
            case 0: return new EndTag();
            case 1: return new ByteTag();
            case 2: return new ShortTag();
            case 3: return new IntTag();
            case 4: return new NbtLong(0L);
            case 5: return new FloatTag();
            case 6: return new NbtDouble(0.0D);
            case 7: return new NbtByteArray(new byte[0]);
            case 8: return new StringTag();
            case 9: return new NbtList();
            case 10: return new CompoundTag();
            case 11: return new NbtIntArray(new int[0]);
            default: return null;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Tag && this.getId() == ((Tag) other).getId();
    }

    @Override
    public int hashCode() { return this.getId(); }

    static class NbtLong extends TagBase2 {
        private long value;
        NbtLong(long value) { this.value = value; }
        void write(DataOutput output) throws IOException { output.writeLong(this.value); }
        void read(DataInput input, int depth, ByteCounter counter) throws IOException { counter.add(128L); this.value = input.readLong(); }
        public byte getId() { return 4; }
        public Tag copy() { return new NbtLong(this.value); }
        public boolean equals(Object o) { return super.equals(o) && ((NbtLong) o).value == this.value; }
        public int hashCode() { return super.hashCode() ^ (int) (this.value ^ this.value >>> 32); }
        /**
         * Plain digits here; the game writes a long tag with an L suffix, as in 5L.
         */
        public String toString() { return String.valueOf(this.value); }
        public long asLong() { return this.value; }
        public int asInt() { return (int) this.value; }
        public short asShort() { return (short) this.value; }
        public byte asByte() { return (byte) this.value; }
        public double asDouble() { return (double) this.value; }
        public float asFloat() { return (float) this.value; }
    }

    static class NbtDouble extends TagBase2 {
        private double value;
        NbtDouble(double value) { this.value = value; }
        void write(DataOutput output) throws IOException { output.writeDouble(this.value); }
        void read(DataInput input, int depth, ByteCounter counter) throws IOException { counter.add(128L); this.value = input.readDouble(); }
        public byte getId() { return 6; }
        public Tag copy() { return new NbtDouble(this.value); }
        public boolean equals(Object o) { return super.equals(o) && ((NbtDouble) o).value == this.value; }
        public int hashCode() { long bits = Double.doubleToLongBits(this.value); return super.hashCode() ^ (int) (bits ^ bits >>> 32); }
        /**
         * Plain digits here; the game adds a d suffix, as in 1.5d.
         */
        public String toString() { return String.valueOf(this.value); }
        public long asLong() { return (long) Math.floor(this.value); }
        public int asInt() { return MathHelper.floor(this.value); }
        public short asShort() { return (short) (MathHelper.floor(this.value) & 65535); }
        public byte asByte() { return (byte) (MathHelper.floor(this.value) & 255); }
        public double asDouble() { return this.value; }
        public float asFloat() { return (float) this.value; }
    }

    static class NbtByteArray extends Tag {
        byte[] value;
        NbtByteArray(byte[] value) { this.value = value; }
        void write(DataOutput output) throws IOException { output.writeInt(this.value.length); output.write(this.value); }
        void read(DataInput input, int depth, ByteCounter counter) throws IOException {
            counter.add(192L);
            int length = input.readInt();
            counter.add(8L * length);
            this.value = new byte[length];
            input.readFully(this.value);
        }
        public byte getId() { return 7; }
        public Tag copy() { return new NbtByteArray(this.value.clone()); }
        public boolean equals(Object o) { return super.equals(o) && Arrays.equals(((NbtByteArray) o).value, this.value); }
        public int hashCode() { return super.hashCode() ^ Arrays.hashCode(this.value); }
        public String toString() { return "[" + this.value.length + " bytes]"; }
    }

    static class NbtIntArray extends Tag {
        int[] value;
        NbtIntArray(int[] value) { this.value = value; }
        void write(DataOutput output) throws IOException {
            output.writeInt(this.value.length);
            for (int v : this.value) output.writeInt(v);
        }
        void read(DataInput input, int depth, ByteCounter counter) throws IOException {
            counter.add(192L);
            int length = input.readInt();
            counter.add(32L * length);
            this.value = new int[length];
            for (int i = 0; i < length; ++i) this.value[i] = input.readInt();
        }
        public byte getId() { return 11; }
        public Tag copy() { return new NbtIntArray(this.value.clone()); }
        public boolean equals(Object o) { return super.equals(o) && Arrays.equals(((NbtIntArray) o).value, this.value); }
        public int hashCode() { return super.hashCode() ^ Arrays.hashCode(this.value); }
        /**
         * Gives "[1, 2]" here; the game writes each value followed by a comma, as in "[1,2,]".
         */
        public String toString() { return Arrays.toString(this.value); }
    }
}
