package unnamed;

// Stand-in for the base game's enchanting-table item slot: holds one item.
public class EnchantItemSlot extends Node2 {
    public EnchantItemSlot(Container container, Base inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean canPlace(ItemStack stack) {
        return true;
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }
}
