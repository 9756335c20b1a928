package unnamed;

import java.util.Comparator;

// Stand-in for the base game's recipe sorter: shaped before shapeless, then larger recipes first.
public class RecipeComparator implements Comparator {
    public RecipeComparator(RecipeRegistry registry) {
    }

    @Override
    public int compare(Object a, Object b) {
        Recipe ra = (Recipe) a;
        Recipe rb = (Recipe) b;
        boolean sa = ra instanceof ShapelessRecipe;
        boolean sb = rb instanceof ShapelessRecipe;
        boolean pa = ra instanceof ShapedRecipe;
        boolean pb = rb instanceof ShapedRecipe;
        if (sa && pb) {
            return 1;
        }
        if (pa && sb) {
            return -1;
        }
        return rb.getRecipeSize() < ra.getRecipeSize() ? -1 : (rb.getRecipeSize() > ra.getRecipeSize() ? 1 : 0);
    }
}
