package unnamed;

import java.util.Random;

/** Stand-in for the base game's enchanted-item trade: the item, enchanted at level 5 to 19, for its price plus emeralds. */
public class SpawnGroup implements WaveSpawn {
    private final ItemStack stack;
    private final SpawnRange price;

    public SpawnGroup(Item item, SpawnRange price) {
        this.stack = new ItemStack(item);
        this.price = price;
    }

    public void decorate(FireworkList list, Random rand) {
        int n = this.price != null ? this.price.next(rand) : 1;
        ItemStack sell = EnchantmentHelper.enchantItem(rand, new ItemStack(this.stack.getItem(), 1, this.stack.getMetadata()), 5 + rand.nextInt(15));
        list.add(new WaveEvent(new ItemStack(Items.EMERALD, n, 0), sell));
    }
}
