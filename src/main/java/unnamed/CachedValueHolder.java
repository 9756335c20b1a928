/*
 * Holds a string value and a long timestamp in volatile fields, so a write from one thread is seen
 * by reads on other threads; both start as the empty string and zero.
 */
package unnamed;

public class CachedValueHolder {
   public volatile String value;
   public volatile long timestamp;
   private static final String KEY;

   public CachedValueHolder() {
      this.value = "";
      this.timestamp = 0L;
   }

   static {
      // Decodes the obfuscated string constant.
      char[] chars = "".toCharArray();
      // Each character is XORed with one of five keys, chosen by its position modulo 5, and the
      // resulting string is interned.
      int i = 0;
      while(i < chars.length) {
         int key;
         switch (i % 5) {
            case 0:
               key = 98;
               break;
            case 1:
               key = 86;
               break;
            case 2:
               key = 14;
               break;
            case 3:
               key = 40;
               break;
            default:
               key = 90;
               break;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      KEY = (new String(chars)).intern();
   }
}
