/*
 * A Guava Predicate that accepts an input only when it is a Zombie; the RaiderEntity given to the
 * constructor is kept in a final field.
 */
package unnamed;

import com.google.common.base.Predicate;

class ZombiePredicate implements Predicate {
   private static final String value = decode("");

   // XOR-decodes an obfuscated string constant.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 29;
               break;
            case 1:
               key = 39;
               break;
            case 2:
               key = 89;
               break;
            case 3:
               key = 84;
               break;
            default:
               key = 84;
               break;
         }
         chars[i] = (char) (chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   ZombiePredicate(RaiderEntity q) {
      this.raider = q;
   }

   public boolean matches(Entity3 input) {
      return input instanceof Zombie;
   }

   @Override
   public boolean apply(Object input) {
      // A null input passes the cast and matches returns false for it; a non-null input that is
      // not an Entity3 throws ClassCastException.
      return this.matches((Entity3)input);
   }

   final RaiderEntity raider;
}
