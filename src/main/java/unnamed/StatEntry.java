package unnamed;

import java.io.IOException;

/**
 * Packet carrying a float weight and two ints, level and amount, and handed to a Visitor through
 * accept. The getters only expose what read or the constructor set.
 */
public class StatEntry implements Packet2 {
   private float weight;
   private int level;
   private int amount;
   private static final String stringConst;

   public StatEntry() {
   }

   /**
    * The argument order here, weight then level then amount, differs from the wire order.
    */
   public StatEntry(float weight, int level, int amount) {
      this.weight = weight;
      this.level = level;
      this.amount = amount;
   }

   @Override
   public void read(DataStream stream) throws IOException {
      // Wire order is weight, then amount, then level, matching write. Swapping the two varint
      // reads would exchange level and amount without raising any error.
      this.weight = stream.readFloat();
      this.amount = stream.readVarInt();
      this.level = stream.readVarInt();
   }

   @Override
   public void write(DataStream stream) throws IOException {
      stream.writeFloat(this.weight);
      stream.writeVarInt(this.amount);
      stream.writeVarInt(this.level);
   }

   /**
    * Casts the handler to Visitor; a handler of another type throws ClassCastException.
    */
   @Override
   public void accept(PacketHandler3 visitor) {
      this.accept((Visitor)visitor);
   }

   public void accept(Visitor visitor) {
      visitor.handle(this);
   }

   public float getWeight() {
      return this.weight;
   }

   public int getLevel() {
      return this.level;
   }

   public int getAmount() {
      return this.amount;
   }

   static {
      // XORs each char with a key picked by index modulo 5 and interns the result into
      // stringConst. A zero-length input skips the loop, which indexes chars without a bounds
      // check.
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
                     key = 73;
                     break;
                  case 1:
                     key = 12;
                     break;
                  case 2:
                     key = 22;
                     break;
                  case 3:
                     key = 77;
                     break;
                  default:
                     key = 111;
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
