package unnamed;

// Stand-in for the base game's trade result slot: taking the result pays the offer and uses it once.
public class ResultSlot extends Node2 {
    private final TileInventory merchantInventory;
    private final Rewardable merchant;

    /**
     * Unlike the game's slot, this stub drops the player argument instead of keeping it.
     */
    public ResultSlot(PlayerEntity player, Rewardable merchant, TileInventory inventory, int index, int x, int y) {
        super(inventory, index, x, y);
        this.merchant = merchant;
        this.merchantInventory = inventory;
    }

    @Override
    public boolean canPlace(ItemStack stack) {
        return false;
    }

    @Override
    public void onTake(PlayerEntity player, ItemStack stack) {
        // Unlike the game's slot, this stub does not run the crafting step on the taken stack, and
        // does not count the trade in the player's statistics.
        WaveEvent recipe = this.merchantInventory.getCurrentRecipe();
        if (recipe != null) {
            ItemStack a = this.merchantInventory.getStackInSlot(0);
            ItemStack b = this.merchantInventory.getStackInSlot(1);
            if (this.pay(recipe, a, b) || this.pay(recipe, b, a)) {
                this.merchant.setListener(recipe);
                this.merchantInventory.setInventorySlotContents(0, a != null && a.count <= 0 ? null : a);
                this.merchantInventory.setInventorySlotContents(1, b != null && b.count <= 0 ? null : b);
            }
        }
    }

    private boolean pay(WaveEvent recipe, ItemStack a, ItemStack b) {
        ItemStack first = recipe.getFirst();
        ItemStack second = recipe.getSecond();
        if (a != null && a.getItem() == first.getItem()) {
            if (second != null && b != null && second.getItem() == b.getItem()) {
                a.count -= first.count;
                b.count -= second.count;
                return true;
            }
            if (second == null && b == null) {
                a.count -= first.count;
                return true;
            }
        }
        return false;
    }
}
