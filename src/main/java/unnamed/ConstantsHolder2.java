/*
 * Holds one private string constant, built at class load by XORing each character with a
 * five-value key that cycles by position and then interning the result.
 */
package unnamed;

public class ConstantsHolder2 extends XA {

	private static final String	CONSTANT	= decode("");

	// XOR-decodes an embedded string
	private static String decode(final String text) {
		final char[] chars = text.toCharArray();
		int pos = 0;
		while (pos < chars.length) {
			final int code;
			switch (pos % 5) {
			case 0:
				code = 21;
				break;
			case 1:
				code = 41;
				break;
			case 2:
				code = 72;
				break;
			case 3:
				code = 84;
				break;
			default:
				code = 65;
				break;
			}
			chars[pos] = (char) (chars[pos] ^ code);
			pos++;
		}
		return new String(chars).intern();
	}
}
