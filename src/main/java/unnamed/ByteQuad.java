/*
 * Holds four bytes as one value with field-by-field equality, so two quads built from the same
 * bytes match as hash keys or set members. The copy constructor takes all four bytes from another
 * quad, and hashCode folds them in order with base 31.
 */
package unnamed;

public class ByteQuad {

    private byte first;
    private byte second;
    private byte third;
    private byte fourth;
    private static final String encodedText = "".intern();

    public ByteQuad(byte first, byte second, byte third, byte fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public ByteQuad(ByteQuad other) {
        this.first = other.first;
        this.second = other.second;
        this.third = other.third;
        this.fourth = other.fourth;
    }

    public byte getFirst() {
        return first;
    }

    public byte getSecond() {
        return second;
    }

    public byte getThird() {
        return third;
    }

    public byte getFourth() {
        return fourth;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ByteQuad)) return false;

        ByteQuad quad = (ByteQuad) obj;

        if (this.first != quad.first) return false;
        if (this.fourth != quad.fourth) return false;
        if (this.second != quad.second) return false;
        return this.third == quad.third;
    }

    @Override
    public int hashCode() {
        // Folds the bytes as a base-31 polynomial: (1, 2, 3, 4) gives 31*(31*(31*1+2)+3)+4 =
        // 31810. Bytes are signed, so a negative byte lowers the sum.
        return 31 * (31 * (31 * first + second) + third) + fourth;
    }
}
