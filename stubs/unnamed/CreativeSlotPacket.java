package unnamed;

import java.io.IOException;

/** Stand-in for the base game's creative-inventory packet: the client sets a slot of its inventory (-1: drops the stack). */
public class CreativeSlotPacket implements Packet2<PacketHandler3> {
    private int slot;
    private ItemStack stack;

    public CreativeSlotPacket() {
    }

    public CreativeSlotPacket(int slot, ItemStack stack) {
        this.slot = slot;
        this.stack = stack == null ? null : stack.copy();
    }

    public int getSlot() { return this.slot; }

    public ItemStack getStack() { return this.stack; }

    @Override
    public void read(DataStream stream) throws IOException {
        this.slot = stream.readShort();
        this.stack = stream.readItemStack();
    }

    @Override
    public void write(DataStream stream) throws IOException {
        stream.writeShort(this.slot);
        stream.writeItemStack(this.stack);
    }

    /**
     * Does nothing in this stub; the base game's packet hands itself to the handler's
     * creative-inventory action.
     */
    @Override
    public void accept(PacketHandler3 handler) {
    }
}
