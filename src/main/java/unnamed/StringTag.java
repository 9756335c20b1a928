/*
 * Holds a single string as a tag of type 8. write and read use DataOutput.writeUTF and
 * DataInput.readUTF. read also charges the supplied ByteCounter 16 units per character. copy
 * builds a new tag with the same text, and equals and hashCode combine Tag's own checks with the
 * text.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class StringTag extends Tag {
	private String text;
	private static String typeName;
	private static final String[] messages;

	// Decodes the class's string constants.
	static {
		String[] strings = new String[2];
		String[] out = strings;
		int index = 0;
		String text = "";
		int state = 1;
		// typeName is produced first (state 1), then messages[0] (state -1) and messages[1] (state
		// 0), after which the array is published.
		l1: while (true) {
			int current = state;
			char[] chars = text.toCharArray();
			int len = chars.length;
			int pos = 0;
			int end = len;
			char[] chars1 = chars;
			int needsLoop;
			if (len <= 1) {
				needsLoop = 0;
			} else {
				needsLoop = 1;
			}

			while (true) {
				if (needsLoop == 0 && pos < end) {
					char[] chars2 = chars1;
					int pos2 = pos;
					while (true) {
						char ch = chars2[pos2];
						int key;
						switch (pos % 5) {
							case 0:
								key = 33;
								break;
							case 1:
								key = 30;
								break;
							case 2:
								key = 65;
								break;
							case 3:
								key = 83;
								break;
							default:
								key = 84;
								break;
						}

						chars2[pos2] = (char) (ch ^ key);
						pos++;
						if ((end = end) != 0) {
							break;
						}

						chars2 = chars1;
						pos2 = end;
					}

					needsLoop = 1;
				} else {
					if ((end = end) > pos) {
						needsLoop = 0;
						continue;
					}

					String value = new String(chars1).intern();
					int pos2 = end;
					switch (current) {
						case 0:
							out[index] = value;
							messages = strings;
							break l1;
						case 1:
							typeName = value;
							text = "";
							state = -1;
							continue l1;
						default:
							out[index] = value;
							out = strings;
							index = 1;
							text = "";
							state = 0;
							continue l1;
					}
				}
			}
		}
	}

	public StringTag() {
		this.text = "";
	}

	/**
	 * Null is rejected with messages[0]. Together with the empty default in the no-argument
	 * constructor, this keeps text non-null once construction succeeds.
	 */
	public StringTag(String text) {
		this.text = text;
		if (text == null) {
			throw new IllegalArgumentException(messages[0]);
		}
	}

	@Override
	void write(DataOutput output) throws IOException {
		// writeUTF writes a two-byte length and then modified UTF-8, and it throws
		// UTFDataFormatException when the encoded form exceeds 65535 bytes.
		output.writeUTF(this.text);
	}

	@Override
	void read(DataInput input, int depth, ByteCounter quota) throws IOException {
		this.text = input.readUTF();
		// The quota is charged after the string is read; e.g. a 10-character string adds 160.
		quota.add(16 * this.text.length());
	}

	@Override
	public byte getId() {
		return 8;
	}

	@Override
	public String toString() {
		String replacement = messages[1];
		return "" + this.text.replace("", replacement) + "";
	}

	@Override
	public Tag copy() {
		return new StringTag(this.text);
	}

	@Override
	public boolean isEmpty() {
		return this.text.isEmpty();
	}

	@Override
	public boolean equals(Object o) {
		if (!super.equals(o)) {
			return false;
		} else {
			StringTag other = (StringTag) o;
			if (this.text == null && other.text == null) {
				return true;
			} else {
				// Once Tag's own check passes, two tags are equal exactly when their texts are
				// equal.
				return this.text != null && this.text.equals(other.text);
			}
		}
	}

	@Override
	public int hashCode() {
		// Combining Tag's hash with the text's hash keeps hashCode consistent with equals, which
		// compares the text.
		return super.hashCode() ^ this.text.hashCode();
	}

	@Override
	public String getValue() {
		return this.text;
	}
}
