/*
 * Holds six int constants read once, at class initialization, from the ids of six Direction2
 * constants, and one string produced by a per-index XOR routine.
 */
package unnamed;

public final class ColorIds {
   public static final int variantIdA;
   public static final int variantIdB;
   public static final int variantIdC;
   public static final int variantIdD;
   public static final int variantIdE;
   public static final int variantIdF;
   private static final String textKey;

   /**
    * XORs each character with a mask picked by index mod 5 and interns the result. Applying it
    * twice restores the input.
    */
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      int index = 0;

      // the first character is masked before the length is checked
      while (index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 112;
            break;
         case 1:
            mask = 54;
            break;
         case 2:
            mask = 112;
            break;
         case 3:
            mask = 37;
            break;
         default:
            mask = 115;
            break;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      textKey = decode("");
      // The constants A to F map in order to south, up, east, north, down and west.
      variantIdA = Direction2.SOUTH.getId();
      variantIdB = Direction2.UP.getId();
      variantIdC = Direction2.EAST.getId();
      variantIdD = Direction2.NORTH.getId();
      variantIdE = Direction2.DOWN.getId();
      variantIdF = Direction2.WEST.getId();
   }
}
