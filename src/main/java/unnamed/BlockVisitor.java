/*
 * Callback that takes an Enchantment together with an integer level.
 */
package unnamed;

interface BlockVisitor {
  void accept(Enchantment enchantment, int level);
}
