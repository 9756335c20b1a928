package unnamed;

// Stand-in for the base game's enchantment-with-level pair (a weighted entry for random picks).
public class EnchantmentEntry extends WeightedItem {
    public final Enchantment enchantment;
    public final int level;

    public EnchantmentEntry(Enchantment enchantment, int level) {
        super(enchantment.getWeight());
        this.enchantment = enchantment;
        this.level = level;
    }
}
