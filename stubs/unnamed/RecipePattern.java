package unnamed;

// Stand-in for the base game's banner pattern table (a few entries): id, and how it is crafted -
// a 3x3 dye shape, or one ingredient with a dye (shapeless).
public enum RecipePattern {
    BASE("b"),
    STRIPE_BOTTOM("bs", "   ", "   ", "###"),
    STRIPE_TOP("ts", "###", "   ", "   "),
    BORDER("bo", "###", "# #", "###"),
    CREEPER("cre", 4),
    SKULL("sku", 1);

    private final String id;
    private final String[] pattern;
    private final int skullType;

    RecipePattern(String id, String... pattern) {
        this.id = id;
        this.pattern = pattern;
        this.skullType = -1;
    }

    RecipePattern(String id, int skullType) {
        this.id = id;
        this.pattern = new String[0];
        this.skullType = skullType;
    }

    public String getResultId() {
        return this.id;
    }

    public String[] getPattern() {
        return this.pattern;
    }

    public boolean isShapeless() {
        return this.skullType >= 0;
    }

    public boolean isCraftable() {
        return this.pattern.length == 3 || this.skullType >= 0;
    }

    public ItemStack getIngredient() {
        // For a pattern made from a dye shape, this still builds a skull stack with damage -1,
        // where the base game gives null.
        return new ItemStack(Items.SKULL, 1, this.skullType);
    }
}
