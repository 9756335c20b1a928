package unnamed;

public class OptionalIntPair {
    private static final String unusedText;
    private final int primary;
    private final int secondary;

    static {
        unusedText = decode("");
    }

    // Reverses the XOR encoding of this class's string constants.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 6;
                    break;
                case 1:
                    key = 34;
                    break;
                case 2:
                    key = 11;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 8;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    public OptionalIntPair(int primary) {
        this(primary, -1);
    }

    public OptionalIntPair(int primary, int secondary) {
        super();
        this.primary = primary;
        this.secondary = secondary;
    }

    public boolean hasNoSecondary() {
        boolean result = this.secondary == -1 ? true : false;
        return result;
    }

    public int getSecondary() {
        return this.secondary;
    }

    public int getPrimary() {
        return this.primary;
    }
}
