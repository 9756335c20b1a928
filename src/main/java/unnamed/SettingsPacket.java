package unnamed;

import java.io.IOException;

public class SettingsPacket implements Packet2 {
    private int mode;
    private short timeout;
    private boolean enabled;
    private static final String configKey;

    static {
        char[] chars = "".toCharArray();
        int position = 0;
        // every character is xor-ed with a repeating five-value key
        while (position < chars.length) {
            int mask;
            switch (position % 5) {
                case 0:
                    mask = 119;
                    break;
                case 1:
                    mask = 49;
                    break;
                case 2:
                    mask = 19;
                    break;
                case 3:
                    mask = 126;
                    break;
                default:
                    mask = 77;
                    break;
            }
            chars[position] = (char) (chars[position] ^ mask);
            position++;
        }
        configKey = new String(chars).intern();
    }

    public SettingsPacket() {
    }

    public SettingsPacket(final int mode, final short timeout, final boolean enabled) {
        this.mode = mode;
        this.timeout = timeout;
        this.enabled = enabled;
    }

    public void dispatch(final Visitor visitor) {
        visitor.visit(this);
    }

    @Override
    public void read(final DataStream buffer) throws IOException {
        this.mode = buffer.readUnsignedByte();
        this.timeout = buffer.readShort();
        this.enabled = buffer.readBoolean();
    }

    @Override
    public void write(final DataStream buffer) throws IOException {
        buffer.writeByte(this.mode);
        buffer.writeShort(this.timeout);
        buffer.writeBoolean(this.enabled);
    }

    public int getMode() {
        return this.mode;
    }

    public short getTimeout() {
        return this.timeout;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public void accept(final PacketHandler3 handler) {
        this.dispatch((Visitor)handler);
    }
}
