package unnamed;

import java.io.IOException;

public class InventorySlotPacket implements Packet2 {

    private final static String extraString;

    static {
        extraString = decode("");
    }

    // Each string is XOR-masked with a repeating five-value key; the first character is always processed.
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 52;
                    break;
                case 1:
                    key = 36;
                    break;
                case 2:
                    key = 100;
                    break;
                case 3:
                    key = 109;
                    break;
                default:
                    key = 25;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        return new String(chars).intern();
    }

    private int windowId;
    private int slotIndex;
    private int flags;
    private short itemDamage;
    private ItemStack itemStack;
    private int count;

    public InventorySlotPacket() {

    }

    public InventorySlotPacket(int id, int slot, int seq, int count,
                               ItemStack is, short damage) {
        this.windowId = id;
        this.slotIndex = slot;
        this.flags = seq;
        this.itemStack = is != null ? is.copy() : null;
        this.itemDamage = damage;
        this.count = count;
    }

    public void accept(PacketHandler handler) {
        handler.accept(this);
    }

    @Override
    public void read(DataStream stream)
            throws IOException {
        this.windowId = stream.readByte();
        this.slotIndex = stream.readShort();
        this.flags = stream.readByte();
        this.itemDamage = stream.readShort();
        this.count = stream.readByte();
        this.itemStack = stream.readItemStack();
    }

    @Override
    public void write(DataStream stream)
            throws IOException {
        stream.writeByte(this.windowId);
        stream.writeShort(this.slotIndex);
        stream.writeByte(this.flags);
        stream.writeShort(this.itemDamage);
        stream.writeByte(this.count);
        stream.writeItemStack(this.itemStack);
    }

    public int getWindowId() {
        return this.windowId;
    }

    public int getSlotIndex() {
        return this.slotIndex;
    }

    public int getFlags() {
        return this.flags;
    }

    public short getItemDamage() {
        return this.itemDamage;
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public int getCount() {
        return this.count;
    }

    @Override
    public void accept(PacketHandler3 handler) {
        accept((PacketHandler) handler);
    }
}
