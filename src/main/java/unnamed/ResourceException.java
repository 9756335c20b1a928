/*
 * Checked exception carrying only a message, so callers must catch or declare it. Its static block
 * fills a decoded string that no member of the class reads.
 */
package unnamed;

public class ResourceException extends Exception {
   private static final String decodedString;

   static {
      char[] chars = "".toCharArray();
      int i = 0;

      // XOR-decodes the string constant with a five-value key
      while (i < chars.length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 45;
            break;
         case 1:
            key = 112;
            break;
         case 2:
            key = 124;
            break;
         case 3:
            key = 126;
            break;
         default:
            key = 53;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      decodedString = new String(chars).intern();
   }

   /**
    * Passes the message straight to Exception, and no cause is recorded.
    */
   public ResourceException(String message) {
      super(message);
   }
}
