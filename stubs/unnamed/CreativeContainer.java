package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the base game's creative container: five rows of nine cells of the creative inventory showing a
 * scrolled window of the tab's item list, above the player's hotbar.
 */
public class CreativeContainer extends Container {
    public List searchResults = new ArrayList();

    public CreativeContainer(PlayerEntity player) {
        for (int row = 0; row < 5; ++row) {
            for (int column = 0; column < 9; ++column) {
                this.addSlot(new Node2(CreativeInventoryScreen.creativeSlotType, row * 9 + column, 9 + column * 18, 18 + row * 18));
            }
        }
        for (int column = 0; column < 9; ++column) {
            this.addSlot(new Node2(player.inventory, column, 9 + column * 18, 112));
        }
        this.scrollTo(0.0F);
    }

    @Override
    public boolean canInteractWith(PlayerEntity player) {
        return true;
    }

    /** Fills the cells from the list, starting at the row the scroll position (0 to 1) points at. */
    public void scrollTo(float position) {
        int rows = (this.searchResults.size() + 8) / 9 - 5;
        int start = Math.max(0, (int) (position * rows + 0.5D));
        for (int row = 0; row < 5; ++row) {
            for (int column = 0; column < 9; ++column) {
                int index = column + (row + start) * 9;
                CreativeInventoryScreen.creativeSlotType.setInventorySlotContents(column + row * 9,
                        index >= 0 && index < this.searchResults.size() ? (ItemStack) this.searchResults.get(index) : null);
            }
        }
    }

    public boolean canScroll() {
        return this.searchResults.size() > 45;
    }

    /** A shift click on a hotbar slot empties it; the list's cells give nothing this way. */
    @Override
    public ItemStack transferStackInSlot(PlayerEntity player, int index) {
        if (index >= this.inventorySlots.size() - 9 && index < this.inventorySlots.size()) {
            Node2 slot = (Node2) this.inventorySlots.get(index);
            if (slot != null && slot.hasStack()) {
                slot.putStack(null);
            }
        }
        return null;
    }
}
