/*
 * Records a type, a fixed slot count, a running count with an optional limit, and a persistent
 * flag, and reports whether the count is still under the limit. count is public and nothing in
 * this class changes it, so callers must keep it current for the capacity checks to mean anything.
 * The three-argument constructor leaves persistent false.
 */
package unnamed;

class Counter {
    private static final String decodedText;
    public int count;
    public int limit;
    public Class type;
    public final int slots;
    public boolean persistent;

    public Counter(Class type, int slots, int limit, boolean persistent) {
        this.type = type;
        this.slots = slots;
        this.limit = limit;
        this.persistent = persistent;
    }

    public Counter(Class type, int slots, int limit) {
        this(type, slots, limit, false);
    }

    public boolean hasCapacity(int amount) {
        return this.limit == 0 || this.count < this.limit;
    }

    /**
     * A limit of zero means no cap. Otherwise this is true while count is below limit. For
     * example, with limit 3, a count of 2 gives true and a count of 3 gives false.
     */
    public boolean hasCapacity() {
        return this.limit == 0 || this.count < this.limit;
    }

    static {
        char[] chars = "".toCharArray();
        int i = 0;
        // each character is XORed with a key that repeats every five positions
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 2;
                    break;
                case 1:
                    key = 116;
                    break;
                case 2:
                    key = 92;
                    break;
                case 3:
                    key = 26;
                    break;
                default:
                    key = 118;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        decodedText = new String(chars).intern();
    }
}
