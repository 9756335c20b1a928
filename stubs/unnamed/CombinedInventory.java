package unnamed;

// Stand-in for the base game's double chest: two chests seen as one inventory, the upper one first.
public class CombinedInventory implements LockableContainer {
    private final String name;
    private final LockableContainer upper;
    private final LockableContainer lower;

    public CombinedInventory(String name, LockableContainer upper, LockableContainer lower) {
        this.name = name;
        this.upper = upper;
        this.lower = lower;
        // The halves are used as given: a null half throws a NullPointerException in these lock
        // checks, while the base game's double chest first puts the other half in place of a null
        // one.
        if (upper.isLocked()) {
            lower.setLockCode(upper.getLockCode());
        } else if (lower.isLocked()) {
            upper.setLockCode(lower.getLockCode());
        }
    }

    public boolean contains(Base inventory) {
        return this.upper == inventory || this.lower == inventory;
    }

    private Base part(int index) {
        return index >= this.upper.getSize() ? this.lower : this.upper;
    }

    private int local(int index) {
        return index >= this.upper.getSize() ? index - this.upper.getSize() : index;
    }

    public int getSize() {
        return this.upper.getSize() + this.lower.getSize();
    }

    public ItemStack getStackInSlot(int index) {
        return this.part(index).getStackInSlot(this.local(index));
    }

    public ItemStack decrStackSize(int index, int count) {
        return this.part(index).decrStackSize(this.local(index), count);
    }

    public ItemStack removeStackFromSlot(int index) {
        return this.part(index).removeStackFromSlot(this.local(index));
    }

    public void setInventorySlotContents(int index, ItemStack stack) {
        this.part(index).setInventorySlotContents(this.local(index), stack);
    }

    public int getInventoryStackLimit() {
        return this.upper.getInventoryStackLimit();
    }

    public void markDirty() {
        this.upper.markDirty();
        this.lower.markDirty();
    }

    public boolean isUsableByPlayer(PlayerEntity player) {
        return this.upper.isUsableByPlayer(player) && this.lower.isUsableByPlayer(player);
    }

    public void openInventory(PlayerEntity player) {
        this.upper.openInventory(player);
        this.lower.openInventory(player);
    }

    public void closeInventory(PlayerEntity player) {
        this.upper.closeInventory(player);
        this.lower.closeInventory(player);
    }

    public boolean isItemValidForSlot(int index, ItemStack stack) {
        return true;
    }

    public int getField(int id) {
        return 0;
    }

    public void setField(int id, int value) {
    }

    public int getFieldCount() {
        return 0;
    }

    public void clear() {
        this.upper.clear();
        this.lower.clear();
    }

    public String getName() {
        return this.upper.hasCustomName() ? this.upper.getName() : (this.lower.hasCustomName() ? this.lower.getName() : this.name);
    }

    public boolean hasCustomName() {
        return this.upper.hasCustomName() || this.lower.hasCustomName();
    }

    public boolean isLocked() {
        return this.upper.isLocked() || this.lower.isLocked();
    }

    public void setLockCode(LockCode code) {
        this.upper.setLockCode(code);
        this.lower.setLockCode(code);
    }

    public LockCode getLockCode() {
        return this.upper.getLockCode();
    }

    public Container createContainer(Inventory inventory, PlayerEntity player) {
        return new ChestContainer(inventory, this, player);
    }
}
