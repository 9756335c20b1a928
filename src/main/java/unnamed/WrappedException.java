/*
 * Defines an unchecked exception that carries a message together with a TextureSprite.
 */
package unnamed;

public class WrappedException extends RuntimeException {
   /**
    * This field is distinct from Throwable's own cause, so getCause() does not return the sprite,
    * and nothing in this class reads it back.
    */
   private final TextureSprite cause;
   private static final String DECODED_TEXT = decode("");

   // Strings are stored XOR-encoded with a repeating five-value key
   private static String decode(String text) {
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 42;
            break;
         case 1:
            key = 39;
            break;
         case 2:
            key = 108;
            break;
         case 3:
            key = 112;
            break;
         default:
            key = 9;
            break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }

   public WrappedException(TextureSprite sprite, String message) {
      super(message);
      this.cause = sprite;
   }
}
