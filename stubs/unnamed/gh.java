package unnamed;

// Stand-in for the base game's food recipe registrar (bread, cookies, pumpkin pie).
public class gh {
    public void a(RecipeRegistry registry) {
        registry.addShapedRecipe(new ItemStack(Items.BREAD), "###", '#', Items.WHEAT);
        registry.addShapedRecipe(new ItemStack(Items.COOKIE, 8), "#X#", 'X', new ItemStack(Items.DYE, 1, Enchantments.BROWN.getDyeDamage()), '#', Items.WHEAT);
        // The real pie also needs a pumpkin; here sugar and egg alone make it.
        registry.addShapelessRecipe(new ItemStack(Items.PUMPKIN_PIE), Items.SUGAR, Items.EGG);
    }
}
