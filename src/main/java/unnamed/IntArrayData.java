/*
 * Serialises an int array as a length prefix followed by that many ints, and reads it back the
 * same way, handing itself to a Visitor on accept.
 */
package unnamed;

import java.io.IOException;
import java.util.Arrays;

public class IntArrayData implements Packet2
{
    private int[] values;
	private static final String tag = "".intern();
    public IntArrayData() {
    }
    
    public IntArrayData(final int... values) {
        this.values = values;
    }
    
    @Override
    public void read(final DataStream stream) throws IOException {
        // A negative length is rejected before any allocation, so a bad stream fails fast with
        // IOException.
        final int length = stream.readInt();
        if (length < 0) {
            throw new IOException("Invalid array length: " + length);
        }
        // The buffer starts at no more than 1024 slots and at most doubles when full, so a large
        // claimed length allocates only as data actually arrives; for length 3000 it grows 1024,
        // then 2048, then 2048 + min(2048, 952) = 3000.
        int[] values = new int[Math.min(length, 1024)];
        for (int i = 0; i < length; ++i) {
            if (i == values.length) {
                values = Arrays.copyOf(values, values.length + Math.min(values.length, length - values.length));
            }
            values[i] = stream.readInt();
        }
        this.values = values;
    }
    
    @Override
    public void write(final DataStream stream) throws IOException {
        // values must already be set, by read or the varargs constructor.
        stream.writeInt(this.values.length);
        for (int i = 0; i < this.values.length; ++i) {
            stream.writeInt(this.values[i]);
        }
    }
    
    public void accept(final Visitor handler) {
        handler.visit(this);
    }
    
    public int[] getValues() {
        // Returns the stored array itself, so changes by the caller affect what write sends.
        return this.values;
    }

    @Override
    public void accept(final PacketHandler3 handler) {
        // Routes to the Visitor overload, so the handler must also be a Visitor or the cast
        // throws.
        this.accept((Visitor) handler);
    }
}
