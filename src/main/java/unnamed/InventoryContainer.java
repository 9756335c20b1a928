/*
 * Container that pairs a block inventory, laid out as one row of slots, with the player's 27 main
 * slots and 9 hotbar slots. Construction opens the inventory and closing the container closes it.
 * Shift-clicks move stacks between the two parts.
 */
package unnamed;

public class InventoryContainer
        extends Container {

    private final Base inventory;

    public InventoryContainer(Inventory playerInventory, Base inventory, PlayerEntity player) {
        int flag = Config.flag;
        this.inventory = inventory;
        inventory.openInventory(player);
        // Vertical offset of the player grid: main rows at y 51, 69 and 87, hotbar at 109.
        int i = 51;
        for (int j = 0; j < inventory.getSize(); ++j) {
            // Container slots come first, so slot indices 0 to size-1 belong to the inventory.
            this.addSlot(new Node2(inventory, j, 44 + j * 18, 20));
            if (flag != 0) break;
        }
        for (int k = 0; k < 3; ++k) {
            if (flag != 0) break;
            for (int i1 = 0; i1 < 9; ++i1) {
                // Player indices 9 to 35 are the main inventory; the hotbar (0 to 8) is added
                // after them.
                this.addSlot(new Node2(playerInventory, i1 + k * 9 + 9, 8 + i1 * 18, k * 18 + i));
                if (flag != 0) break;
            }
        }
        for (int l = 0; l < 9; ++l) {
            this.addSlot(new Node2(playerInventory, l, 8 + l * 18, 58 + i));
            if (flag != 0) break;
        }
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return this.inventory.isUsableByPlayer(player);
    }

    @Override
    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        ItemStack itemstack = null;
        Node2 slot = (Node2) this.inventorySlots.get(index);
        if (slot != null && slot.hasStack()) {
            ItemStack itemstack1 = slot.getStack();
            itemstack = itemstack1.copy();
            if (index < this.inventory.getSize()) {
                if (!this.mergeItemStack(itemstack1, this.inventory.getSize(), this.inventorySlots.size(), true)) {
                    return null;
                }
            } else if (!this.mergeItemStack(itemstack1, 0, this.inventory.getSize(), false)) {
                return null;
            }
            // A fully moved stack leaves the slot empty.
            if (itemstack1.count == 0) {
                slot.putStack((ItemStack) null);
                if (Config.flag == 0) return itemstack;
            }
            slot.onSlotChanged();
        }
        return itemstack;
    }

    @Override
    public void onContainerClosed(PlayerEntity playerIn) {
        super.onContainerClosed(playerIn);
        this.inventory.closeInventory(playerIn);
    }

    private static final String decodedLabel;

    // XOR-decodes the string constant with a five-byte repeating key
    static {
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; ++i) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 108;
                    break;
                case 1:
                    key = 33;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 113;
                    break;
                default:
                    key = 93;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        decodedLabel = new String(chars).intern();
    }
}
