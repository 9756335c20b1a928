package unnamed;

// Stand-in for the base game's container slot: one index of an inventory, shown at x/y.
public class Node2 {
    public final Base inventory;
    private final int slotIndex;
    public int index;
    public int x;
    public int y;

    public Node2(Base inventory, int slotIndex, int x, int y) {
        this.inventory = inventory;
        this.slotIndex = slotIndex;
        this.x = x;
        this.y = y;
    }

    public void onSlotChange(ItemStack newStack, ItemStack oldStack) {
        if (newStack != null && oldStack != null && newStack.getItem() == oldStack.getItem()) {
            int amount = oldStack.count - newStack.count;
            if (amount > 0) {
                this.onCrafting(oldStack, amount);
            }
        }
    }

    protected void onCrafting(ItemStack stack, int amount) {
    }

    protected void onCrafting(ItemStack stack) {
    }

    public void onTake(PlayerEntity player, ItemStack stack) {
        this.onSlotChanged();
    }

    public boolean canPlace(ItemStack stack) {
        return true;
    }

    public ItemStack getStack() {
        return this.inventory.getStackInSlot(this.slotIndex);
    }

    public boolean hasStack() {
        return this.getStack() != null;
    }

    public void putStack(ItemStack stack) {
        this.inventory.setInventorySlotContents(this.slotIndex, stack);
        this.onSlotChanged();
    }

    public void onSlotChanged() {
        this.inventory.markDirty();
    }

    public int getMaxStackSize() {
        return this.inventory.getInventoryStackLimit();
    }

    public int getItemStackLimit(ItemStack stack) {
        return this.getMaxStackSize();
    }

    public ItemStack takeStack(int amount) {
        return this.inventory.decrStackSize(this.slotIndex, amount);
    }

    public boolean isHere(Base inventory, int slotIndex) {
        return inventory == this.inventory && slotIndex == this.slotIndex;
    }

    public boolean canTakeStack(PlayerEntity player) {
        return true;
    }

    public int getSlotIndex() {
        return this.slotIndex;
    }
}
