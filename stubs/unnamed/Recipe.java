package unnamed;

// Stand-in for the base game's crafting recipe interface.
public interface Recipe {
    boolean matches(CraftingInventory inventory, World2 world);

    ItemStack assemble(CraftingInventory inventory);

    int getRecipeSize();

    ItemStack getRecipeOutput();

    ItemStack[] getRemainingItems(CraftingInventory inventory);
}
