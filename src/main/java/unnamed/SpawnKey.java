/*
 * Holds an owner, a type, an index and a size, which have no setters, plus a cursor that can be
 * changed. The constructor checks index and type first: a non-zero index is allowed only with type
 * NONE, and any other pairing logs a warning and stores NONE instead. equals and hashCode cover
 * all five fields, including the cursor, so moving the cursor changes both.
 */
package unnamed;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SpawnKey {

	private static final Logger	LOGGER			= LogManager.getLogger();

	private final VertexUsage	owner;
	private final ComponentType type;
	private int					index;
	private int					size;
	private int					cursor;

	public SpawnKey(final int index, final VertexUsage owner, final ComponentType type, final int size) {
		if (!this.isValidConfig(index, type)) {
			SpawnKey.LOGGER.warn(SpawnKey.invalidConfigMessage);
			this.type = ComponentType.NONE;
		}
		else {
			this.type = type;
		}
		this.owner = owner;
		this.index = index;
		this.size = size;
		this.cursor = 0;
	}

	public void setCursor(final int cursor) {
		this.cursor = cursor;
	}

	public int getCursor() {
		return this.cursor;
	}

	/**
	 * Index 0 accepts any type, while index 2 with PRIMARY fails and the key is stored as NONE.
	 */
	private final boolean isValidConfig(final int index, final ComponentType type) {
		return (index == 0) || (type == ComponentType.NONE);
	}

	public final VertexUsage getOwner() {
		return this.owner;
	}

	public final ComponentType getType() {
		return this.type;
	}

	public final int getSize() {
		return this.size;
	}

	public final int getIndex() {
		return this.index;
	}

	@Override
	public String toString() {
		// Joins size, type name and owner name with no separators.
		return String.valueOf(String.valueOf(new StringBuilder().append(this.size).append(String.valueOf(this.type.getName())).append(String.valueOf(this.owner.getName()))));
	}

	public final int totalWeight() {
		// The owner's count times size, for example 4 × 3 = 12; the int product can overflow for
		// large values.
		return this.owner.getCount() * this.size;
	}

	public final boolean isPrimary() {
		return this.type == ComponentType.PRIMARY;
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		if ((o == null) || (this.getClass() != o.getClass())) return false;
		final SpawnKey other = (SpawnKey) o;
		// Owner and type are compared by identity, not by equals.
		return this.size != other.size ? false : this.index != other.index ? false : this.cursor != other.cursor ? false : this.owner == other.owner && this.type == other.type;
	}

	@Override
	public int hashCode() {
		// The hash combines all five fields with the usual multiply-by-31 step, matching the
		// fields that equals compares.
		int result = this.owner.hashCode();
		result = (31 * result) + this.type.hashCode();
		result = (31 * result) + this.index;
		result = (31 * result) + this.size;
		result = (31 * result) + this.cursor;
		return result;
	}

	private static final String	invalidConfigMessage	= decode("");
	private static final String	encodedMarker			= decode("");

	// XOR-decodes an embedded string
	private static String decode(final String text) {
		// Each character is XORed with a key value picked by its position modulo 5, and the result
		// is interned.
		final char[] chars = text.toCharArray();
		int pos = 0;
		while (pos < chars.length) {
			final int code;
			switch (pos % 5) {
			case 0:
				code = 117;
				break;
			case 1:
				code = 33;
				break;
			case 2:
				code = 33;
				break;
			case 3:
				code = 121;
				break;
			default:
				code = 93;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ code);
			pos++;
		}
		return new String(chars).intern();
	}
}
