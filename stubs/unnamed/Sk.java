package unnamed;

// Stand-in for the base game's ingot recipe registrar (gold nuggets to ingot and back).
public class Sk {
    public void a(RecipeRegistry registry) {
        registry.addShapedRecipe(new ItemStack(Items.GOLD_INGOT), "###", "###", "###", '#', Items.GOLD_NUGGET);
        registry.addShapelessRecipe(new ItemStack(Items.GOLD_NUGGET, 9), Items.GOLD_INGOT);
    }
}
