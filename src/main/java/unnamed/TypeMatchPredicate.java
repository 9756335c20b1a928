/*
 * Guava predicate that accepts a DyeColor whose getOrientation equals that of the
 * EnumPropertyBlock2 given at construction.
 */
package unnamed;

import com.google.common.base.Predicate;

class TypeMatchPredicate implements Predicate {
	final EnumPropertyBlock2 expectedType;
	private static final String NAME;

	TypeMatchPredicate(EnumPropertyBlock2 type) {
		this.expectedType = type;
	}

	public boolean matches(DyeColor color) {
		return color.getOrientation() == this.expectedType.getOrientation();
	}

	@Override
	public boolean apply(Object value) {
		return this.matches((DyeColor) value);
	}

	static {
		// Decodes the XOR-obfuscated string constant.
		char[] chars = "".toCharArray();
		int index = 0;

		while (index < chars.length) {
			int key;

			switch (index % 5) {
			case 0:
				key = 60;
				break;
			case 1:
				key = 107;
				break;
			case 2:
				key = 56;
				break;
			case 3:
				key = 95;
				break;
			default:
				key = 69;
				break;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		NAME = new String(chars).intern();
	}
}
