/*
 * Guava predicate that accepts an input only when it is an Entity3 that is also a Base and reports
 * itself alive. apply casts its argument to Entity3 before testing, so it expects Entity3
 * instances or null.
 */
package unnamed;

import com.google.common.base.Predicate;

final class ActiveEntityPredicate implements Predicate {
  public boolean isEligible(final Entity3 input) {
    // The instanceof test runs first, so && short-circuits and isAlive is never called on null,
    // which simply yields false.
    return input instanceof Base && input.isAlive();
  }

  @Override
  public boolean apply(final Object input) {
    return this.isEligible((Entity3) input);
  }

  private static final String text;

  static {
    text = decode("");
  }

  // Reverses the XOR applied to the string constant.
  private static String decode(final String value) {
    final char[] chars = value.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 85;
          break;
        case 1:
          key = 21;
          break;
        case 2:
          key = 85;
          break;
        case 3:
          key = 43;
          break;
        default:
          key = 40;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
