package unnamed;

public class OptionalIntPair {
    private static final String unusedText;
    private final int frameIndex;
    private final int frameTime;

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

    public OptionalIntPair(int frameIndex) {
        this(frameIndex, -1);
    }

    public OptionalIntPair(int frameIndex, int frameTime) {
        super();
        this.frameIndex = frameIndex;
        this.frameTime = frameTime;
    }

    public boolean hasNoTime() {
        return this.frameTime == -1 ? true : false;
    }

    public int getFrameTime() {
        return this.frameTime;
    }

    public int getFrameIndex() {
        return this.frameIndex;
    }
}
