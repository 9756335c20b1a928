/*
 * Specializes ListWidget only by supplying its localized name, which is translated from a key
 * unmasked in the static initializer; construction and list handling are left to the base class.
 */
package unnamed;

import java.util.List;

public class SelectedListWidget extends ListWidget {
   private static final String primaryKey;
   private static final String localeKey;

   public SelectedListWidget(Game mc, int widthIn, int heightIn, List items) {
      super(mc, widthIn, heightIn, items);
   }

   @Override
   protected String getLocalizedName() {
      // The translation is looked up on each call rather than stored in a field.
      return I18n.translate(localeKey);
   }

   static {
      // both constants are stored XOR-masked with a repeating five-value key
      char[] chars = "".toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 68;
            break;
         case 1:
            key = 23;
            break;
         case 2:
            key = 71;
            break;
         case 3:
            key = 86;
            break;
         default:
            key = 24;
         }

         // Each character is XORed with the key picked by its index modulo 5, and both loops use
         // the same five values in the same order.
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      // Interning makes equal keys share a single String instance.
      localeKey = (new String(chars)).intern();

      chars = "".toCharArray();
      index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 68;
            break;
         case 1:
            key = 23;
            break;
         case 2:
            key = 71;
            break;
         case 3:
            key = 86;
            break;
         default:
            key = 24;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      primaryKey = (new String(chars)).intern();
   }
}
