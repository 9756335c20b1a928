/*
 * A mapping that keeps the value stored under one chosen key and returns it whenever a lookup by
 * key or by id finds nothing.
 */
package unnamed;

import org.apache.commons.lang3.Validate;

public class DefaultingMap extends AbstractMapping {
   private final Object defaultKey;
   private Object defaultValue;
   private static final String textKey;

   public DefaultingMap(Object key) {
      this.defaultKey = key;
   }

   @Override
   public void put(int id, Object entryKey, Object value) {
      // equals is called on defaultKey for every put, so a map built with a null key throws
      // NullPointerException on its first put.
      if (this.defaultKey.equals(entryKey)) {
         // Each later put under the default key replaces the fallback. Until the first one, misses
         // return null.
         this.defaultValue = value;
      }

      super.put(id, entryKey, value);
   }

   public void validateKey() {
      // Validate.notNull throws NullPointerException when no default key was given.
      Validate.notNull(this.defaultKey);
   }

   @Override
   public Object get(Object entryKey) {
      Object value = super.get(entryKey);
      // A stored null counts as a miss here and yields the fallback.
      return value == null ? this.defaultValue : value;
   }

   @Override
   public Object get(int id) {
      Object value = super.get(id);
      return value == null ? this.defaultValue : value;
   }

   private static String decode(String text) {
      char[] chars = text.toCharArray();
      int index = 0;

      // the first character is masked before the length is checked
      while(index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 43;
            break;
         case 1:
            mask = 68;
            break;
         case 2:
            mask = 97;
            break;
         case 3:
            mask = 61;
            break;
         default:
            mask = 79;
            break;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      return (new String(chars)).intern();
   }

   static {
      textKey = decode("");
   }
}
