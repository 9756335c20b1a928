/*
 * Three constants, each with a display name and a Directions category: X and Z are horizontal, Y
 * is vertical. The enum acts as a Guava Predicate over Direction2 values and supports
 * case-insensitive lookup by display name.
 */
package unnamed;

import com.google.common.base.Predicate;
import com.google.common.collect.Maps;

import java.util.Map;

public enum VariantType implements Named, Predicate {
   X("", 0, "", 0, "", Directions.HORIZONTAL),
   Y("", 1, "", 1, "", Directions.VERTICAL),
   Z("", 2, "", 2, "", Directions.HORIZONTAL);

   private static final Map lookupByName = Maps.newHashMap();
   private final String displayName;
   private final Directions category;
   private static final VariantType[] allValues = new VariantType[]{X, Y, Z};
   private static final VariantType[] orderedValues = {X, Y, Z};

   /**
    * Only displayName and category are kept. The other arguments are ignored.
    */
   private VariantType(String name, int ordinal, String alias, int index, String displayName, Directions category) {
      this.displayName = displayName;
      this.category = category;
   }

   static {
      // The enum constants and static fields are set up before this block runs. Names are stored
      // in lower case, and when two of them collide the later constant wins.
      VariantType[] types = values();
      int len = types.length;

      for(int i = 0; i < len; ++i) {
         VariantType type = types[i];
         lookupByName.put(type.getDisplayName().toLowerCase(), type);
      }

   }

   public boolean matches(Direction2 direction) {
      // A null direction yields false.
      return direction != null && direction.getVariant() == this;
   }

   public static VariantType fromName(String name) {
      // A null name, or one with no match, returns null.
      return name == null ? null : (VariantType)lookupByName.get(name.toLowerCase());
   }

   @Override
   public boolean apply(Object value) {
      // Any value that is not a Direction2 throws ClassCastException. A null value passes the cast
      // and yields false.
      return this.matches((Direction2)value);
   }

   public boolean isVertical() {
      return this.category == Directions.VERTICAL;
   }

   public boolean isTypeA() {
      return this.category == Directions.HORIZONTAL;
   }

   public boolean isHorizontal() {
      // Gives the same answer as isTypeA.
      return this.isTypeA();
   }

   @Override
   public String toString() {
      return this.displayName;
   }

   public String getDisplayName() {
      return this.displayName;
   }

   public Directions getCategory() {
      return this.category;
   }

   @Override
   public String getName() {
      return this.displayName;
   }
}
