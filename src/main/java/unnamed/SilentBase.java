/*
 * Button block subclass that adds no behavior beyond passing false to AbstractButtonBlock.
 */
package unnamed;

public class SilentBase extends AbstractButtonBlock {
	private static final String keyName;

	/**
	 * Protected, so only subclasses and same-package code can construct it.
	 */
	protected SilentBase() {
		super(false);
	}

	static {
		char[] chars = "".toCharArray();
		int index = 0;
		// Each character is XOR-masked with a repeating five-value key.
		while (index < chars.length) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 88;
				break;
			case 1:
				mask = 14;
				break;
			case 2:
				mask = 56;
				break;
			case 3:
				mask = 77;
				break;
			default:
				mask = 39;
			}
			chars[index] = (char) (chars[index] ^ mask);
			index++;
		}
		keyName = new String(chars).intern();
	}
}
