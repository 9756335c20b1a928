package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Tag used to store a single <code>int</code> value.
 */
public class IntTag extends TagBase2 {
	private int value;

	IntTag() {
	}

	public IntTag(int value) {
		this.value = value;
	}

	/**
	 * Writes the int(4 bytes) to given output stream.
	 */
	@Override
	void write(DataOutput output) throws IOException {
		output.writeInt(this.value);
	}

	/**
	 * Reads the int(4 bytes) from given input stream.
	 */
	@Override
	void read(DataInput input, int depth, ByteCounter sizeTracker) throws IOException {
		sizeTracker.add(32L);
		this.value = input.readInt();
	}

	@Override
	public byte getId() {
		return (byte)3;
	}

	@Override
	public String toString() {
		return "" + this.value;
	}

	/**
	 * Creates a clone of the tag.
	 */
	@Override
	public Tag copy() {
		return new IntTag(this.value);
	}

	@Override
	public boolean equals(Object other) {
		if (super.equals(other)) {
			IntTag tag = (IntTag)other;
			return this.value == tag.value;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		return super.hashCode() ^ this.value;
	}

	/**
	 * Gets the long value from this tag.
	 */
	@Override
	public long asLong() {
		return (long)this.value;
	}

	/**
	 * Gets the int value for this tag.
	 */
	@Override
	public int asInt() {
		return this.value;
	}

	/**
	 * Gets the short value from this tag.
	 */
	@Override
	public short asShort() {
		return (short)(this.value & 65535);
	}

	/**
	 * Gets the byte value from this tag.
	 */
	@Override
	public byte asByte() {
		return (byte)(this.value & 255);
	}

	@Override
	public double asDouble() {
		return (double)this.value;
	}

	@Override
	public float asFloat() {
		return (float)this.value;
	}

	private static final String decodedString;

	static {
		char[] chars = "".toCharArray();
		int position = 0;
		while (position < chars.length) {
			int key;
			switch (position % 5) {
				case 0:
					key = 48;
					break;
				case 1:
					key = 121;
					break;
				case 2:
					key = 108;
					break;
				case 3:
					key = 83;
					break;
				default:
					key = 100;
					break;
			}
			chars[position] = (char) (chars[position] ^ key);
			position++;
		}
		decodedString = new String(chars).intern();
	}
}
