package unnamed;

import java.util.Random;

/** Stand-in for the base game's enchanted-book trade: a book and emeralds for an enchanted book (a random enchantment). */
public class EmptySpawn implements WaveSpawn {
    public void decorate(FireworkList list, Random rand) {
        ItemStack book = EnchantmentHelper.enchantItem(rand, new ItemStack(Items.BOOK), 5 + rand.nextInt(25));
        int n = book.getEnchantments() == null ? 0 : book.getEnchantments().tagCount();
        // Priced by how many enchantments the book got; the base game prices by its single
        // enchantment's level.
        int price = 2 + rand.nextInt(5 + n * 10) + 3 * n;
        list.add(new WaveEvent(new ItemStack(Items.BOOK), new ItemStack(Items.EMERALD, Math.min(price, 64), 0), book));
    }
}
