package unnamed;

import java.util.Random;

/** Stand-in for the base game's fishing loot entry: a weighted stack, maybe worn down or enchanted when caught. */
public class FishingLoot extends WeightedItem {
    private final ItemStack stack;
    private float damageChance;
    private boolean randomEnchant;

    public FishingLoot(ItemStack stack, int weight) {
        super(weight);
        this.stack = stack;
    }

    public FishingLoot setDamageChance(float chance) { this.damageChance = chance; return this; }
    public FishingLoot setRandomEnchant() { this.randomEnchant = true; return this; }

    /** A copy of the stack: damaged up to the damage chance of its durability, enchanted at level 30 when so marked. */
    public ItemStack createStack(Random random) {
        ItemStack copy = this.stack.copy();
        if (this.damageChance > 0.0F) {
            int wear = (int) (this.damageChance * (float) this.stack.getMaxDamage());
            // Math.max keeps a wear of 0 away from nextInt; the base game's loot passes the wear
            // straight to nextInt, which throws there when the wear is 0.
            int damage = copy.getMaxDamage() - random.nextInt(random.nextInt(Math.max(1, wear)) + 1);
            if (damage > wear) damage = wear;
            if (damage < 1) damage = 1;
            copy.setDamage(damage);
        }
        if (this.randomEnchant) EnchantmentHelper.enchantItem(random, copy, 30);
        return copy;
    }

    public ItemStack getItemStack(Random random) { return this.createStack(random); }

    /** The fish a catch is drawn from: cod, salmon, clownfish, pufferfish. */
    public static java.util.List getFishEntries() {
        return java.util.Arrays.asList(new FishingLoot(new ItemStack(Items.FISH, 1, 0), 60), new FishingLoot(new ItemStack(Items.FISH, 1, 1), 25),
                new FishingLoot(new ItemStack(Items.FISH, 1, 2), 2), new FishingLoot(new ItemStack(Items.FISH, 1, 3), 13));
    }
}
