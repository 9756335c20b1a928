package unnamed;

// Stand-in for the base game's armour recipe registrar.
public class gH {
    /**
     * Only leather and iron helmets and chestplates are here; the real registrar adds every armour
     * piece of each material.
     */
    public void a(RecipeRegistry registry) {
        registry.addShapedRecipe(new ItemStack(Items.LEATHER_HELMET), "XXX", "X X", 'X', Items.LEATHER);
        registry.addShapedRecipe(new ItemStack(Items.LEATHER_CHESTPLATE), "X X", "XXX", "XXX", 'X', Items.LEATHER);
        registry.addShapedRecipe(new ItemStack(Items.IRON_HELMET), "XXX", "X X", 'X', Items.IRON_INGOT);
        registry.addShapedRecipe(new ItemStack(Items.IRON_CHESTPLATE), "X X", "XXX", "XXX", 'X', Items.IRON_INGOT);
    }
}
