/*
 * An enchantment that also fits armor and, when its wearer is hurt, may strike back at the
 * attacker with thorns damage and a sound while wearing down the wearer's thorns-enchanted item.
 * The static block fills tableKey and the two-entry stringTable, whose first entry names the
 * enchantment and whose second is the sound played. rollChance and rollLevel decide whether the
 * strike fires and how hard it hits.
 */
package unnamed;

import java.util.Random;

public class LevelScaledLoot extends Enchantment {
   private static String tableKey;
   private static final String[] stringTable;

   static {
      String[] strings = new String[2];
      String[] stringsCopy = strings;
      int index = 0;
      String source = "";
      int phase = 1;

      decoding:
      while(true) {
         int mode = phase;
         char[] chars = source.toCharArray();
         int length = chars.length;
         int position = 0;
         int limit = length;
         char[] characters = chars;
         int step;
         if (length == 1) {
            step = 0;
         } else {
            step = 1;
         }

         while(true) {
            if(step != 0) {
               limit = limit;
               if(limit <= position) {
                  String decoded = (new String(characters)).intern();
                  int pos = limit;
                  switch(mode) {
                  case 0:
                     stringsCopy[index] = decoded;
                     stringTable = strings;
                     break decoding;
                  case 1:
                     tableKey = decoded;
                     source = "";
                     phase = -1;
                     break;
                  default:
                     stringsCopy[index] = decoded;
                     stringsCopy = strings;
                     index = 1;
                     source = "";
                     phase = 0;
                  }
                  break;
               }

               step = 0;
            } else {
               char[] current = characters;
               int pos = position;

               while(true) {
                  char ch = current[pos];
                  int mask;
                  switch(position % 5) {
                  case 0:
                     mask = 35;
                     break;
                  case 1:
                     mask = 93;
                     break;
                  case 2:
                     mask = 87;
                     break;
                  case 3:
                     mask = 84;
                     break;
                  default:
                     mask = 71;
                  }

                  current[pos] = (char)(ch ^ mask);
                  ++position;
                  limit = limit;
                  if(limit != 0) {
                     break;
                  }

                  current = characters;
                  pos = limit;
               }

               step = 1;
            }
         }
      }
   }

   public LevelScaledLoot(int weight, ResourceLocation identifier, int maxLevel) {
      super(weight, identifier, maxLevel, EquipmentSlotGroup.DEFAULT);
      this.setName(stringTable[0]);
   }

   @Override
   public int getMinEnchantability(int level) {
      // Rises 20 per level: level 1 gives 10, level 3 gives 50.
      return 10 + 20 * (level - 1);
   }

   @Override
   public int getMaxEnchantability(int level) {
      // Adds 50 to the superclass minimum, not to the override above, so this bound does not
      // follow the 20-per-level curve.
      return super.getMinEnchantability(level) + 50;
   }

   @Override
   public int getMaxLevel() {
      return 3;
   }

   @Override
   public boolean canApply(ItemStack stack) {
      // Any armor item is accepted; other items fall back to the superclass rule.
      return stack.getItem() instanceof ArmorItem ?true:super.canApply(stack);
   }

   @Override
   public void onUserHurt(LivingEntity user, Entity3 attacker, int level) {
      Random random = user.getRandom();
      ItemStack enchantedItem = EnchantmentHelper.getEnchantedItem(Enchantment.thorns, user);
      if(rollChance(level, random)) {
         attacker.attackEntityFrom(DamageSource.causeThornsDamage((Entity3)user), rollLevel(level, random));
         attacker.playSound(stringTable[1], 0.5F, 1.0F);
         if(enchantedItem == null) {
            return;
         }

         // A successful strike costs the item 3 durability; when Config.controlFlag is 0 the
         // method stops here, otherwise it falls through to the extra 1 below.
         enchantedItem.damageItem(3, user);
         if(Config.controlFlag == 0) {
            return;
         }
      }

      // Reached on a failed roll: the item, if present, still loses 1 durability.
      if(enchantedItem != null) {
         enchantedItem.damageItem(1, user);
      }
   }

   //Roll chance to proc
   public static boolean rollChance(int level, Random random) {
      // Chance grows 15% per level: level 3 succeeds when the float is below 0.45, and level 7 or
      // higher always succeeds because 1.05 exceeds any nextFloat result.
      return level <= 0?false:random.nextFloat() < 0.15F * level;
   }

   //Roll extra damage
   public static int rollLevel(int level, Random random) {
      // Levels up to 10 deal 1 to 4 damage at random; above 10 the damage is fixed at level minus
      // 10, so level 13 gives 3.
      return level > 10?level - 10:1 + random.nextInt(4);
   }
}
