/*
 * A NamedBase subclass whose isEnabled returns false unconditionally; its static block decodes the
 * tagName constant at class load.
 */
package unnamed;

public class TagNamedBase extends NamedBase {

   @SuppressWarnings("unused")
   private static final String tagName;

   static {
      // XOR-decodes the embedded string with a five-value rolling key
      char[] chars = "".toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 63;
            break;
         case 1:
            key = 87;
            break;
         case 2:
            key = 44;
            break;
         case 3:
            key = 98;
            break;
         default:
            key = 61;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      tagName = new String(chars).intern();
   }


   @Override
   public boolean isEnabled() {
      // Reports disabled regardless of what the superclass would answer.
      return false;
   }
}
