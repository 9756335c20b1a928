/*
 * Holds a single signed byte as a tag with type id 1, written and read as exactly one byte and
 * widened on request to the other numeric types. Equality needs super.equals to pass and the bytes
 * to match, and the hash mixes the superclass hash with the value.
 */
package unnamed;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

public class ByteTag extends TagBase2 {
   private byte value;
   private static final String spareText;

   ByteTag() {
   }

   public ByteTag(byte value) {
      this.value = value;
   }

   @Override
   void write(DataOutput output) throws IOException {
      output.writeByte(this.value);
   }

   @Override
   void read(DataInput input, int depth, ByteCounter counter) throws IOException {
      // Adds 8 to the counter before reading, so the count still grows when readByte then throws.
      counter.add(8L);
      this.value = input.readByte();
   }

   @Override
   public byte getId() {
      return 1;
   }

   @Override
   public String toString() {
      return "" + this.value + "";
   }

   @Override
   public Tag copy() {
      return new ByteTag(this.value);
   }

   @Override
   public boolean equals(Object o) {
      if (super.equals(o)) {
         ByteTag other = (ByteTag)o;
         return this.value == other.value;
      } else {
         return false;
      }
   }

   @Override
   public int hashCode() {
      // The byte is sign-extended before the XOR, so -1 becomes 0xFFFFFFFF and flips every bit of
      // the superclass hash, while 0 leaves it unchanged.
      return super.hashCode() ^ this.value;
   }

   @Override
   public long asLong() {
      // Widening keeps the sign, so a stored -128 yields -128L here and not 128.
      return (long)this.value;
   }

   @Override
   public int asInt() {
      return this.value;
   }

   @Override
   public short asShort() {
      return (short)this.value;
   }

   @Override
   public byte asByte() {
      return this.value;
   }

   @Override
   public double asDouble() {
      return (double)this.value;
   }

   @Override
   public float asFloat() {
      return (float)this.value;
   }

   // XOR-decodes an embedded string
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int mask;
         switch (i % 5) {
            case 0:
               mask = 96;
               break;
            case 1:
               mask = 84;
               break;
            case 2:
               mask = 32;
               break;
            case 3:
               mask = 1;
               break;
            default:
               mask = 82;
         }
         chars[i] = (char)(chars[i] ^ mask);
      }
      return new String(chars).intern();
   }

   static {
      spareText = decode("");
   }
}
