/*
 * Immutable pair of int values x and y, assigned once in the constructor and exposed as public
 * final fields. A static initializer fills the private tag field when the class loads.
 */
package unnamed;

public class IntPair {
	public final int x;
	public final int y;
	public IntPair(int x, int y) {
		this.x = x;
		this.y = y;
	}
	private static final String tag;
	// Decodes the XOR-masked string constant.
	static {
	char[] temp = "".toCharArray();
	for (int currentIndex = 0; currentIndex < temp.length; currentIndex++) {
		int mask;
		switch (currentIndex % 5) {
			case 0: mask = 110; break;
			case 1: mask = 103; break;
			case 2: mask = 77; break;
			case 3: mask = 119; break;
			default: mask = 20; break;
		}
		temp[currentIndex] = (char)(temp[currentIndex] ^ mask);
	}
	tag = new String(temp).intern();
	}
}
