/*
 * Fills switchMap, which maps each Direction2 ordinal to a case number from 1 (DOWN) to 6 (EAST),
 * and separately XORs a character array into an interned string with keys repeating every five
 * characters.
 */
package unnamed;

final class BiomeSwitchMap {
   static final int[] switchMap;
   private static final String encodedName;

   static {
      // Decodes the obfuscated string constant.
      char[] chars = "".toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
            case 0:
               key = 123;
               break;
            case 1:
               key = 19;
               break;
            case 2:
               key = 95;
               break;
            case 3:
               key = 117;
               break;
            default:
               key = 37;
               break;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      encodedName = new String(chars).intern();
   }

   static {
      // Sized from values() so any ordinal is a valid index; slots not set below stay 0.
      switchMap = new int[Direction2.values().length];

      // Each store has its own try, so a constant missing at run time raises NoSuchFieldError,
      // which is caught, leaving only that slot at 0.
      try {
         switchMap[Direction2.DOWN.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[Direction2.UP.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[Direction2.NORTH.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[Direction2.SOUTH.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[Direction2.WEST.ordinal()] = 5;
      } catch (NoSuchFieldError ignored) {
         ;
      }

      try {
         switchMap[Direction2.EAST.ordinal()] = 6;
      } catch (NoSuchFieldError ignored) {
         ;
      }

   }
}
