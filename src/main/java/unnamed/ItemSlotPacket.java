/*
 * Carries one item stack together with a window id and a slot index. They are serialised as a
 * byte, a short and then the stack, and read must consume them in the same order that write emits
 * them. The constructor copies the stack, and null stays null, so later edits to the caller's
 * stack do not change what is sent. Handlers receive the packet through accept.
 */
package unnamed;

import java.io.IOException;

public class ItemSlotPacket implements Packet2 {
    private int windowId;
    private int slotIndex;
    private ItemStack item;

    private static final String tag;
    static {
        char[] chars = "".toCharArray();
        int index = 0;
        // XOR with a position-dependent key; the first character is always touched
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 67;
                    break;
                case 1:
                    key = 56;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 103;
                    break;
                default:
                    key = 112;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        }
        tag = new String(chars).intern();
    }

    /**
     * Empty instance for read to fill in.
     */
    public ItemSlotPacket() {
    }

    public ItemSlotPacket(final int windowId, final int slotIndex, final ItemStack itemStack) {
        this.windowId = windowId;
        this.slotIndex = slotIndex;
        this.item = ((itemStack == null) ? null : itemStack.copy());
    }

    public void accept(final Visitor visitor) {
        visitor.handleItemSlot(this);
    }

    @Override
    public void read(final DataStream dataStream) throws IOException {
        this.windowId = dataStream.readByte();
        this.slotIndex = dataStream.readShort();
        this.item = dataStream.readItemStack();
    }

    @Override
    public void write(final DataStream dataStream) throws IOException {
        dataStream.writeByte(this.windowId);
        dataStream.writeShort(this.slotIndex);
        dataStream.writeItemStack(this.item);
    }

    /**
     * Returns the window id; getAmount below returns the slot index.
     */
    public int getSlot() {
        return this.windowId;
    }

    public int getAmount() {
        return this.slotIndex;
    }

    public ItemStack getItem() {
        return this.item;
    }

    @Override
    public void accept(final PacketHandler3 handler) {
        // The handler must also be a Visitor, or this cast throws ClassCastException.
        this.accept((Visitor)handler);
    }
}
