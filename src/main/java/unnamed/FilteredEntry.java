/*
 * Extends PageListEntry with a Guava Predicate, so that a filter is always available to callers of
 * getPredicate. A null predicate passed to the constructor is replaced with one that accepts
 * everything, which means getPredicate never returns null.
 */
package unnamed;

import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

public class FilteredEntry extends PageListEntry {
   private final Predicate predicate;
   private static final String text;

   public FilteredEntry(int i, String s, boolean flag, Predicate predicate) {
      super(i, s, flag);
      // Objects.firstNonNull keeps a supplied predicate and falls back to Predicates.alwaysTrue()
      // for null, so callers can test entries without a null check.
      this.predicate = (Predicate)Objects.firstNonNull(predicate, Predicates.alwaysTrue());
   }

   public Predicate getPredicate() {
      return this.predicate;
   }

   static {
      char[] chars = "".toCharArray();
      int pos = 0;

      // XOR-decodes the constant with a five-value key
      while (pos < chars.length) {
         int key;
         switch(pos % 5) {
         case 0:
            key = 80;
            break;
         case 1:
            key = 87;
            break;
         case 2:
            key = 78;
            break;
         case 3:
            key = 10;
            break;
         default:
            key = 64;
         }

         chars[pos] = (char)(chars[pos] ^ key);
         ++pos;
      }

      // Interning makes equal constants share one String instance.
      text = (new String(chars)).intern();
   }
}
