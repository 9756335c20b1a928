package unnamed;

public interface Rewardable {
   void removeEntry(PlayerEntity entry);

   PlayerEntity getEntries();

   FireworkList getEntry(PlayerEntity familiar);

   void addEntry(FireworkList menu);

   void setListener(WaveEvent listener);

   void setHandler(ItemStack handler);

   ChatComponent getDisplayName();
}
