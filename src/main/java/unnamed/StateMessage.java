/*
 * Carries a chat component plus a mode byte as a packet. read and write handle the component first
 * and then the byte, so both sides must keep that order for the wire layout to match. The
 * no-argument constructor leaves both fields unset so that read can fill them. Handler dispatch
 * casts the PacketHandler3 to Visitor, and isActive reports modes 1 and 2 as active.
 */
package unnamed;

import java.io.IOException;

public class StateMessage implements Packet2 {
    private ChatComponent target;
    private byte mode;
    private static final String ID;

    public StateMessage() {
    }

    /**
     * The default mode of 1 is one of the two values isActive accepts.
     */
    public StateMessage(ChatComponent target) {
        this(target, (byte) 1);
    }

    public StateMessage(ChatComponent target, byte mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public void read(DataStream stream) throws IOException {
        // Must mirror write's order, component then byte, or the mode would be read from the wrong
        // bytes.
        this.target = stream.readChatComponent();
        this.mode = stream.readByte();
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeChatComponent(this.target);
        stream.writeByte(this.mode);
    }

    public void accept(Visitor visitor) {
        visitor.visit(this);
    }

    public ChatComponent getTarget() {
        return this.target;
    }

    /**
     * Only 1 and 2 count; mode 0 or any other byte yields false.
     */
    public boolean isActive() {
        return this.mode == 1 || this.mode == 2;
    }

    public byte getMode() {
        return this.mode;
    }

    @Override
    public void accept(PacketHandler3 handler) {
        // The cast throws ClassCastException unless the handler also implements Visitor.
        this.accept((Visitor) handler);
    }

    // decodes the XOR-masked string constant
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int n = 0;
        // a single character is decoded before the length check
        boolean single = length == 1;
        // Each character is XORed with a key chosen by its position modulo 5, so the key pattern
        // repeats every five characters and running the same loop again restores the input.
        while (single || n < length) {
            single = false;
            int key;
            switch (n % 5) {
                case 0:
                    key = 1;
                    break;
                case 1:
                    key = 54;
                    break;
                case 2:
                    key = 68;
                    break;
                case 3:
                    key = 22;
                    break;
                default:
                    key = 35;
                    break;
            }
            chars[n] = (char) (chars[n] ^ key);
            ++n;
        }
        ID = new String(chars).intern();
    }
}
