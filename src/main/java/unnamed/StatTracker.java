/*
 * Sets up a biome whose top and filler blocks are both stone, with its spawn entries emptied and
 * several decorator counts changed.
 */
package unnamed;

public class StatTracker extends Biome {
   private static final String DECODED_TEXT = decode("");

   // Strings are stored XOR-encoded with a repeating five-value key
   private static String decode(String text) {
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 70;
            break;
         case 1:
            key = 109;
            break;
         case 2:
            key = 78;
            break;
         case 3:
            key = 43;
            break;
         default:
            key = 100;
            break;
         }

         // XOR with the same key sequence restores the input, so decoding a decoded string returns
         // the original.
         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }

   public StatTracker(int id) {
      super(id);
      // This runs after super(id), so it clears and overrides whatever the Biome constructor
      // placed in these fields.
      this.spawnEntries.clear();
      this.topBlock = Blocks.STONE.getDefaultState();
      this.fillerBlock = Blocks.STONE.getDefaultState();
      this.decorator.extraCount = -999;
      this.decorator.bigMushroomRepeats = 0;
      this.decorator.reedRepeats = 0;
      this.decorator.cactusRepeats = 0;
   }
}
