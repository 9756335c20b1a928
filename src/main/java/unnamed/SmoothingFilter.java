/*
 * Smooths a stream of inputs into per-call increments. An output value chases the running total of
 * inputs, and each step is capped by a moving average of recent steps. reset returns all three
 * values to zero.
 */
package unnamed;

public class SmoothingFilter {
    private float sum;
    private float output;
    private float average;
    private static final String scrambledText;

    /**
     * Returns the increment: weight times the gap between sum and output, capped at the running
     * average when larger in the same direction. From zero, smooth(10, 0.5) gives a gap of 5 and
     * an average of 2.5, so it returns 2.5.
     */
    public float smooth(float input, float weight) {
        this.sum += input;
        float delta = (this.sum - this.output) * weight;
        this.average += (delta - this.average) * 0.5F;
        if (delta > 0.0F && delta > this.average || delta < 0.0F && delta < this.average) {
            delta = this.average;
        }

        this.output += delta;
        return delta;
    }

    public void reset() {
        this.sum = 0.0F;
        this.output = 0.0F;
        this.average = 0.0F;
    }

    // XOR-decodes the constant with a five-value key.
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 32;
                    break;
                case 2:
                    key = 90;
                    break;
                case 3:
                    key = 91;
                    break;
                default:
                    key = 4;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        scrambledText = new String(chars).intern();
    }
}
