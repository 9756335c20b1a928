package unnamed;

// Stand-in for the base game's banner recipe registrar: the add-pattern and copy-pattern recipes.
public class my {
    /**
     * The real registrar also adds a banner recipe for each dye colour.
     */
    public void a(RecipeRegistry registry) {
        registry.addRecipe(new ShapedRecipe2());
        registry.addRecipe(new SlotMatcher());
    }
}
