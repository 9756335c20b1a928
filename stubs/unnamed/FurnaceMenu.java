/*
 * Keeps the last four furnace field values it sent and passes only changed ones to the listeners.
 * Shift-clicks move the output and furnace stacks into player slots 3 to 38, the output from the
 * hotbar end. A player stack goes to input slot 0 when the compost registry has an output for it,
 * and to fuel slot 1 when it burns. Otherwise it moves between the main grid (3 to 29) and the
 * hotbar (30 to 38).
 */
package unnamed;

// Stand-in for the base game's furnace menu: input, fuel and output slots over the furnace, then the
// player inventory; the furnace's four progress fields go to the listeners.
public class FurnaceMenu extends Container {
    private final Base furnace;
    private final int[] fields = new int[4];

    public FurnaceMenu(Inventory playerInventory, Base furnace) {
        this.furnace = furnace;
        this.addSlot(new Node2(furnace, 0, 56, 17));
        this.addSlot(new FuelSlot(furnace, 1, 56, 53));
        this.addSlot(new ExperienceSlot(playerInventory.player, furnace, 2, 116, 35));
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Node2(playerInventory, j + i * 9 + 9, 8 + j * 18, 84 + i * 18));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.addSlot(new Node2(playerInventory, i, 8 + i * 18, 142));
        }
    }

    @Override
    public void detectAndSendChanges() {
        super.detectAndSendChanges();
        for (int id = 0; id < this.fields.length; ++id) {
            int value = this.furnace.getField(id);
            if (value != this.fields[id]) {
                for (Object o : this.listeners) {
                    ((ContainerListener) o).sendProgressBarUpdate(this, id, value);
                }
                this.fields[id] = value;
            }
        }
    }

    @Override
    public void updateProgressBar(int id, int value) {
        this.furnace.setField(id, value);
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return this.furnace.isUsableByPlayer(player);
    }

    @Override
    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        ItemStack copy = null;
        Node2 slot = (Node2) this.inventorySlots.get(index);
        if (slot != null && slot.hasStack()) {
            ItemStack stack = slot.getStack();
            copy = stack.copy();
            if (index == 2) {
                if (!this.mergeItemStack(stack, 3, 39, true)) {
                    return null;
                }
                slot.onSlotChange(stack, copy);
            } else if (index != 1 && index != 0) {
                if (CompostRegistry.getInstance().findOutput(stack) != null) {
                    if (!this.mergeItemStack(stack, 0, 1, false)) {
                        return null;
                    }
                } else if (FurnaceTileEntity.isItemFuel(stack)) {
                    if (!this.mergeItemStack(stack, 1, 2, false)) {
                        return null;
                    }
                } else if (index < 30) {
                    if (!this.mergeItemStack(stack, 30, 39, false)) {
                        return null;
                    }
                } else if (!this.mergeItemStack(stack, 3, 30, false)) {
                    return null;
                }
            } else if (!this.mergeItemStack(stack, 3, 39, false)) {
                return null;
            }
            if (stack.count == 0) {
                slot.putStack(null);
            } else {
                slot.onSlotChanged();
            }
            if (stack.count == copy.count) {
                return null;
            }
            slot.onTake(player, stack);
        }
        return copy;
    }
}
