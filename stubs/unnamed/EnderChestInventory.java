/*
 * A 27-slot inventory saved as its filled slots, each tagged with its slot byte; loading clears
 * every slot, then skips entries past the last slot.
 */
package unnamed;

/** Stand-in for the base game's ender chest inventory: 27 slots saved as a slot-tagged list. (Skeleton by the entities area; the items area owns it.) */
public class EnderChestInventory extends Inventory2 {
    public EnderChestInventory() { super("container.enderchest", false, 27); }

    public void setSlot(int index, ItemStack stack) { this.setInventorySlotContents(index, stack); }

    public void loadFromNbt(NbtList list) {
        for (int i = 0; i < this.getSize(); ++i) this.setInventorySlotContents(i, null);
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            if (slot < this.getSize()) this.setInventorySlotContents(slot, ItemStack.fromTag(tag));
        }
    }

    public NbtList saveToNbt() {
        NbtList list = new NbtList();
        for (int i = 0; i < this.getSize(); ++i) {
            ItemStack stack = this.getStackInSlot(i);
            if (stack != null) {
                CompoundTag tag = new CompoundTag();
                tag.putByte("Slot", (byte) i);
                stack.writeToTag(tag);
                list.add(tag);
            }
        }
        return list;
    }
}
