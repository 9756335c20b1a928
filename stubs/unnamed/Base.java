package unnamed;

// Stand-in for the base game's inventory interface: numbered stacks, stack limit, fields, viewers.
// The block-entity files implement it under other names too; each name is a default that passes on to
// the next name of its concept, round to the first, so an inventory implements any one of them.
public interface Base {
    /**
     * Every method of the base game's inventory interface is abstract; here a class that overrides
     * no name of a cycle recurses until a StackOverflowError.
     */
    default int getSize() { return this.getContainerSize(); }
    default int getContainerSize() { return this.getSlotCount(); }
    default int getSlotCount() { return this.getSize(); }

    default ItemStack getStackInSlot(int index) { return this.getItem(index); }
    default ItemStack getItem(int index) { return this.getStack(index); }
    default ItemStack getStack(int index) { return this.getStackInSlot(index); }

    default ItemStack decrStackSize(int index, int count) { return this.removeItem(index, count); }
    default ItemStack removeItem(int index, int count) { return this.removeItemPart(index, count); }
    default ItemStack removeItemPart(int index, int count) { return this.decreaseStack(index, count); }
    default ItemStack decreaseStack(int index, int count) { return this.removeItemNoUpdate(index, count); }
    default ItemStack removeItemNoUpdate(int index, int count) { return this.decrStackSize(index, count); }

    default ItemStack removeStackFromSlot(int index) { return this.removeItemNoUpdate(index); }
    default ItemStack removeItemNoUpdate(int index) { return this.removeStack(index); }
    default ItemStack removeStack(int index) { return this.removeItem(index); }
    default ItemStack removeItem(int index) { return this.removeStackFromSlot(index); }

    default void setInventorySlotContents(int index, ItemStack stack) { this.setItem(index, stack); }
    default void setItem(int index, ItemStack stack) { this.setStack(index, stack); }
    default void setStack(int index, ItemStack stack) { this.setInventorySlotContents(index, stack); }

    default int getInventoryStackLimit() { return this.getMaxStackSize(); }
    default int getMaxStackSize() { return this.getInventoryStackLimit(); }

    void markDirty();

    default void setChanged() { this.markDirty(); }

    default boolean isUsableByPlayer(PlayerEntity player) { return this.stillValid(player); }
    default boolean stillValid(PlayerEntity player) { return this.isUsableByPlayer(player); }

    default void openInventory(PlayerEntity player) { this.startOpen(player); }
    default void startOpen(PlayerEntity player) { this.startViewing(player); }
    default void startViewing(PlayerEntity player) { this.openInventory(player); }

    default void closeInventory(PlayerEntity player) { this.stopOpen(player); }
    default void stopOpen(PlayerEntity player) { this.stopViewing(player); }
    default void stopViewing(PlayerEntity player) { this.closeInventory(player); }

    default boolean isItemValidForSlot(int index, ItemStack stack) { return this.canPlaceItem(index, stack); }
    default boolean canPlaceItem(int index, ItemStack stack) { return this.canPlaceItemInSlot(index, stack); }
    default boolean canPlaceItemInSlot(int index, ItemStack stack) { return this.isItemValidForSlot(index, stack); }

    default int getField(int id) { return this.getDataValue(id); }
    default int getDataValue(int id) { return this.getData(id); }
    default int getData(int id) { return this.getField(id); }

    default void setField(int id, int value) { this.setDataValue(id, value); }
    default void setDataValue(int id, int value) { this.setData(id, value); }
    default void setData(int id, int value) { this.setField(id, value); }

    default int getFieldCount() { return this.getDataCount(); }
    default int getDataCount() { return this.getFieldCount(); }

    default void clear() { this.clearContent(); }
    default void clearContent() { this.clear(); }

    /**
     * The base game's interface also declares a display-name getter, which this stub lacks.
     */
    String getName();

    boolean hasCustomName();
}
