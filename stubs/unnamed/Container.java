package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the base game's container (menu) base: slots, listeners, shift-click merge.
public abstract class Container {
    public List inventorySlots = new ArrayList();
    public List inventoryItemStacks = new ArrayList();
    public int windowId;
    protected List listeners = new ArrayList();

    protected Node2 addSlot(Node2 slot) {
        slot.index = this.inventorySlots.size();
        this.inventorySlots.add(slot);
        this.inventoryItemStacks.add(null);
        return slot;
    }

    /**
     * A listener that is already in the list is added a second time here; the base game throws
     * instead.
     */
    public void addListener(ContainerListener listener) {
        this.listeners.add(listener);
        List stacks = new ArrayList();
        for (int i = 0; i < this.inventorySlots.size(); ++i) {
            stacks.add(((Node2) this.inventorySlots.get(i)).getStack());
        }
        listener.updateCraftingInventory(this, stacks);
        this.detectAndSendChanges();
    }

    public void removeListener(ContainerListener listener) {
        this.listeners.remove(listener);
    }

    public List getSlots() {
        return this.inventorySlots;
    }

    /** The drag stage packed in a click's button (painting stacks over slots). */
    public static int getDragMode(int button) {
        return button >> 2 & 3;
    }

    public void detectAndSendChanges() {
        for (int i = 0; i < this.inventorySlots.size(); ++i) {
            ItemStack current = ((Node2) this.inventorySlots.get(i)).getStack();
            ItemStack known = (ItemStack) this.inventoryItemStacks.get(i);
            if (!ItemStack.areStacksEqual(known, current)) {
                known = current == null ? null : current.copy();
                this.inventoryItemStacks.set(i, known);
                for (int j = 0; j < this.listeners.size(); ++j) {
                    ((ContainerListener) this.listeners.get(j)).sendSlotContents(this, i, known);
                }
            }
        }
    }

    public boolean enchantItem(PlayerEntity player, int id) {
        return false;
    }

    public Node2 getSlot(Base inventory, int index) {
        for (Object o : this.inventorySlots) {
            if (((Node2) o).isHere(inventory, index)) {
                return (Node2) o;
            }
        }
        return null;
    }

    public Node2 getSlot(int index) {
        return (Node2) this.inventorySlots.get(index);
    }

    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        Node2 slot = (Node2) this.inventorySlots.get(index);
        return slot != null ? slot.getStack() : null;
    }

    /**
     * A click on a slot, as the game does it. Mode 0: the left button picks up the slot's stack or puts the held one
     * down (merging or swapping), the right button takes half or puts one; mode 1 moves the slot's stack across.
     * Returns a copy of what the slot held.
     */
    public ItemStack slotClick(int slotId, int button, int mode, PlayerEntity player) {
        // Every negative id, including the one the base game uses for a click outside the window
        // that drops the held stack, returns null here and changes nothing.
        if (slotId < 0 || slotId >= this.inventorySlots.size()) {
            return null;
        }
        Node2 slot = this.getSlot(slotId);
        ItemStack inSlot = slot.getStack();
        ItemStack result = inSlot == null ? null : inSlot.copy();
        // Mode 1 calls transferStackInSlot only once here; the base game repeats the call while
        // the slot still holds the same item.
        if (mode == 1) {
            return slot.canTakeStack(player) && this.transferStackInSlot(player, slotId) != null ? result : null;
        }
        // The other modes (hotbar swap, clone, throw, drag and double-click collect) change
        // nothing here and return the copy; the base game carries them out.
        if (mode != 0 || button > 1) {
            return result;
        }
        Inventory inventory = player.inventory;
        ItemStack held = inventory.getItemStack();
        if (inSlot == null) {
            if (held != null && slot.canPlace(held)) {
                int amount = Math.min(button == 0 ? held.count : 1, slot.getItemStackLimit(held));
                slot.putStack(held.split(amount));
                if (held.count == 0) {
                    inventory.setItemStack(null);
                }
            }
        } else if (slot.canTakeStack(player)) {
            if (held == null) {
                ItemStack taken = slot.takeStack(button == 0 ? inSlot.count : (inSlot.count + 1) / 2);
                inventory.setItemStack(taken);
                if (inSlot.count == 0) {
                    slot.putStack(null);
                }
                slot.onTake(player, taken);
            } else if (slot.canPlace(held)) {
                if (held.getItem() == inSlot.getItem() && held.getMetadata() == inSlot.getMetadata() && ItemStack.areTagsEqual(held, inSlot)) {
                    int amount = Math.min(button == 0 ? held.count : 1, Math.min(slot.getItemStackLimit(held), held.getMaxStackSize()) - inSlot.count);
                    if (amount > 0) {
                        held.split(amount);
                        inSlot.count += amount;
                        if (held.count == 0) {
                            inventory.setItemStack(null);
                        }
                    }
                } else if (held.count <= slot.getItemStackLimit(held)) {
                    slot.putStack(held);
                    inventory.setItemStack(inSlot);
                }
            }
        }
        slot.onSlotChanged();
        return result;
    }

    public boolean canMergeSlot(ItemStack stack, Node2 slot) {
        return true;
    }

    /**
     * Empty here; the base game drops the stack the player still holds on the cursor when the menu
     * closes.
     */
    public void onContainerClosed(PlayerEntity player) {
    }

    public void onCraftMatrixChanged(Base inventory) {
        this.detectAndSendChanges();
    }

    public void putStackInSlot(int index, ItemStack stack) {
        this.getSlot(index).putStack(stack);
    }

    public void updateProgressBar(int id, int value) {
    }

    public abstract boolean canInteractWith(PlayerEntity player);

    // Moves the stack into the slots [start, end): first onto equal stacks, then into empty slots.
    protected boolean mergeItemStack(ItemStack stack, int start, int end, boolean reverse) {
        boolean merged = false;
        int i = reverse ? end - 1 : start;
        if (stack.isStackable()) {
            while (stack.count > 0 && (reverse ? i >= start : i < end)) {
                Node2 slot = (Node2) this.inventorySlots.get(i);
                ItemStack present = slot.getStack();
                if (present != null && present.getItem() == stack.getItem()
                        && (!stack.isSpecial() || stack.getRawDamage() == present.getRawDamage())
                        && ItemStack.areTagsEqual(stack, present)) {
                    int total = present.count + stack.count;
                    if (total <= stack.getMaxStackSize()) {
                        stack.count = 0;
                        present.count = total;
                        slot.onSlotChanged();
                        merged = true;
                    } else if (present.count < stack.getMaxStackSize()) {
                        stack.count -= stack.getMaxStackSize() - present.count;
                        present.count = stack.getMaxStackSize();
                        slot.onSlotChanged();
                        merged = true;
                    }
                }
                i += reverse ? -1 : 1;
            }
        }
        if (stack.count > 0) {
            i = reverse ? end - 1 : start;
            while (reverse ? i >= start : i < end) {
                Node2 slot = (Node2) this.inventorySlots.get(i);
                if (slot.getStack() == null) {
                    slot.putStack(stack.copy());
                    slot.onSlotChanged();
                    stack.count = 0;
                    merged = true;
                    break;
                }
                i += reverse ? -1 : 1;
            }
        }
        return merged;
    }

    /** Comparator signal of a block entity that is an inventory (0 otherwise). */
    public static int calcRedstone(BlockEntity2 be) { return be instanceof Base ? calcRedstoneFromInventory((Base) be) : 0; }
    public static int calculateRedstoneSignal(BlockEntity2 be) { return calcRedstone(be); }
    public static int getRedstoneSignal(LockableContainer inventory) { return calcRedstoneFromInventory(inventory); }

    /** 0 when empty, else 1 + 14 x the mean fill of the slots. */
    public static int calcRedstoneFromInventory(Base inventory) {
        if (inventory == null) return 0;
        int filled = 0;
        float fill = 0.0F;
        for (int i = 0; i < inventory.getSize(); ++i) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack != null) {
                fill += (float) stack.count / (float) Math.min(inventory.getInventoryStackLimit(), stack.getMaxStackSize());
                ++filled;
            }
        }
        fill /= (float) inventory.getSize();
        return MathHelper.floor(fill * 14.0F) + (filled > 0 ? 1 : 0);
    }
}
