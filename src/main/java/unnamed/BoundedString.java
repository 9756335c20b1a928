/*
 * Packet carrying one string capped at 100 characters. The value constructor truncates longer
 * input, read asks the stream for at most 100 characters, and write sends the stored value as it
 * is. Dispatch goes through accept, and the PacketHandler3 overload casts its argument to
 * PacketHandler and forwards to the other overload, so the handler passed in must implement both
 * types.
 */
package unnamed;

import java.io.IOException;

public class BoundedString
        implements Packet2 {

    private String value;
    private static final String RESERVED_TEXT;

    static {
        RESERVED_TEXT = decode("");
    }

    // XOR-decodes an obfuscated string constant
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 79;
                    break;
                case 1:
                    key = 121;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 115;
                    break;
                default:
                    key = 110;
                    break;
            }
            // Each character is XORed with one of five keys chosen by its index modulo 5, so the
            // key cycle repeats every five characters; applying the same cycle twice returns the
            // input.
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    /**
     * Leaves value null until read fills it, so a write before read hands null to writeString.
     */
    public BoundedString() {
    }

    /**
     * A 150-character input keeps only its first 100 characters; a null input throws on the length
     * call.
     */
    public BoundedString(String value) {
        if (value.length() > 100) {
            value = value.substring(0, 100);
        }
        this.value = value;
    }

    @Override
    public void read(DataStream PacketBuffer) throws IOException {
        this.value = PacketBuffer.readString(100);
    }

    @Override
    public void write(DataStream PacketBuffer) throws IOException {
        PacketBuffer.writeString(this.value);
    }

    public void accept(PacketHandler handler) {
        handler.handle(this);
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public void accept(PacketHandler3 clientPlayNetHandler) {
        this.accept((PacketHandler) clientPlayNetHandler);
    }
}
