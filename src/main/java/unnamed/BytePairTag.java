/*
 * Serializes a tag that carries two bytes and a boolean after the base tag data, and read and
 * write handle the fields in matching order.
 */
package unnamed;

import java.io.IOException;

public class BytePairTag extends NBTTagBase {
	private static final String TAG_NAME = decode("");

	public BytePairTag() {
		this.hasValue = true;
	}

	public BytePairTag(final int id, final byte valueA, final byte valueB, final boolean flag) {
		super(id);
		this.valueA = valueA;
		this.valueB = valueB;
		this.hasValue = true;
		this.flag = flag;
	}

	@Override
	public void read(final DataStream stream) throws IOException {
		// Base fields come first, then valueA, valueB and flag, the same order write uses.
		// Changing one side without the other misaligns every later read.
		super.read(stream);
		this.valueA = stream.readByte();
		this.valueB = stream.readByte();
		this.flag = stream.readBoolean();
	}

	@Override
	public void write(final DataStream stream) throws IOException {
		super.write(stream);
		stream.writeByte(this.valueA);
		stream.writeByte(this.valueB);
		stream.writeBoolean(this.flag);
	}

	@Override
	public void accept(final PacketHandler3 listener) {
		// The cast requires the listener to also be a Visitor, or a ClassCastException is thrown.
		super.accept((Visitor) listener);
	}

	// Reverses the XOR masking applied to the string constants
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// The key repeats every five characters by position; index 7 gives 7 % 5 = 2, so key
			// 69.
			switch (index % 5) {
			case 0:
				key = 28;
				break;
			case 1:
				key = 101;
				break;
			case 2:
				key = 69;
				break;
			case 3:
				key = 126;
				break;
			default:
				key = 44;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
