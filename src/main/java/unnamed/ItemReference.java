package unnamed;

import java.io.IOException;

public class ItemReference implements Packet2 {
   private int slot;
   private CompoundTag tag;

   public ItemReference() {
   }

   public ItemReference(int slot, CompoundTag tag) {
      this.slot = slot;
      this.tag = tag;
   }

   @Override
   public void read(DataStream data) throws IOException {
      this.slot = data.readVarInt();
      this.tag = data.readCompound();
   }

   @Override
   public void write(DataStream data) throws IOException {
      data.writeVarInt(this.slot);
      data.writeCompound(this.tag);
   }

   public void accept(Visitor handler) {
      handler.handle(this);
   }

   public CompoundTag getTag() {
      return this.tag;
   }

   public Entity3 getItem(World2 level) {
      return level.getEntityById(this.slot);
   }

   @Override
   public void accept(PacketHandler3 packet) {
      this.accept((Visitor)packet);
   }
}
