/*
 * Holds an index, a wrapped int value and a score that starts at -1 until something assigns it.
 */
package unnamed;

class PathNode {
    public int index;
    public ValueHolder2 data;
    public int score = -1;
    private static final String stringKey;


    static {
        // decodes the obfuscated literal
        char[] chars = "".toCharArray();
        int len = chars.length;
        // The condition visits every char for any length: i < len when longer than one, only i ==
        // 0 for a single char, and nothing when empty.
        for (int i = 0; len > 1 ? i < len : i == 0 && len > 0; ++i)
            chars[i] = (char) (chars[i] ^ (i % 5 == 0 ? 116 : i % 5 == 1 ? 126 : i % 5 == 2 ? 82 : i % 5 == 3 ? 18 : 100));
        stringKey = new String(chars).intern();
    }

    public PathNode(int index, int data) {
        this.index = index;
        this.data = new ValueHolder2(data);
    }
}
