/*
 * Packet carrying an entity id and one byte of flags. write and read use the same order, a varint
 * id followed by the byte. A receiving Visitor resolves the id to an entity in its own world
 * through getItem.
 */
package unnamed;

import java.io.IOException;

public class SlotEntry implements Packet2 {
   private int entityId;
   private byte flags;
   private static final String stringConst;

   public SlotEntry() {
   }

   /**
    * Only the entity's id is stored; getItem looks the entity up again in whichever world is
    * passed.
    */
   public SlotEntry(Entity3 entity, byte flags) {
      this.entityId = entity.getEntityId();
      this.flags = flags;
   }

   @Override
   public void read(DataStream stream) throws IOException {
      this.entityId = stream.readVarInt();
      this.flags = stream.readByte();
   }

   @Override
   public void write(DataStream stream) throws IOException {
      stream.writeVarInt(this.entityId);
      stream.writeByte(this.flags);
   }

   /**
    * Casts the handler to Visitor so the call binds to handle on that type. A handler that is not
    * a Visitor throws ClassCastException.
    */
   @Override
   public void accept(PacketHandler3 visitor) {
      this.accept((Visitor)visitor);
   }

   public void accept(Visitor visitor) {
      visitor.handle(this);
   }

   public Entity3 getItem(World2 level) {
      return level.getEntity(this.entityId);
   }

   public byte getFlags() {
      return this.flags;
   }

   static {
      // Builds stringConst by XOR-ing each char with a key picked by index modulo 5 and interning
      // the result. A zero-length input is interned directly, since the loop reads chars[index]
      // without a bounds check.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;

      decode:
      while(true) {
         if (length == 0) { stringConst = (new String(chars)).intern(); break decode; }
         while(true) {
            char[] target = chars;
            int position = index;

            while(true) {
               char current = chars[index];
               byte key;
               switch (index % 5) {
                  case 0:
                     key = 52;
                     break;
                  case 1:
                     key = 58;
                     break;
                  case 2:
                     key = 59;
                     break;
                  case 3:
                     key = 102;
                     break;
                  default:
                     key = 90;
               }

               target[position] = (char)(current ^ key);
               ++index;
               if (length != 0) {
                  if (length <= index) {
                     stringConst = (new String(chars)).intern();
                     break decode;
                  }
                  break;
               }

               target = chars;
               position = length;
            }
         }
      }
   }
}
