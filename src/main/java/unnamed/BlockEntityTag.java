/*
 * Holds an item type and a count and persists them in a compound tag. On save the item goes in by
 * its registry name, but the update packet swaps that entry for the item's numeric id, which is
 * why loading accepts either form. Callers change both values together through the constructor or
 * set.
 */
package unnamed;

public class BlockEntityTag extends BlockEntity2 {
   private Item typeKey;
   private int count;
   private static final String[] nbtKeys = {unmask("", 1, 123, 32, 57, 41), unmask("", 1, 123, 32, 57, 41)};

   public BlockEntityTag() {
   }

   public BlockEntityTag(Item typeKey, int count) {
      this.typeKey = typeKey;
      this.count = count;
   }

   // strings are kept XOR-masked with a repeating five-value key
   private static String unmask(String masked, int... key) {
      char[] chars = masked.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         chars[i] = (char)(chars[i] ^ key[i % key.length]);
      }

      return new String(chars).intern();
   }

   @Override
   public void writeToNbt(CompoundTag tag) {
      super.writeToNbt(tag);
      // When the registry yields no key for the item, an empty string is written in place of a
      // name.
      ResourceLocation name = (ResourceLocation)Item.REGISTRY.getKey(this.typeKey);
      tag.setString(nbtKeys[0], name == null?"":name.toString());
      tag.setInteger(nbtKeys[1], this.count);
   }

   @Override
   public void readFromNbt(CompoundTag tag) {
      super.readFromNbt(tag);
      // the item is stored either by name or by numeric id
      if(tag.hasKey(nbtKeys[0], 8)) {
         this.typeKey = Item.getByName(tag.getString(nbtKeys[0]));
      } else {
         this.typeKey = Item.getById(tag.getInteger(nbtKeys[0]));
      }

      this.count = tag.getInteger(nbtKeys[1]);
   }

   @Override
   public Packet2 getUpdatePacket() {
      CompoundTag compound = new CompoundTag();
      this.writeToNbt(compound);
      // The string entry is removed first so the same key can be rewritten as an integer id,
      // giving the receiver the numeric form readFromNbt also handles.
      compound.removeTag(nbtKeys[0]);
      compound.setInteger(nbtKeys[0], Item.getId(this.typeKey));
      return new BlockEntityDataPacket(this.pos, 5, compound);
   }

   public void set(Item typeKey, int count) {
      this.typeKey = typeKey;
      this.count = count;
   }

   public Item getTypeKey() {
      return this.typeKey;
   }

   public int getCount() {
      return this.count;
   }
}
