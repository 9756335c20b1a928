/*
 * A packet that carries an entity id as a variable-length integer, followed by a compound tag.
 */
package unnamed;

import java.io.IOException;

public class ItemReference implements Packet2 {
   private int entityId;
   private CompoundTag tag;

   public ItemReference() {
   }

   public ItemReference(int entityId, CompoundTag tag) {
      this.entityId = entityId;
      this.tag = tag;
   }

   @Override
   public void read(DataStream data) throws IOException {
      this.entityId = data.readVarInt();
      this.tag = data.readCompound();
   }

   @Override
   public void write(DataStream data) throws IOException {
      data.writeVarInt(this.entityId);
      data.writeCompound(this.tag);
   }

   public void accept(Visitor handler) {
      handler.handle(this);
   }

   public CompoundTag getTag() {
      return this.tag;
   }

   /**
    * The id is resolved against the given world at call time, so the result depends on which
    * entities that world currently holds.
    */
   public Entity3 getItem(World2 level) {
      return level.getEntityById(this.entityId);
   }

   @Override
   public void accept(PacketHandler3 packet) {
      this.accept((Visitor)packet);
   }
}
