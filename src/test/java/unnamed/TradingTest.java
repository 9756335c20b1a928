/*
 * Exercises trade offers from two sides. An offer list is generated from an item and a count
 * range, matched against payment, used up until locked, reopened, saved and loaded. A trading menu
 * built on a merchant then shows the offer's result and takes payment when that result is taken.
 */
package unnamed;

import org.junit.jupiter.api.Test;

import java.util.Random;

import static org.junit.jupiter.api.Assertions.*;

class TradingTest {
    @Test
    void offerListMatchesPaymentUsesUpAndRefreshes() {
        FireworkList offers = new FireworkList();
        // A range of 18 to 18 always yields 18, so the seeded Random changes nothing the asserts
        // read.
        new SpawnBlock(Items.WHEAT, new SpawnRange(18, 18)).decorate(offers, new Random(1));
        WaveEvent offer = (WaveEvent) offers.get(0);
        assertEquals(18, offer.getFirst().count);
        assertSame(Items.EMERALD, offer.getResult().getItem());
        // Twenty wheat covers the price of 18 and ten does not. An unwanted second payment item
        // makes no offer match.
        assertSame(offer, offers.findEntry(new ItemStack(Items.WHEAT, 20), null, 0));
        assertNull(offers.findEntry(new ItemStack(Items.WHEAT, 10), null, 0));
        assertNull(offers.findEntry(new ItemStack(Items.WHEAT, 20), new ItemStack(Items.BOOK), 0));
        // Using the offer as many times as its limit allows locks it; raising the limit by three
        // unlocks it.
        for (int i = 0; i < offer.getMaxUses(); ++i) {
            offer.incrementUses();
        }
        assertTrue(offer.isLocked());
        offer.increaseMaxUses(3);
        assertFalse(offer.isLocked());
        // the list saves and loads its offers
        FireworkList loaded = new FireworkList(offers.save());
        assertEquals(1, loaded.size());
        assertEquals(offer.getUses(), ((WaveEvent) loaded.get(0)).getUses());
    }

    @Test
    void tradingMenuOffersTheResultAndPaysOnTaking() {
        World2 world = new World2();
        PlayerEntity player = ItemTestKit.player(world);
        final FireworkList offers = new FireworkList();
        offers.add(new WaveEvent(new ItemStack(Items.WHEAT, 18), new ItemStack(Items.EMERALD)));
        // The merchant keeps a single customer. setListener is where the menu reports a completed
        // trade, and here it counts one use on the offer.
        Rewardable merchant = new Rewardable() {
            PlayerEntity customer;

            public void removeEntry(PlayerEntity entry) {
                this.customer = entry;
            }

            public PlayerEntity getEntries() {
                return this.customer;
            }

            public FireworkList getEntry(PlayerEntity familiar) {
                return offers;
            }

            public void addEntry(FireworkList menu) {
            }

            public void setListener(WaveEvent offer) {
                offer.incrementUses();
            }

            public void setHandler(ItemStack handler) {
            }

            public ChatComponent getDisplayName() {
                return new RefNode("");
            }
        };
        merchant.removeEntry(player);
        FurnaceContainer menu = new FurnaceContainer(player.inventory, merchant, world);
        assertTrue(menu.canInteractWith(player));
        menu.getSlot(0).putStack(new ItemStack(Items.WHEAT, 20));
        Node2 result = menu.getSlot(2);
        assertSame(Items.EMERALD, result.getStack().getItem());
        // Taking the result pays 18 of the 20 wheat from slot 0 and reports the trade to the
        // merchant.
        result.onTake(player, result.takeStack(1));
        assertEquals(2, menu.getSlot(0).getStack().count);
        assertEquals(1, ((WaveEvent) offers.get(0)).getUses());
        // two wheat left: no longer enough for the offer
        assertNull(result.getStack());
    }
}
