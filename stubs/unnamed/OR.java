package unnamed;

// Stand-in for the base game's repair recipe: two damaged stacks of one item give one with both durabilities (+5%).
public class OR implements Recipe {
    @Override
    public boolean matches(CraftingInventory inventory, World2 world) {
        return this.assemble(inventory) != null;
    }

    @Override
    public ItemStack assemble(CraftingInventory inventory) {
        ItemStack a = null;
        ItemStack b = null;
        for (int i = 0; i < inventory.getSize(); ++i) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack != null) {
                if (a == null) {
                    a = stack;
                } else if (b == null && stack.getItem() == a.getItem() && a.count == 1 && stack.count == 1 && a.getItem().isDamageable()) {
                    b = stack;
                } else {
                    return null;
                }
            }
        }
        if (b == null) {
            return null;
        }
        int max = a.getItem().getMaxDamage();
        int left = (max - a.getDamage()) + (max - b.getDamage()) + max * 5 / 100;
        return new ItemStack(a.getItem(), 1, Math.max(max - left, 0));
    }

    @Override
    public int getRecipeSize() {
        return 4;
    }

    @Override
    public ItemStack getRecipeOutput() {
        return null;
    }

    @Override
    public ItemStack[] getRemainingItems(CraftingInventory inventory) {
        return ShapelessRecipe.containerItems(inventory);
    }
}
