/*
 * Text filtering helpers: isAllowedChar defines the permitted characters, and stripInvalid
 * rebuilds a string from only those characters.
 */
package unnamed;

public class TextUtil {
	public static final char[] EMPTY_CHARS;
	private static final String KEY;

	/**
	 * Rejects the section sign, control characters below space and DEL (127); e.g. 'a' passes and
	 * a tab doesn't.
	 */
	public static boolean isAllowedChar(char c) {
		return c != '\u00a7' && c >= ' ' && c != 127;
	}

	/**
	 * Keeps the order of the characters and drops rejected ones, so "a\tb" becomes "ab"; a null
	 * argument throws a NullPointerException.
	 */
	public static String stripInvalid(String s) {
		int guard = Config.flowGuard;
		StringBuilder builder = new StringBuilder();
		char[] chars = s.toCharArray();
		int length = chars.length;

		for (int index = 0; index < length; index++) {
			char c = chars[index];

			if (isAllowedChar(c)) {
				builder.append(c);
			}

			if (guard != 0) {
				break;
			}
		}

		return builder.toString();
	}

	static {
		// Decodes the XOR-obfuscated string constant.
		char[] chars = "".toCharArray();
		int index = 0;

		while (index < chars.length) {
			int key;

			switch (index % 5) {
			case 0:
				key = 21;
				break;
			case 1:
				key = 34;
				break;
			case 2:
				key = 92;
				break;
			case 3:
				key = 79;
				break;
			default:
				key = 3;
				break;
			}

			chars[index] = (char) (chars[index] ^ key);
			index++;
		}

		KEY = new String(chars).intern();
		EMPTY_CHARS = new char[]{};
	}
}
