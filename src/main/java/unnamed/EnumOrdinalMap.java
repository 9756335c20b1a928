/*
 * Builds, once at class load, an int table indexed by Kind ordinal that holds 1 to 6 for FIRST to
 * SIXTH. The same static block also XORs a char array with a five-value repeating key and interns
 * the result as decodedText.
 */
package unnamed;

// Maps Kind ordinals to the case numbers used by switches over Kind
final class EnumOrdinalMap {
   /**
    * Sized from Kind.values().length, so every ordinal is a valid index; any constant not assigned
    * below keeps the default 0.
    */
   static final int[] ordinalMap;
   private static final String decodedText;

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      boolean checkEnd = length > 1;

      // checkEnd only alternates between decoding one char and testing for the end, so every char
      // at index i is XORed with the key for i % 5, and an empty array leaves at the first end
      // test.
      while(true) {
         if(!checkEnd && index < length) {
            int key;
            switch(index % 5) {
            case 0:
               key = 81;
               break;
            case 1:
               key = 38;
               break;
            case 2:
               key = 18;
               break;
            case 3:
               key = 49;
               break;
            default:
               key = 59;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
            checkEnd = true;
            continue;
         }

         if(length <= index) {
            break;
         }

         checkEnd = false;
      }

      decodedText = (new String(chars)).intern();
      ordinalMap = new int[Kind.values().length];
      // Each store has its own try, so a NoSuchFieldError for one constant leaves only that slot
      // at 0 while the later ones are still filled.
      try {
         ordinalMap[Kind.FIRST.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinalMap[Kind.SECOND.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinalMap[Kind.THIRD.ordinal()] = 3;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinalMap[Kind.FOURTH.ordinal()] = 4;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinalMap[Kind.FIFTH.ordinal()] = 5;
      } catch (NoSuchFieldError e) {
      }
      try {
         ordinalMap[Kind.SIXTH.ordinal()] = 6;
      } catch (NoSuchFieldError e) {
      }
   }
}
