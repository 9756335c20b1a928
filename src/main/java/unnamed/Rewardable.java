/*
 * Declares a contract for keeping player-linked entries, plus a listener, an item handler and a
 * display name.
 */
package unnamed;

public interface Rewardable {
   void removeEntry(PlayerEntity customer);

   PlayerEntity getEntries();

   FireworkList getEntry(PlayerEntity player);

   void addEntry(FireworkList offers);

   void setListener(WaveEvent offer);

   void setHandler(ItemStack stack);

   ChatComponent getDisplayName();
}
