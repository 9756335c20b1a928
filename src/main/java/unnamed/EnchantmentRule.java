/*
 * Defines a damageable-item enchantment with levels 1 to 3 and a static random test for whether
 * damage is prevented. The display name comes from a key unmasked in the static initializer, and
 * class loading runs that initializer before any instance is built.
 */
package unnamed;

import java.util.Random;

public class EnchantmentRule extends Enchantment {
   private static final String primaryKey;
   private static final String localeKey;

   protected EnchantmentRule(int id, ResourceLocation location, int weight) {
      super(id, location, weight, EquipmentSlotGroup.DAMAGEABLE);
      this.setName(localeKey);
   }

   @Override
   public int getMinEnchantability(int enchantmentLevel) {
      // Level 1 gives 5, level 2 gives 13 and level 3 gives 21.
      return 5 + (enchantmentLevel - 1) * 8;
   }

   @Override
   public int getMaxEnchantability(int enchantmentLevel) {
      // The upper bound adds 50 to the base class's minimum, not to the value from the override
      // above.
      return super.getMinEnchantability(enchantmentLevel) + 50;
   }

   @Override
   public int getMaxLevel() {
      return 3;
   }

   @Override
   public boolean canApply(ItemStack pStack) {
      // Damageable stacks are accepted outright; only other stacks fall through to the base check.
      return pStack.isDamageable()?true:super.canApply(pStack);
   }

   public static boolean preventsDamage(ItemStack stack, int level, Random random) {
      // For armor, a first draw below 0.6 returns false. Otherwise nextInt(level + 1) > 0 succeeds
      // with odds level/(level + 1), so level 3 succeeds 3 times in 4, and armor at level 3
      // succeeds 0.4 × 0.75 = 0.3 overall.
      return stack.getItem() instanceof ArmorItem && random.nextFloat() < 0.6F?false:random.nextInt(level + 1) > 0;
   }

   static {
      // both constants are stored XOR-masked with a repeating five-value key
      char[] chars = "".toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 120;
            break;
         case 1:
            key = 83;
            break;
         case 2:
            key = 45;
            break;
         case 3:
            key = 38;
            break;
         default:
            key = 15;
         }

         // Each character is XORed with the key picked by its index modulo 5, so index 7 uses key
         // 45.
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      localeKey = (new String(chars)).intern();

      chars = "".toCharArray();
      index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 120;
            break;
         case 1:
            key = 83;
            break;
         case 2:
            key = 45;
            break;
         case 3:
            key = 38;
            break;
         default:
            key = 15;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      primaryKey = (new String(chars)).intern();
   }
}
