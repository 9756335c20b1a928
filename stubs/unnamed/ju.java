package unnamed;

// Stand-in for the base game's general crafting registrar (paper, book, sticks).
public class ju {
    public void a(RecipeRegistry registry) {
        // Real paper is made from sugar cane, not sugar.
        registry.addShapedRecipe(new ItemStack(Items.PAPER, 3), "###", '#', Items.SUGAR);
        registry.addShapelessRecipe(new ItemStack(Items.BOOK, 1), Items.PAPER, Items.PAPER, Items.PAPER, Items.LEATHER);
        registry.addShapedRecipe(new ItemStack(Items.FLINT_AND_STEEL, 1), "A ", " B", 'A', Items.IRON_INGOT, 'B', Items.FLINT);
    }
}
