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
   public void readFrom(DataStream input) throws IOException {
      this.offsetX = (float)input.readFloat();
      this.offsetY = (float)input.readFloat();
      super.readFrom(input);
   }

   @Override
   public void writeTo(DataStream output) throws IOException {
      output.writeFloat(this.offsetX);
      output.writeFloat(this.offsetY);
      super.writeTo(output);
   }

   public FloatDataTag() {
      this.swinging = true;
   }

   public FloatDataTag(float offsetX, float offsetY, boolean visible) {
      this.offsetX = offsetX;
      this.offsetY = offsetY;
      this.visible = visible;
      this.swinging = true;
   }

   @Override
   public void accept(PacketHandler3 handler) {
      super.accept((PacketHandler)handler);
   }

}
