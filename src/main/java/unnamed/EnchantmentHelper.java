/*
 * Reads and writes enchantments stored as lists of compound tags, each holding an id and a level
 * under keys from nbtKeys. It also derives combat and armour effects and enchanting-table results
 * from them. The lookups scan those lists for one stack or an array of stacks. collectEffects
 * hands each registered enchantment and its level to a visitor, and four shared static holder
 * objects gather the totals. Each public entry point overwrites a holder's fields before visiting
 * and reads the result back from the same object. The table logic computes a cost per slot, picks
 * a random weighted set of compatible enchantments for a level, and applies them to an item or
 * turns a book into an enchanted book.
 */
package unnamed;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class EnchantmentHelper {

   /**
    * Used only by getProtectionAmount. pickEnchantments and getEnchantmentCost take their Random
    * from the caller.
    */
   private static final Random random;
   /**
    * Each holder is a single shared instance. A result stays valid only until the next call that
    * resets the same holder.
    */
   private static final ProtectionHolder protectionHolder;
   private static final ThornsHolder thornsHolder;
   private static final PostAttackHolder postAttackHolder;
   private static final VictimHolder victimHolder;
   private static final String label;
   /**
    * Index 0 is the key for an entry's id and index 1 the key for its level. Index 2 is the item
    * tag key under which setEnchantments stores the list.
    */
   private static final String[] nbtKeys;

   static {
      label = decode("");
      String[] keys = new String[3];
      keys[0] = decode("");
      keys[1] = decode("");
      keys[2] = decode("");
      nbtKeys = keys;
      random = new Random();
      protectionHolder = new ProtectionHolder(null);
      thornsHolder = new ThornsHolder(null);
      postAttackHolder = new PostAttackHolder(null);
      victimHolder = new VictimHolder(null);
   }

   // Decodes an XOR-obfuscated string constant.
   private static String decode(String text) {
      // Same five-value positional XOR cycle, with its own values, and the result is interned.
      char[] chars = text.toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 75;
            break;
         case 1:
            key = 46;
            break;
         case 2:
            key = 51;
            break;
         case 3:
            key = 8;
            break;
         default:
            key = 118;
            break;
         }
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }
      return new String(chars).intern();
   }

   /**
    * Returns the level of the first entry whose id matches. A null stack, a missing list or no
    * match returns 0. For example, with entries {16, 3} and {34, 1}, asking for 34 returns 1.
    */
   public static int getEnchantmentLevel(int enchantmentId, ItemStack stack) {
      int flag = Config.controlFlag;
      if(stack == null) {
         return 0;
      }

      NbtList enchantments = stack.getEnchantments();
      if(enchantments == null) {
         return 0;
      }

      int index = 0;
      while(index < enchantments.size()) {
         short id = enchantments.getCompound(index).getShort(nbtKeys[0]);
         short level = enchantments.getCompound(index).getShort(nbtKeys[1]);
         if(flag != 0) {
            return id;
         }

         if(id == enchantmentId) {
            return level;
         }

         ++index;
         if(flag != 0) {
            break;
         }
      }

      return 0;
   }

   /**
    * Builds an id-to-level map that keeps list order. Enchanted books read their stored
    * enchantments instead of the regular list. A repeated id keeps its last level, because put
    * overwrites. There is no null check, so the stack must not be null.
    */
   public static Map getEnchantments(ItemStack stack) {
      int flag = Config.controlFlag;
      LinkedHashMap map = Maps.newLinkedHashMap();
      NbtList enchantments = stack.getItem() == Items.ENCHANTED_BOOK?Items.ENCHANTED_BOOK.getStoredEnchantments(stack):stack.getEnchantments();
      if(enchantments != null) {
         int index = 0;

         while(index < enchantments.size()) {
            short id = enchantments.getCompound(index).getShort(nbtKeys[0]);
            short level = enchantments.getCompound(index).getShort(nbtKeys[1]);
            if(flag != 0) {
               return map;
            }

            map.put(Integer.valueOf(id), Integer.valueOf(level));
            ++index;
            if(flag != 0) {
               break;
            }
         }
      }

      return map;
   }

   /**
    * Rebuilds a tag list from the map. Ids that Enchantment.byId does not resolve are dropped. An
    * enchanted book gets each entry through addEnchantment and returns without storing the list.
    * Any other item with a nonempty list stores it under nbtKeys[2]. When nothing survives, that
    * key is removed from an existing tag, and this holds for books too.
    */
   public static void setEnchantments(Map enchantments, ItemStack stack) {
      int flag = Config.controlFlag;
      NbtList list = new NbtList();
      Iterator iterator = enchantments.keySet().iterator();

      while(true) {
         if(iterator.hasNext()) {
            int id = ((Integer)iterator.next()).intValue();
            Enchantment enchantment = Enchantment.byId(id);
            if(flag != 0) {
               break;
            }

            if(enchantment != null) {
               CompoundTag tag = new CompoundTag();
               tag.putShort(nbtKeys[0], (short)id);
               tag.putShort(nbtKeys[1], (short)((Integer)enchantments.get(Integer.valueOf(id))).intValue());
               list.add(tag);
               // Book entries are added one by one here, which is why the book branch below
               // returns without storing the list.
               if(stack.getItem() == Items.ENCHANTED_BOOK) {
                  Items.ENCHANTED_BOOK.addEnchantment(stack, new EnchantmentEntry(enchantment, ((Integer)enchantments.get(Integer.valueOf(id))).intValue()));
               }
            }

            if(flag == 0) {
               continue;
            }
         }

         if(list.size() > 0) {
            if(stack.getItem() == Items.ENCHANTED_BOOK) {
               return;
            }

            stack.putTag(nbtKeys[2], list);
            if(flag == 0) {
               return;
            }
         }

         break;
      }

      if(stack.hasTag()) {
         stack.getTag().remove(nbtKeys[2]);
      }

   }

   /**
    * Returns the highest level of the enchantment across all the stacks. Null elements count as 0
    * through getEnchantmentLevel, and a null array returns 0. For example, levels 2, 0 and 4 give
    * 4.
    */
   public static int getMaxEnchantmentLevel(int enchantmentId, ItemStack[] parItemStackArray) {
      int flag = Config.controlFlag;
      if(parItemStackArray == null) {
         return 0;
      }

      int maxLevel = 0;
      ItemStack[] stacks = parItemStackArray;
      int length = parItemStackArray.length;

      for(int index = 0; index < length; ++index) {
         int level = getEnchantmentLevel(enchantmentId, stacks[index]);
         if(flag != 0) {
            return level;
         }

         if(level > maxLevel) {
            maxLevel = level;
         }

         if(flag != 0) {
            break;
         }
      }

      return maxLevel;
   }

   /**
    * Entries whose id does not resolve to a registered Enchantment are skipped. A null stack or a
    * missing list visits nothing.
    */
   private static void collectEffects(BlockVisitor visitor, ItemStack stack) {
      int flag = Config.controlFlag;
      if(stack != null) {
         NbtList enchantments = stack.getEnchantments();
         if(enchantments != null) {
            int index = 0;

            while(index < enchantments.size()) {
               short id = enchantments.getCompound(index).getShort(nbtKeys[0]);
               short level = enchantments.getCompound(index).getShort(nbtKeys[1]);
               if(Enchantment.byId(id) != null) {
                  visitor.accept(Enchantment.byId(id), level);
               }

               ++index;
               if(flag != 0) {
                  break;
               }
            }
         }

      }
   }

   /**
    * Visits the stacks in array order. The array itself must not be null, but its elements may be.
    */
   private static void collectEffects(BlockVisitor parIEnchants, ItemStack[] parItemStackArray) {
      int flag = Config.controlFlag;
      ItemStack[] stacks = parItemStackArray;
      int length = parItemStackArray.length;

      for(int index = 0; index < length; ++index) {
         collectEffects(parIEnchants, stacks[index]);
         if(flag != 0) {
            break;
         }
      }

   }

   /**
    * Caps the total at 25, then returns ceil(level/2) plus a random value from 0 to
    * floor(level/2). A level of 25 gives 13 + nextInt(13), so 13 to 25. A level of 7 gives 4 to 7,
    * and 0 always gives 0.
    */
   public static int getProtectionAmount(ItemStack[] stacks, DamageSource source) {
      protectionHolder.level = 0;
      protectionHolder.source = source;
      collectEffects(protectionHolder, stacks);
      if(protectionHolder.level > 25) {
         protectionHolder.level = 25;
      }

      return (protectionHolder.level + 1 >> 1) + random.nextInt((protectionHolder.level >> 1) + 1);
   }

   /**
    * The mob type is stored before visiting so the holder can read it while it adds up. A null
    * item leaves the total at 0.0.
    */
   public static float getDamageModifier(ItemStack parItemStack, CreatureAttribute parEnumCreatureAttribute) {
      thornsHolder.level = 0.0F;
      thornsHolder.mobType = parEnumCreatureAttribute;
      collectEffects(thornsHolder, parItemStack);
      return thornsHolder.level;
   }

   /**
    * The fields are set before the null check. With a null attacker nothing is visited. A player
    * attacker's held item is visited after its equipment and armour.
    */
   public static void applyPostAttackEffects(LivingEntity attacker, Entity3 entityIn) {
      postAttackHolder.target = entityIn;
      postAttackHolder.attacker = attacker;

      if(attacker != null) {
          collectEffects(postAttackHolder, attacker.getEquipmentAndArmor());
      }

      if(attacker instanceof PlayerEntity) {
          collectEffects(postAttackHolder, attacker.getHeldItem());
      }

   }

   /**
    * Follows the same visiting order as applyPostAttackEffects, using the victim holder.
    */
   public static void applyVictimEffects(LivingEntity attacker, Entity3 entityIn) {
      victimHolder.attacker = attacker;
      victimHolder.target = entityIn;
      if(attacker != null) {
         collectEffects(victimHolder, attacker.getEquipmentAndArmor());
      }

      if(attacker instanceof PlayerEntity) {
         collectEffects(victimHolder, attacker.getHeldItem());
      }

   }

   /**
    * This getter and the other single-level getters below read only the held item. The projectile,
    * blast and armour checks instead take the maximum over equipment and armour.
    */
   public static int getThornsLevel(LivingEntity player) {
      return getEnchantmentLevel(Enchantment.thorns.id, player.getHeldItem());
   }

   public static int getFireProtectionLevel(LivingEntity player) {
      return getEnchantmentLevel(Enchantment.fireProtection.id, player.getHeldItem());
   }

   public static int getProjectileProtectionLevel(Entity3 entity) {
      return getMaxEnchantmentLevel(Enchantment.projectileProtection.id, entity.getEquipmentAndArmor());
   }

   public static int getBlastProtectionLevel(Entity3 entity) {
      return getMaxEnchantmentLevel(Enchantment.blastProtection.id, entity.getEquipmentAndArmor());
   }

   public static int getRespirationLevel(LivingEntity player) {
      return getEnchantmentLevel(Enchantment.respiration.id, player.getHeldItem());
   }

   public static boolean hasAquaAffinity(LivingEntity player) {
      return getEnchantmentLevel(Enchantment.aquaAffinity.id, player.getHeldItem()) > 0;
   }

   public static int getDepthStriderLevel(LivingEntity player) {
      return getEnchantmentLevel(Enchantment.depthStrider.id, player.getHeldItem());
   }

   public static int getFrostWalkerLevel(LivingEntity player) {
      return getEnchantmentLevel(Enchantment.frostWalker.id, player.getHeldItem());
   }

   public static int getBaneLevel(LivingEntity entity) {
      return getEnchantmentLevel(Enchantment.bane.id, entity.getHeldItem());
   }

   public static int getFeatherFallingLevel(LivingEntity parLivingEntity) {
      return getEnchantmentLevel(Enchantment.featherFalling.id, parLivingEntity.getHeldItem());
   }

   public static boolean hasArmorEnchantment(LivingEntity player) {
      return getMaxEnchantmentLevel(Enchantment.armorEnchantment.id, player.getEquipmentAndArmor()) > 0;
   }

   /**
    * Returns the first equipment or armour stack that carries the enchantment at any level,
    * skipping null slots. Returns null when no stack has it.
    */
   public static ItemStack getEnchantedItem(Enchantment parEnchantment, LivingEntity parEntityLivingBase) {
      int flag = Config.controlFlag;
      ItemStack[] stacks = parEntityLivingBase.getEquipmentAndArmor();
      int length = stacks.length;

      for(int index = 0; index < length; ++index) {
         ItemStack stack = stacks[index];
         if(stack != null && getEnchantmentLevel(parEnchantment.id, stack) > 0) {
            return stack;
         }

         if(flag != 0) {
            break;
         }
      }

      return null;
   }

   /**
    * Enchantability of 0 or less returns 0. Bookshelves are capped at 15, and cost is 1 to 8, plus
    * half the shelves, plus 0 to shelves. Slot 0 takes a third of that (at least 1) and slot 1
    * takes two thirds plus one. Other slots take at least twice the shelves. For example, with 15
    * shelves, a roll of 4 and a roll of 10 give cost 21, so slot 0 is 7, slot 1 is 15 and slot 2
    * is 30.
    */
   public static int getEnchantmentCost(Random parRandom, int slot, int bookshelves, ItemStack parItemStack) {
      Item item = parItemStack.getItem();
      int enchantability = item.getEnchantability();
      if(enchantability <= 0) {
         return 0;
      } else {
         if(bookshelves > 15) {
            bookshelves = 15;
         }

         int cost = parRandom.nextInt(8) + 1 + (bookshelves >> 1) + parRandom.nextInt(bookshelves + 1);
         return slot == 0?Math.max(cost / 3, 1):(slot == 1?cost * 2 / 3 + 1:Math.max(cost, bookshelves * 2));
      }
   }

   /**
    * Returns the same stack, changed in place. A null pick list leaves it unenchanted, although a
    * book is still converted.
    */
   public static ItemStack enchantItem(Random rand, ItemStack stack, int level) {
      int flag = Config.controlFlag;
      // This call must come before setItem, because getAvailableEnchantments treats a plain book
      // as enchantable by every type.
      List entries = pickEnchantments(rand, stack, level);
      boolean isBook = stack.getItem() == Items.BOOK;
      if(isBook) {
         stack.setItem(Items.ENCHANTED_BOOK);
      }

      if(entries != null) {
         Iterator iterator = entries.iterator();

         while(iterator.hasNext()) {
            EnchantmentEntry entry = (EnchantmentEntry)iterator.next();
            if(isBook) {
               Items.ENCHANTED_BOOK.addEnchantment(stack, entry);
               if(flag == 0) {
                  continue;
               }
            }

            // Only items that are not books reach this line, since the book branch continues past
            // it.
            stack.addEnchantment(entry.enchantment, entry.level);
            if(flag != 0) {
               break;
            }
         }
      }

      return stack;
   }

   /**
    * Creates a list of EnchantmentEntry (enchantment type + level pairs) that can be applied to an ItemStack.
    * ItemStack itemStack - the itemstack to be enchanted
    */
   public static List pickEnchantments(Random random, ItemStack itemStack, int enchantmentLevel) {
      int flag = Config.controlFlag;
      Item item = itemStack.getItem();
      int enchantability = item.getEnchantability();
      if(enchantability <= 0) {
         return null;
      } else {
         // For example, enchantability 10 gives half 5, so each roll is nextInt(3) and base is 1
         // to 5. With an enchantmentLevel of 30, total is 31 to 35. The bonus lies between -15%
         // and +15%, and adding 0.5 rounds, so a total of 31 with +10% becomes 34.
         int halfEnchantability = enchantability / 2;
         int base = 1 + random.nextInt((halfEnchantability >> 1) + 1) + random.nextInt((halfEnchantability >> 1) + 1);
         int total = base + enchantmentLevel;
         float bonus = (random.nextFloat() + random.nextFloat() - 1.0F) * 0.15F;
         int level = (int)((float)total * (1.0F + bonus) + 0.5F);
         if(level < 1) {
            level = 1;
         }

         ArrayList result = null;
         // Each enchantment id keys one entry at its highest level that fits. This map is built
         // fresh on each call, so removing entries below changes nothing outside this method.
         Map available = getAvailableEnchantments(level, itemStack);
         if(available != null && !available.isEmpty()) {
            // The first pick is weighted over all candidates. If it is null, the method returns
            // null.
            EnchantmentEntry first = (EnchantmentEntry)WeightedRandom.pickWeighted(random, available.values());
            if(first != null) {
               result = Lists.newArrayList();
               result.add(first);

               // Each round continues with chance (level+1)/50, capped at certainty, and the level
               // halves after every round. A level of 34 gives 35/50, then 17 gives 18/50, then 8
               // gives 9/50.
               while(random.nextInt(50) <= level) {
                  Iterator keys = available.keySet().iterator();

                  // Removes each candidate that cannot be applied together with every entry
                  // already in result. Removing through the iterator keeps the map iteration
                  // valid.
                  while(keys.hasNext()) {
                     Integer id = (Integer)keys.next();
                     boolean compatible = true;
                     Iterator picked = result.iterator();
                     if(flag != 0) {
                        keys = picked;
                        continue;
                     }

                     boolean canApply;
                     while(true) {
                        if(picked.hasNext()) {
                           canApply = ((EnchantmentEntry)picked.next()).enchantment.canApplyTogether(Enchantment.byId(id.intValue()));
                           if(flag != 0) {
                              break;
                           }

                           if(canApply) {
                              continue;
                           }

                           compatible = false;
                        }

                        canApply = compatible;
                        break;
                     }

                     if(!canApply) {
                        keys.remove();
                     }
                  }

                  // If every candidate has been removed, this round adds nothing. The loop may
                  // still roll again with the halved level.
                  if(!available.isEmpty()) {
                     EnchantmentEntry next = (EnchantmentEntry)WeightedRandom.pickWeighted(random, available.values());
                     result.add(next);
                  }

                  level = level / 2;
                  if(flag != 0) {
                     return result;
                  }
               }
            }
         }

         return result;
      }
   }

   /**
    * Takes each registered enchantment that fits the item, or any enchantment when the item is a
    * plain book. It tries every level from min to max and keeps the levels whose enchantability
    * range contains enchantLevel. A later level overwrites an earlier one under the same id, so
    * the highest fitting level wins. Returns null, not an empty map, when nothing fits.
    */
   public static Map getAvailableEnchantments(int enchantLevel, ItemStack itemStack) {
      int flag = Config.controlFlag;
      Item item = itemStack.getItem();
      HashMap available = null;
      boolean isBook = itemStack.getItem() == Items.BOOK;
      Enchantment[] enchantments = Enchantment.all;
      int length = enchantments.length;
      int index = 0;

      while(index < length) {
         Enchantment enchantment = enchantments[index];
         if(enchantment != null && (enchantment.type.canEnchantItem(item) || isBook)) {
            int level = enchantment.getMinLevel();

            while(level <= enchantment.getMaxLevel()) {
               int minEnchantability = enchantment.getMinEnchantability(level);
               if(flag != 0) {
                  if(enchantLevel < minEnchantability) {
                     continue;
                  }

                  return available;
               }

               if(enchantLevel >= minEnchantability && enchantLevel <= enchantment.getMaxEnchantability(level)) {
                  if(available == null) {
                     available = Maps.newHashMap();
                  }

                  available.put(enchantment.id, new EnchantmentEntry(enchantment, level));
               }

               ++level;
            }
         }

         ++index;
         if(flag != 0) {
            return available;
         }

      }

      return available;
   }

}
