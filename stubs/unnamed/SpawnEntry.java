package unnamed;

import java.util.Random;

/** Stand-in for the base game's sell-for-emeralds trade: a price of n emeralds for one item, or (negative price) one emerald for n items. */
public class SpawnEntry implements WaveSpawn {
    private final ItemStack stack;
    private final SpawnRange price;

    public SpawnEntry(Item item, SpawnRange price) { this(new ItemStack(item), price); }

    public SpawnEntry(ItemStack stack, SpawnRange price) {
        this.stack = stack;
        this.price = price;
    }

    public void decorate(FireworkList list, Random rand) {
        int n = this.price != null ? this.price.next(rand) : 1;
        ItemStack buy, sell;
        if (n < 0) {
            buy = new ItemStack(Items.EMERALD, 1, 0);
            sell = new ItemStack(this.stack.getItem(), -n, this.stack.getMetadata());
        } else {
            buy = new ItemStack(Items.EMERALD, n, 0);
            sell = new ItemStack(this.stack.getItem(), 1, this.stack.getMetadata());
        }
        list.add(new WaveEvent(buy, sell));
    }
}
