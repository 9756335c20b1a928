/*
 * A packet form that carries yaw and pitch ahead of its superclass data, and whose constructors
 * both set swinging to true. read and write use the same order, yaw then pitch then the superclass
 * payload, so both ends of the stream must agree on it.
 */
package unnamed;

import java.io.IOException;

public class FloatDataTag extends BooleanFlagPacket {

   @SuppressWarnings("unused")
   private static final String nbtKey;

   static {
      // XOR-decodes the embedded string with a five-value rolling key
      char[] chars = "".toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 61;
            break;
         case 1:
            key = 64;
            break;
         case 2:
            key = 27;
            break;
         case 3:
            key = 7;
            break;
         default:
            key = 73;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      nbtKey = new String(chars).intern();
   }


   @Override
   public void read(DataStream input) throws IOException {
      // Must mirror write exactly: two floats, then the superclass fields.
      this.yaw = input.readFloat();
      this.pitch = input.readFloat();
      super.read(input);
   }

   @Override
   public void write(DataStream output) throws IOException {
      output.writeFloat(this.yaw);
      output.writeFloat(this.pitch);
      super.write(output);
   }

   public FloatDataTag() {
      this.swinging = true;
   }

   public FloatDataTag(float yaw, float pitch, boolean onGround) {
      this.yaw = yaw;
      this.pitch = pitch;
      this.onGround = onGround;
      this.swinging = true;
   }

   @Override
   public void accept(PacketHandler handler) {
      super.accept(handler);
   }

}
