/*
 * Builds a component from the name table, adds one SpeedEffect child configured with 100.0, 1 and
 * 1000, and registers a ComponentListener bound to itself.
 */
package unnamed;

public class MobSpawnBiome extends ListeningComponent {
	private static final String[] nameArray;

	static {
		// The constructor reads entries 0 and 3 for itself and 2 and 1 for the child, so all four
		// must be set before any instance is made, which the static block ensures.
		nameArray = new String[4];
		nameArray[0] = decode("");
		nameArray[1] = decode("");
		nameArray[2] = decode("");
		nameArray[3] = decode("");
	}

	// Reverses the XOR obfuscation of a string constant
	private static String decode(String s) {
		char[] chars = s.toCharArray();
		int index = 0;
		while (index < chars.length) {
			int key;
			switch (index % 5) {
			case 0:
				key = 108;
				break;
			case 1:
				key = 96;
				break;
			case 2:
				key = 9;
				break;
			case 3:
				key = 117;
				break;
			default:
				key = 82;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
			index++;
		}
		return new String(chars).intern();
	}

	public MobSpawnBiome() {
		super(nameArray[0],
				nameArray[3], 0, 16436270);

		children.add(new SpeedEffect(nameArray[2],

				nameArray[1], 100.0D, 1, 1000));

		listeners.add(new ComponentListener(this));
	}
}
