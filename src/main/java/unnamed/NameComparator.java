/*
 * Orders state properties alphabetically by name, adapting a raw Comparator to a typed comparison.
 */
package unnamed;

import java.util.Comparator;

class NameComparator implements Comparator {
	private static final String SORT_KEY = decode("");
	final BlockStateContainer owner;

	NameComparator(final BlockStateContainer owner) {
		this.owner = owner;
	}

	public int compareByKey(final StateProperty first, final StateProperty second) {
		// String.compareTo compares UTF-16 code units, so uppercase names sort before lowercase
		// ones: "Z" comes before "a".
		return first.getName().compareTo(second.getName());
	}

	@Override
	public int compare(final Object first, final Object second) {
		// Both arguments must be StateProperty instances, or the casts throw ClassCastException.
		return this.compareByKey((StateProperty) first, (StateProperty) second);
	}

	// Reverses the XOR masking applied to the string constants
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			// Index 5 wraps back to the case 0 key, 26.
			switch (index % 5) {
			case 0:
				key = 26;
				break;
			case 1:
				key = 52;
				break;
			case 2:
				key = 59;
				break;
			case 3:
				key = 40;
				break;
			default:
				key = 15;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
}
