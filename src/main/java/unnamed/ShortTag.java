/*
 * Holds a single short as the tag with id 2, writing and reading it as two bytes through
 * DataOutput and DataInput. The as* accessors widen the value and keep its sign, except asByte,
 * which keeps only the low 8 bits. copy, equals and hashCode all work from that one field.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ShortTag extends TagBase2 {
   private short value;
   private static final String typeName;

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if (length <= 1) {
         state = 0;
      } else {
         state = 1;
      }

      while (true) {
         if (state == 0 && index < limit) {
            char[] work = buffer;
            int position = index;
            while (true) {
               char ch = work[position];
               int key;
               switch (index % 5) {
               case 0:
                  key = 72;
                  break;
               case 1:
                  key = 98;
                  break;
               case 2:
                  key = 90;
                  break;
               case 3:
                  key = 37;
                  break;
               default:
                  key = 4;
                  break;
               }
               work[position] = (char)(ch ^ key);
               ++index;
               if (limit != 0) {
                  break;
               }
               work = buffer;
               position = limit;
            }
            state = 1;
            continue;
         }

         if (limit <= index) {
            String decoded = (new String(buffer)).intern();
            typeName = decoded;
            break;
         }
         state = 0;
      }
   }

   public ShortTag() {
   }

   public ShortTag(short value) {
      this.value = value;
   }

   @Override
   void write(DataOutput output) throws IOException {
      output.writeShort(this.value);
   }

   @Override
   void read(DataInput input, int depth, ByteCounter counter) throws IOException {
      // Charges 16 to the counter before reading, so the charge is made even if readShort then
      // throws; depth is not used.
      counter.add(16L);
      this.value = input.readShort();
   }

   @Override
   public byte getId() {
      return 2;
   }

   @Override
   public String toString() {
      // Concatenation gives the plain decimal form, e.g. -7 prints as -7.
      return "" + this.value + "";
   }

   @Override
   public Tag copy() {
      return new ShortTag(this.value);
   }

   @Override
   public boolean equals(Object other) {
      // The cast is reached only after super.equals accepts other; equality then rests on value
      // alone.
      if (super.equals(other)) {
         ShortTag tag = (ShortTag)other;
         return this.value == tag.value;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // value is sign-extended before the XOR, so -1 flips every bit of the parent hash while 1
      // flips only the lowest.
      return super.hashCode() ^ this.value;
   }

   @Override
   public long asLong() {
      // Widening keeps the sign, e.g. -5 stays -5.
      return this.value;
   }

   @Override
   public int asInt() {
      return this.value;
   }

   @Override
   public short asShort() {
      return this.value;
   }

   @Override
   public byte asByte() {
      // Keeps the low 8 bits and narrows, e.g. 300 gives 44 and -1 gives 255, which narrows back
      // to -1.
      return (byte)(this.value & 255);
   }

   @Override
   public double asDouble() {
      return this.value;
   }

   @Override
   public float asFloat() {
      return this.value;
   }
}
