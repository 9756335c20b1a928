package unnamed;

import java.util.Random;

/** Stand-in for the base game's item-and-emerald trade: some of one item plus an emerald for some of another. */
public class SpawnPair implements WaveSpawn {
    private final ItemStack buy, sell;
    private final SpawnRange buyCount, sellCount;

    public SpawnPair(Item buy, SpawnRange buyCount, Item sell, SpawnRange sellCount) {
        this.buy = new ItemStack(buy);
        this.buyCount = buyCount;
        this.sell = new ItemStack(sell);
        this.sellCount = sellCount;
    }

    public void decorate(FireworkList list, Random rand) {
        int a = this.buyCount != null ? this.buyCount.next(rand) : 1, b = this.sellCount != null ? this.sellCount.next(rand) : 1;
        list.add(new WaveEvent(new ItemStack(this.buy.getItem(), a, this.buy.getMetadata()), new ItemStack(Items.EMERALD), new ItemStack(this.sell.getItem(), b, this.sell.getMetadata())));
    }
}
