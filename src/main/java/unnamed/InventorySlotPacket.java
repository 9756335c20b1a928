/*
 * Carries one inventory-slot action as a packet: the constructor or read() fills six fields,
 * write() sends them in the same order read() takes them in, and accept() passes the packet to a
 * PacketHandler. The wire layout is window id as a byte, slot as a short, button as a byte, action
 * number as a short, mode as a byte, then the item stack, so read() and write() must always change
 * together.
 */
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
        // Interning returns the pooled instance, so equal decoded strings are the same object.
        return new String(chars).intern();
    }

    private int windowId;
    private int slotIndex;
    private int button;
    private short actionNumber;
    private ItemStack itemStack;
    private int mode;

    public InventorySlotPacket() {

    }

    public InventorySlotPacket(int id, int slot, int button, int mode,
                               ItemStack is, short actionNumber) {
        this.windowId = id;
        this.slotIndex = slot;
        this.button = button;
        // A null stack is stored as null instead of calling copy() on it.
        this.itemStack = is != null ? is.copy() : null;
        this.actionNumber = actionNumber;
        this.mode = mode;
    }

    public void accept(PacketHandler handler) {
        handler.accept(this);
    }

    @Override
    public void read(DataStream stream)
            throws IOException {
        // The field order must match write(); swapping any two reads would misplace every field
        // that follows.
        this.windowId = stream.readByte();
        this.slotIndex = stream.readShort();
        this.button = stream.readByte();
        this.actionNumber = stream.readShort();
        this.mode = stream.readByte();
        // The item stack is read last, after the five fixed fields, to match write().
        this.itemStack = stream.readItemStack();
    }

    @Override
    public void write(DataStream stream)
            throws IOException {
        stream.writeByte(this.windowId);
        stream.writeShort(this.slotIndex);
        stream.writeByte(this.button);
        stream.writeShort(this.actionNumber);
        stream.writeByte(this.mode);
        stream.writeItemStack(this.itemStack);
    }

    public int getWindowId() {
        return this.windowId;
    }

    public int getSlotIndex() {
        return this.slotIndex;
    }

    /**
     * Returns the button field.
     */
    public int getFlags() {
        return this.button;
    }

    /**
     * Returns the action number.
     */
    public short getItemDamage() {
        return this.actionNumber;
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    /**
     * Returns the mode field.
     */
    public int getCount() {
        return this.mode;
    }

    @Override
    public void accept(PacketHandler3 handler) {
        // Casts to PacketHandler and calls the PacketHandler overload; the cast throws
        // ClassCastException if the handler does not also implement PacketHandler.
        accept((PacketHandler) handler);
    }
}
