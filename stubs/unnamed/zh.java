package unnamed;

// Stand-in for the base game's weapon recipe registrar (swords, bow, arrows).
public class zh {
    /**
     * Only iron and diamond swords are here; the real registrar also has wooden, stone and gold
     * ones.
     */
    public void a(RecipeRegistry registry) {
        registry.addShapedRecipe(new ItemStack(Items.IRON_SWORD), "X", "X", "#", '#', Items.STICK, 'X', Items.IRON_INGOT);
        registry.addShapedRecipe(new ItemStack(Items.DIAMOND_SWORD), "X", "X", "#", '#', Items.STICK, 'X', Items.DIAMOND);
        registry.addShapedRecipe(new ItemStack(Items.BOW, 1), " #X", "# X", " #X", 'X', Items.STRING, '#', Items.STICK);
        registry.addShapedRecipe(new ItemStack(Items.ARROW, 4), "X", "#", "Y", 'Y', Items.FEATHER, 'X', Items.FLINT, '#', Items.STICK);
    }
}
