/*
 * Adds the chest's slots first, so slot indices below rows times nine belong to the chest and the
 * rest to the player; shift-click moves a stack into the other part.
 */
package unnamed;

// Stand-in for the base game's chest menu: the chest's rows of nine, then the player inventory.
public class ChestContainer extends Container {
    private final Base chest;
    private final int rows;

    public ChestContainer(Base playerInventory, Base chest, PlayerEntity player) {
        this.chest = chest;
        this.rows = chest.getSize() / 9;
        chest.openInventory(player);
        int offset = (this.rows - 4) * 18;
        for (int i = 0; i < this.rows; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Node2(chest, j + i * 9, 8 + j * 18, 18 + i * 18));
            }
        }
        for (int i = 0; i < 3; ++i) {
            for (int j = 0; j < 9; ++j) {
                this.addSlot(new Node2(playerInventory, j + i * 9 + 9, 8 + j * 18, 103 + i * 18 + offset));
            }
        }
        for (int i = 0; i < 9; ++i) {
            this.addSlot(new Node2(playerInventory, i, 8 + i * 18, 161 + offset));
        }
    }

    public Base getInventory() {
        return this.chest;
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return this.chest.isUsableByPlayer(player);
    }

    @Override
    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        ItemStack copy = null;
        Node2 slot = (Node2) this.inventorySlots.get(index);
        if (slot != null && slot.hasStack()) {
            ItemStack stack = slot.getStack();
            copy = stack.copy();
            if (index < this.rows * 9) {
                if (!this.mergeItemStack(stack, this.rows * 9, this.inventorySlots.size(), true)) {
                    return null;
                }
            } else if (!this.mergeItemStack(stack, 0, this.rows * 9, false)) {
                return null;
            }
            if (stack.count == 0) {
                slot.putStack(null);
            } else {
                slot.onSlotChanged();
            }
        }
        return copy;
    }

    @Override
    public void onContainerClosed(PlayerEntity player) {
        super.onContainerClosed(player);
        this.chest.closeInventory(player);
    }
}
