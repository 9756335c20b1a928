/*
 * Holds two ValueHolder2 tables and an x/y offset pair, all public and mutable. The constructor is
 * private, so instances can only be created from inside the class.
 */
package unnamed;

class NoiseSampler
{
    public ValueHolder2 noiseTableA;
    public ValueHolder2 noiseTableB;
    public float offsetX;
    public float offsetY;
    
    private NoiseSampler() {
        // Each table gets its own fixed constructor argument, and both offsets start at zero.
        this.noiseTableA = new ValueHolder2(32823);
        this.noiseTableB = new ValueHolder2(10754);
        this.offsetX = 0.0f;
        this.offsetY = 0.0f;
    }
    
    private static final String lookupKey;
    
    static {
        // XOR-decodes the string constant
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles through five values by index mod 5, and the result is interned.
            switch (i % 5) {
                case 0:
                    key = 54;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 85;
                    break;
                case 3:
                    key = 76;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        lookupKey = new String(chars).intern();
    }
}
