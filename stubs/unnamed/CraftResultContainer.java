package unnamed;

// Stand-in for the base game's craft result inventory: one stack, whatever slot index is asked.
public class CraftResultContainer extends Inventory2 {
    public CraftResultContainer() {
        super("", false, 1);
    }

    @Override
    public ItemStack getStackInSlot(int index) {
        return super.getStackInSlot(0);
    }

    @Override
    public void setInventorySlotContents(int index, ItemStack stack) {
        super.setInventorySlotContents(0, stack);
    }

    @Override
    public ItemStack decrStackSize(int index, int count) {
        ItemStack stack = super.getStackInSlot(0);
        super.setInventorySlotContents(0, null);
        return stack;
    }

    @Override
    public ItemStack removeStackFromSlot(int index) {
        return super.removeStackFromSlot(0);
    }
}
