package unnamed;

// Stand-in for the base game's tool recipe registrar (pickaxe, shovel, axe of each material).
public class Fh {
    public void a(RecipeRegistry registry) {
        // Only these six recipes; the base game also has wood, stone and gold tools, hoes and a
        // diamond shovel.
        registry.addShapedRecipe(new ItemStack(Items.IRON_PICKAXE), "XXX", " # ", " # ", '#', Items.STICK, 'X', Items.IRON_INGOT);
        registry.addShapedRecipe(new ItemStack(Items.IRON_SHOVEL), "X", "#", "#", '#', Items.STICK, 'X', Items.IRON_INGOT);
        registry.addShapedRecipe(new ItemStack(Items.IRON_AXE), "XX", "X#", " #", '#', Items.STICK, 'X', Items.IRON_INGOT);
        registry.addShapedRecipe(new ItemStack(Items.DIAMOND_PICKAXE), "XXX", " # ", " # ", '#', Items.STICK, 'X', Items.DIAMOND);
        registry.addShapedRecipe(new ItemStack(Items.DIAMOND_AXE), "XX", "X#", " #", '#', Items.STICK, 'X', Items.DIAMOND);
        registry.addShapedRecipe(new ItemStack(Items.SHEARS), " #", "# ", '#', Items.IRON_INGOT);
    }
}
