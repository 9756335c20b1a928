/*
 * Needs one filled map, at least one blank map and nothing else; two blanks give three copies that
 * keep the filled map's damage and name.
 */
package unnamed;

// Stand-in for the base game's map cloning recipe: a filled map and empty maps give that many copies.
public class uY implements Recipe {
    @Override
    public boolean matches(CraftingInventory inventory, World2 world) {
        return this.assemble(inventory) != null;
    }

    @Override
    public ItemStack assemble(CraftingInventory inventory) {
        ItemStack filled = null;
        int copies = 0;
        for (int i = 0; i < inventory.getSize(); ++i) {
            ItemStack stack = inventory.getStackInSlot(i);
            if (stack != null) {
                if (stack.getItem() == Items.FILLED_MAP && filled == null) {
                    filled = stack;
                } else if (stack.getItem() == Items.MAP) {
                    ++copies;
                } else {
                    return null;
                }
            }
        }
        if (filled == null || copies < 1) {
            return null;
        }
        ItemStack result = new ItemStack(Items.FILLED_MAP, copies + 1, filled.getRawDamage());
        if (filled.hasDisplayName()) {
            result.setDisplayName(filled.getDisplayName());
        }
        return result;
    }

    @Override
    public int getRecipeSize() {
        return 9;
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
