/*
 * A Callable that keeps the Game it was built with and returns a fixed name, decoded once in the
 * static initializer, as its result.
 */
package unnamed;

import java.util.concurrent.Callable;

class NameCallable3 implements Callable {
	final Game owner;
	private static final String fallbackName;
	private static final String name;

	NameCallable3(final Game game) {
		super();
		this.owner = game;
	}

	public String getName() {
		return NameCallable3.name;
	}

	/**
	 * The result is the same interned string on every call, whatever owner holds.
	 */
	@Override
	public Object call() throws Exception {
		return this.getName();
	}

	static {
		name = decode("");
		fallbackName = decode("");
	}

	// Each literal is masked by XOR with a repeating five-value key.
	private static String decode(final String s) {
		final char[] array = s.toCharArray();
		for (int j = 0; j < array.length; ++j) {
			// The key differs from the one in BlockFire, so each class decodes only its own
			// literals.
			array[j] ^= (char)((j % 5 != 0) ? ((j % 5 != 1) ? ((j % 5 != 2) ? ((j % 5 != 3) ? 116 : 75) : 86) : 58) : 73);
		}
		return new String(array).intern();
	}
}
