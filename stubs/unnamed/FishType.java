package unnamed;

// Stand-in for the base game's fish type enum: meta, food values raw and cooked.
public enum FishType {
    COD(0, "cod", 2, 0.1F, 5, 0.6F),
    SALMON(1, "salmon", 2, 0.1F, 6, 0.8F),
    CLOWNFISH(2, "clownfish", 1, 0.1F),
    SPECIAL(3, "pufferfish", 1, 0.1F);

    private final int meta;
    private final String name;
    private final int nutrition;
    private final float saturation;
    private final int cookedNutrition;
    private final float cookedSaturation;
    private final boolean cookable;

    FishType(int meta, String name, int nutrition, float saturation, int cookedNutrition, float cookedSaturation) {
        this.meta = meta;
        this.name = name;
        this.nutrition = nutrition;
        this.saturation = saturation;
        this.cookedNutrition = cookedNutrition;
        this.cookedSaturation = cookedSaturation;
        this.cookable = true;
    }

    FishType(int meta, String name, int nutrition, float saturation) {
        this.meta = meta;
        this.name = name;
        this.nutrition = nutrition;
        this.saturation = saturation;
        this.cookedNutrition = 0;
        this.cookedSaturation = 0.0F;
        this.cookable = false;
    }

    public int getMetadata() {
        return this.meta;
    }

    public String getName() {
        return this.name;
    }

    public int getNutrition() {
        return this.nutrition;
    }

    public float getSaturation() {
        return this.saturation;
    }

    public int getHardNutrition() {
        return this.cookedNutrition;
    }

    public float getHardSaturation() {
        return this.cookedSaturation;
    }

    public boolean canCook() {
        return this.cookable;
    }

    public static FishType byMetadata(int meta) {
        for (FishType type : values()) {
            if (type.meta == meta) {
                return type;
            }
        }
        return COD;
    }

    public static FishType fromStack(ItemStack stack) {
        return stack.getItem() instanceof ModifiedPlant ? byMetadata(stack.getRawDamage()) : COD;
    }
}
