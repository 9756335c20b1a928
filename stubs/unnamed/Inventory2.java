/*
 * Keeps a fixed array of stacks and tells every registered listener after each change made through
 * setInventorySlotContents, decrStackSize or addItem; removeStackFromSlot and clear tell no one.
 */
package unnamed;

// Stand-in for the base game's basic named inventory: a fixed array of stacks.
public class Inventory2 implements Base {
    private String title;
    private final int slotCount;
    private final ItemStack[] stacks;
    private boolean customName;
    private java.util.List<Tameable> listeners;

    public Inventory2(String title, boolean customName, int slotCount) {
        this.title = title;
        this.customName = customName;
        this.slotCount = slotCount;
        this.stacks = new ItemStack[slotCount];
    }

    public Inventory2(ChatComponent title, int slotCount) {
        this(title.getUnformattedText(), true, slotCount);
    }

    @Override
    public int getSize() {
        return this.slotCount;
    }

    @Override
    public ItemStack getStackInSlot(int index) {
        return index >= 0 && index < this.stacks.length ? this.stacks[index] : null;
    }

    @Override
    public ItemStack decrStackSize(int index, int count) {
        ItemStack stack = this.stacks[index];
        if (stack == null) {
            return null;
        }
        if (stack.count <= count) {
            this.stacks[index] = null;
            this.markDirty();
            return stack;
        }
        ItemStack part = stack.split(count);
        if (stack.count == 0) {
            this.stacks[index] = null;
        }
        this.markDirty();
        return part;
    }

    @Override
    public ItemStack removeStackFromSlot(int index) {
        ItemStack stack = this.stacks[index];
        this.stacks[index] = null;
        return stack;
    }

    @Override
    public void setInventorySlotContents(int index, ItemStack stack) {
        this.stacks[index] = stack;
        if (stack != null && stack.count > this.getInventoryStackLimit()) {
            stack.count = this.getInventoryStackLimit();
        }
        this.markDirty();
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    public void addListener(Tameable listener) {
        if (this.listeners == null) {
            this.listeners = new java.util.ArrayList<Tameable>();
        }
        this.listeners.add(listener);
    }

    public void removeListener(Tameable listener) {
        if (this.listeners != null) {
            this.listeners.remove(listener);
        }
    }

    @Override
    public void markDirty() {
        if (this.listeners != null) {
            for (Tameable listener : new java.util.ArrayList<Tameable>(this.listeners)) {
                listener.onInventoryChanged(this);
            }
        }
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity player) {
        return true;
    }

    @Override
    public void openInventory(PlayerEntity player) {
    }

    @Override
    public void closeInventory(PlayerEntity player) {
    }

    @Override
    public boolean isItemValidForSlot(int index, ItemStack stack) {
        return true;
    }

    @Override
    public int getField(int id) {
        return 0;
    }

    @Override
    public void setField(int id, int value) {
    }

    @Override
    public int getFieldCount() {
        return 0;
    }

    @Override
    public void clear() {
        java.util.Arrays.fill(this.stacks, null);
    }

    @Override
    public String getName() {
        return this.title;
    }

    @Override
    public boolean hasCustomName() {
        return this.customName;
    }

    public int getSizeInventory() {
        return this.getSize();
    }

    public int getContainerSize() {
        return this.getSize();
    }

    public ItemStack getStack(int index) {
        return this.getStackInSlot(index);
    }

    public void setStack(int index, ItemStack stack) {
        this.setInventorySlotContents(index, stack);
    }

    // Puts the stack onto equal stacks, then into empty slots; returns what did not fit (null if all did).
    public ItemStack addItem(ItemStack stack) {
        ItemStack left = stack.copy();
        for (int i = 0; i < this.slotCount && left.count > 0; ++i) {
            ItemStack present = this.getStackInSlot(i);
            if (present == null) {
                this.setInventorySlotContents(i, left);
                this.markDirty();
                return null;
            }
            if (ItemStack.areItemsEqual(present, left) && ItemStack.areTagsEqual(present, left)) {
                int moved = Math.min(left.count, Math.min(this.getInventoryStackLimit(), present.getMaxStackSize()) - present.count);
                if (moved > 0) {
                    present.count += moved;
                    left.count -= moved;
                    this.markDirty();
                }
            }
        }
        return left.count == 0 ? null : left;
    }

    public void setCustomName(String title) {
        this.customName = true;
        this.title = title;
    }
}
