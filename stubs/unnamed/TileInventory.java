package unnamed;

// Stand-in for the base game's merchant inventory: two payment slots and the offered result,
// looked up in the merchant's offer list whenever a payment changes.
public class TileInventory extends Inventory2 {
    private final PlayerEntity player;
    private final Rewardable merchant;
    private WaveEvent currentRecipe;
    private int currentRecipeIndex;

    public TileInventory(PlayerEntity player, Rewardable merchant) {
        super("", false, 3);
        this.player = player;
        this.merchant = merchant;
    }

    @Override
    public void setInventorySlotContents(int index, ItemStack stack) {
        super.setInventorySlotContents(index, stack);
        if (index == 0 || index == 1) {
            this.resetRecipeAndSlots();
        }
    }

    @Override
    public ItemStack decrStackSize(int index, int count) {
        ItemStack taken = index == 2 ? this.removeStackFromSlot(2) : super.decrStackSize(index, count);
        if (index == 0 || index == 1) {
            this.resetRecipeAndSlots();
        }
        return taken;
    }

    public void resetRecipeAndSlots() {
        this.currentRecipe = null;
        ItemStack a = this.getStackInSlot(0);
        ItemStack b = this.getStackInSlot(1);
        if (a == null) {
            a = b;
            b = null;
        }
        if (a == null) {
            super.setInventorySlotContents(2, null);
        } else {
            FireworkList offers = this.merchant.getEntry(this.player);
            if (offers != null) {
                WaveEvent recipe = offers.findEntry(a, b, this.currentRecipeIndex);
                // The swapped order is tried only when no offer is found; the base game also tries
                // it when the offer found is locked.
                if (recipe == null && b != null) {
                    recipe = offers.findEntry(b, a, this.currentRecipeIndex);
                }
                if (recipe != null && !recipe.isLocked()) {
                    this.currentRecipe = recipe;
                    super.setInventorySlotContents(2, recipe.getResult().copy());
                } else {
                    super.setInventorySlotContents(2, null);
                }
            }
        }
        this.merchant.setHandler(this.getStackInSlot(2));
    }

    public WaveEvent getCurrentRecipe() {
        return this.currentRecipe;
    }

    public void setCurrentRecipeIndex(int index) {
        this.currentRecipeIndex = index;
        this.resetRecipeAndSlots();
    }
}
