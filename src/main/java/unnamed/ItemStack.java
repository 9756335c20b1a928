/*
 * Models one stack of an item as an Item reference, a count, a damage value that also serves as
 * metadata, and an optional compound tag that holds a custom name, enchantments, attribute
 * modifiers and block lists. Gameplay calls such as use, mining, hitting, crafting and ticking
 * pass this stack to the Item. Several of them record a player statistic, looked up in the Effects
 * tables by the item's numeric id, when the Item reports success. Every tag key comes from the
 * strings array, which the static initializer fills when the class loads, so writeToTag and
 * readFromTag agree by using the same slots. canPlaceOn and canDestroy each keep a one-entry memo
 * in their own key and result fields.
 */
package unnamed;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class ItemStack {
   /**
    * Built in the static initializer from the last decoded slot; the tooltip uses it to print
    * attribute modifier amounts.
    */
   public static final DecimalFormat numberFormat;
   /**
    * Not clamped by split or writeToTag; damageItem is the only method here that floors it at
    * zero.
    */
   public int count;
   /**
    * Counts down by one in each inventoryTick until it reaches zero.
    */
   public int popTime;
   private Item item;
   private CompoundTag tag;
   /**
    * Every constructor, readFromTag and setDamage clamp it at zero, but attemptDamageItem adds to
    * it without an upper clamp.
    */
   private int damage;
   /**
    * Only stored and returned here; nothing in this class reads it for its own logic.
    */
   private ItemFrame attachment;
   /**
    * The block last checked by canPlaceOn; placeOnResult holds the answer for that block.
    */
   private Config placeOnKey;
   private boolean placeOnResult;
   /**
    * The block last checked by canDestroy; destroyResult holds the answer for that block.
    */
   private Config destroyKey;
   private boolean destroyResult;
   private static final String stringConst;
   /**
    * Filled in slot order by the static initializer; the methods below index into it for tag keys,
    * translation keys and format patterns.
    */
   private static final String[] strings;

   /**
    * Chains to the full Item constructor with count 1 and damage 0, after Item.fromBlock resolves
    * the block.
    */
   public ItemStack(Config blockIn) {
      this(blockIn, 1);
   }

   public ItemStack(Config blockIn, int amount) {
      this(blockIn, amount, 0);
   }

   public ItemStack(Config blockIn, int amount, int meta) {
      this(Item.fromBlock(blockIn), amount, meta);
   }

   public ItemStack(Item itemIn) {
      this(itemIn, 1);
   }

   public ItemStack(Item itemIn, int amount) {
      this(itemIn, amount, 0);
   }

   /**
    * All public constructors end here, so this is the one place that clamps a negative meta to 0.
    */
   public ItemStack(Item itemIn, int amount, int meta) {
      this.placeOnKey = null;
      this.placeOnResult = false;
      this.destroyKey = null;
      this.destroyResult = false;
      this.item = itemIn;
      this.count = amount;
      this.damage = meta;
      if(this.damage < 0) {
         this.damage = 0;
      }

   }

   /**
    * Builds an empty stack, fills it from the tag, and returns null when no item could be
    * resolved, so callers must test for null.
    */
   public static ItemStack fromTag(CompoundTag tagIn) {
      ItemStack itemstack = new ItemStack();
      itemstack.readFromTag(tagIn);
      return itemstack.getItem() != null?itemstack:null;
   }

   /**
    * Leaves item, count and damage at their defaults; used only by fromTag, which fills them right
    * after.
    */
   private ItemStack() {
      this.placeOnKey = null;
      this.placeOnResult = false;
      this.destroyKey = null;
      this.destroyResult = false;
   }

   /**
    * The new stack copies item, damage and a deep copy of the tag, so later edits to either tag do
    * not affect the other. For example, count 10 with split(4) leaves 6 here and returns a stack
    * of 4. No bound is checked, so amount should not exceed count.
    */
   public ItemStack split(int amount) {
      ItemStack itemstack = new ItemStack(this.item, amount, this.damage);
      if(this.tag != null) {
         itemstack.tag = (CompoundTag)this.tag.copy();
      }

      this.count -= amount;
      return itemstack;
   }

   public Item getItem() {
      return this.item;
   }

   /**
    * Hands the click to the Item and records the use statistic only when the Item returns true.
    */
   public boolean useOn(PlayerEntity playerIn, World2 worldIn, BlockPos pos, Direction2 side, float hitX, float hitY, float hitZ) {
      boolean flag = this.getItem().useOn(this, playerIn, worldIn, pos, side, hitX, hitY, hitZ);
      if(flag) {
         playerIn.triggerStat(Effects.useStats[Item.getId(this.item)]);
      }

      return flag;
   }

   public float getDestroySpeed(Config blockIn) {
      return this.getItem().getDestroySpeed(this, blockIn);
   }

   /**
    * Returns whatever the Item gives back, which may be this stack or another one that the caller
    * should store in its place.
    */
   public ItemStack useItem(World2 worldIn, PlayerEntity playerIn) {
      return this.getItem().use(this, worldIn, playerIn);
   }

   public ItemStack finishUsing(World2 worldIn, PlayerEntity playerIn) {
      return this.getItem().finishUsing(this, worldIn, playerIn);
   }

   /**
    * Count is narrowed to a byte and damage to a short, so a count of 200 is stored as -56. The
    * nested tag is stored by reference, not copied.
    */
   public CompoundTag writeToTag(CompoundTag tagIn) {
      // When the registry has no name for the item, the fallback string from slot 34 is written in
      // its place.
      ResourceLocation resourcelocation = (ResourceLocation)Item.registry.getNameForObject(this.item);
      tagIn.putString(strings[21], resourcelocation == null?strings[34]:resourcelocation.toString());
      tagIn.putByte(strings[32], (byte)this.count);
      tagIn.putShort(strings[31], (short)this.damage);
      if(this.tag != null) {
         tagIn.put(strings[33], this.tag);
      }
      return tagIn;
   }

   public void readFromTag(CompoundTag tagIn) {
      // A key holding a string (type 8) is resolved by registry name; any other form falls back to
      // a numeric id read as a short.
      if(tagIn.contains(strings[21], 8)) {
         this.item = Item.byName(tagIn.getString(strings[21]));
         if(Config.controlFlag != 0) {
            this.item = Item.byId(tagIn.getShort(strings[21]));
         }
      } else {
         this.item = Item.byId(tagIn.getShort(strings[21]));
      }

      // The byte is read signed, so a stored -56 comes back as -56 and not 200.
      this.count = tagIn.getByte(strings[32]);
      this.damage = tagIn.getShort(strings[31]);
      if(this.damage < 0) {
         this.damage = 0;
      }

      // The nested tag is only taken when it is a compound, the type that getCompound reads. The
      // Item then gets a chance to adjust it.
      if(tagIn.contains(strings[33], 10)) {
         this.tag = tagIn.getCompound(strings[33]);
         if(this.item != null) {
            this.item.updateTag(this.tag);
         }
      }

   }

   public int getMaxStackSize() {
      return this.getItem().getMaxStackSize();
   }

   /**
    * Damaged items never stack: for example, a max stack size of 64 with damage 3 on a damageable
    * item returns false.
    */
   public boolean isStackable() {
      return this.getMaxStackSize() > 1 && (!this.isDamageable() || !this.isDamaged());
   }

   /**
    * False when the item is null or has no positive max damage, and also false when the tag's
    * boolean at slot 11 is set; the tooltip uses that same flag.
    */
   public boolean isDamageable() {
      return this.item == null?false:(this.item.getMaxDamage() <= 0?false:!this.hasTag() || !this.getTag().getBoolean(strings[11]));
   }

   public boolean isSpecial() {
      return this.item.hasSubtypes();
   }

   /**
    * Damage on an item that is not damageable counts as metadata, so this returns false for it
    * even when damage is non-zero.
    */
   public boolean isDamaged() {
      return this.isDamageable() && this.damage > 0;
   }

   /**
    * getDamage, getRawDamage and getMetadata all return the same field.
    */
   public int getDamage() {
      return this.damage;
   }

   public int getRawDamage() {
      return this.damage;
   }

   public int getMetadata() {
      return this.damage;
   }

   /**
    * Same clamp as the constructors, so a negative value becomes 0.
    */
   public void setDamage(int damage) {
      this.damage = damage;
      if(this.damage < 0) {
         this.damage = 0;
      }

   }

   public int getMaxDamage() {
      return this.item.getMaxDamage();
   }

   /**
    * Returns true only when the new damage exceeds the item's max damage, meaning the item should
    * break. For example, with amount 3, unbreaking level 2 and two rolls that prevent damage, j
    * becomes 2, damage rises by 1, and the result is damage > max.
    */
   public boolean attemptDamageItem(int amount, Random rand) {
      // When controlFlag is non-zero, the loop below sets j to the requested amount and amount to
      // zero on the first pass, so no damage is applied.
      boolean flag = Config.controlFlag != 0;
      if(!this.isDamageable()) {
         return false;
      } else {
         if(amount > 0) {
            int i = EnchantmentHelper.getEnchantmentLevel(Enchantment.unbreaking.id, this);
            int j = 0;

            // Rolls once per point of damage, and only when the stack has an unbreaking level;
            // each successful roll removes one point.
            for(int k = 0; i > 0 && k < amount; ++k) {
               if(flag) {
                  j = amount;
                  amount = k;
                  break;
               }

               if(EnchantmentRule.preventsDamage(this, i, rand)) {
                  ++j;
               }

               if(flag) {
                  break;
               }
            }

            amount -= j;
            // Returning before damage is touched means that fully absorbed damage leaves the stack
            // unchanged.
            if(amount <= 0) {
               return false;
            }
         }

         this.damage += amount;
         // Breaking is judged with a strict greater-than, so damage equal to max damage still
         // counts as usable.
         return this.damage > this.getMaxDamage();
      }
   }

   /**
    * Creative-mode players never wear items down. A break spawns particles, takes one item from
    * the count and resets damage to 0, so the next item in the stack starts fresh.
    */
   public void damageItem(int amount, LivingEntity entityIn) {
      if((!(entityIn instanceof PlayerEntity) || !((PlayerEntity)entityIn).abilities.creativeMode) && this.isDamageable() && this.attemptDamageItem(amount, entityIn.getRandom())) {
         entityIn.spawnItemParticles(this);
         --this.count;
         if(entityIn instanceof PlayerEntity) {
            PlayerEntity entityplayer = (PlayerEntity)entityIn;
            entityplayer.triggerStat(Effects.breakStats[Item.getId(this.item)]);
            // A bow that breaks down to an empty stack also clears the player's selected item.
            if(this.count == 0 && this.getItem() instanceof BowItem) {
               entityplayer.clearSelectedItem();
            }
         }

         // Guards against a count that was already 0 before the decrement.
         if(this.count < 0) {
            this.count = 0;
         }

         this.damage = 0;
      }

   }

   /**
    * Forwards to the Item and records the use statistic only when the Item reports that the hit
    * counted.
    */
   public void hitEntity(LivingEntity entityIn, PlayerEntity playerIn) {
      if(this.item.hitEntity(this, entityIn, playerIn)) {
         playerIn.triggerStat(Effects.useStats[Item.getId(this.item)]);
      }

   }

   /**
    * Same pattern as hitEntity: the statistic is recorded only on success.
    */
   public void mineBlock(World2 worldIn, Config blockIn, BlockPos pos, PlayerEntity playerIn) {
      if(this.item.mineBlock(this, worldIn, blockIn, pos, playerIn)) {
         playerIn.triggerStat(Effects.useStats[Item.getId(this.item)]);
      }

   }

   public boolean canHarvestBlock(Config blockIn) {
      return this.item.canHarvestBlock(blockIn);
   }

   public boolean interactWithEntity(PlayerEntity playerIn, LivingEntity entityIn) {
      return this.item.interactWithEntity(this, playerIn, entityIn);
   }

   /**
    * Deep copies the tag so the copy can be changed on its own; the attachment and the two
    * placement memos are not carried over.
    */
   public ItemStack copy() {
      ItemStack itemstack = new ItemStack(this.item, this.count, this.damage);
      if(this.tag != null) {
         itemstack.tag = (CompoundTag)this.tag.copy();
      }

      return itemstack;
   }

   public static boolean areTagsEqual(ItemStack stackA, ItemStack stackB) {
      // Two null stacks are equal, while one null stack and one non-null stack are not. A null tag
      // only matches a null tag, and otherwise the tags are compared with equals.
      return stackA == null && stackB == null?true:(stackA != null && stackB != null?(stackA.tag == null && stackB.tag != null?false:stackA.tag == null || stackA.tag.equals(stackB.tag)):false);
   }

   public static boolean areStacksEqual(ItemStack stackA, ItemStack stackB) {
      return stackA == null && stackB == null?true:(stackA != null && stackB != null?stackA.matchesStack(stackB):false);
   }

   /**
    * Compares count, item identity, damage and tag in that order, so a null tag and an empty
    * compound are treated as different.
    */
   private boolean matchesStack(ItemStack stackIn) {
      return this.count != stackIn.count?false:(this.item != stackIn.item?false:(this.damage != stackIn.damage?false:(this.tag == null && stackIn.tag != null?false:this.tag == null || this.tag.equals(stackIn.tag))));
   }

   public static boolean areItemsEqual(ItemStack stackA, ItemStack stackB) {
      return stackA == null && stackB == null?true:(stackA != null && stackB != null?stackA.isSameItemAndDamage(stackB):false);
   }

   /**
    * Ignores count and tag, so 5 items and 1 item of the same kind and damage match.
    */
   public boolean isSameItemAndDamage(ItemStack stack) {
      return stack != null && this.item == stack.item && this.damage == stack.damage;
   }

   public String getName() {
      return this.item.getUnlocalizedName(this);
   }

   /**
    * Null-tolerant wrapper around copy.
    */
   public static ItemStack copyOf(ItemStack stackIn) {
      return stackIn == null?null:stackIn.copy();
   }

   @Override
   public String toString() {
      return this.count + "" + this.item.getUnlocalizedName() + "" + this.damage;
   }

   /**
    * Ticks popTime down and then lets the Item run its per-tick logic for the slot it sits in.
    */
   public void inventoryTick(World2 worldIn, Entity3 entityIn, int itemSlot, boolean isSelected) {
      if(this.popTime > 0) {
         --this.popTime;
      }

      this.item.inventoryTick(this, worldIn, entityIn, itemSlot, isSelected);
   }

   /**
    * Adds amount to the craft statistic and then notifies the Item, which may change this stack.
    */
   public void onCrafted(World2 worldIn, PlayerEntity playerIn, int amount) {
      playerIn.addStat(Effects.craftStats[Item.getId(this.item)], amount);
      this.item.onCrafted(this, worldIn, playerIn);
   }

   public boolean isEqualTo(ItemStack itemStackIn) {
      return this.matchesStack(itemStackIn);
   }

   public int getMaxUseDuration() {
      return this.getItem().getUseDuration(this);
   }

   public EnumAction getUseAnimation() {
      return this.getItem().getUseAction(this);
   }

   public void onStoppedUsing(World2 worldIn, PlayerEntity playerIn, int timeLeft) {
      this.getItem().releaseUsing(this, worldIn, playerIn, timeLeft);
   }

   public boolean hasTag() {
      return this.tag != null;
   }

   public CompoundTag getTag() {
      return this.tag;
   }

   /**
    * Returns the existing compound under key if there is one. Otherwise, when creation is
    * requested, a new compound is attached under key, replacing any value of another type there.
    * Without creation it returns null.
    */
   public CompoundTag getSubTag(String key, boolean creeate) {
      if(this.tag != null && this.tag.contains(key, 10)) {
         return this.tag.getCompound(key);
      } else if(creeate) {
         CompoundTag nbttagcompound = new CompoundTag();
         this.putTag(key, nbttagcompound);
         return nbttagcompound;
      } else {
         return null;
      }
   }

   /**
    * Returns null when there is no tag, and otherwise the list read with compound elements.
    */
   public NbtList getEnchantments() {
      return this.tag == null?null:this.tag.getList(strings[3], 10);
   }

   public void setTag(CompoundTag tagIn) {
      this.tag = tagIn;
   }

   /**
    * The Item's name is used unless the display compound holds a string at slot 5, which then
    * overrides it.
    */
   public String getDisplayName() {
      String s = this.getItem().getDisplayName(this);
      if(this.tag != null && this.tag.contains(strings[4], 10)) {
         CompoundTag nbttagcompound = this.tag.getCompound(strings[4]);
         if(nbttagcompound.contains(strings[5], 8)) {
            s = nbttagcompound.getString(strings[5]);
         }
      }

      return s;
   }

   /**
    * Creates the tag and the display compound on demand, and returns this so calls can be chained.
    */
   public ItemStack setDisplayName(String displayName) {
      if(this.tag == null) {
         this.tag = new CompoundTag();
      }

      if(!this.tag.contains(strings[4], 10)) {
         this.tag.put(strings[4], new CompoundTag());
      }

      this.tag.getCompound(strings[4]).putString(strings[5], displayName);
      return this;
   }

   /**
    * Removes the custom name, then drops the display compound once it is empty and the whole tag
    * once that is empty too. This lets an unnamed stack match a stack that never had a tag.
    */
   public void clearDisplayName() {
      if(this.tag != null && this.tag.contains(strings[4], 10)) {
         CompoundTag nbttagcompound = this.tag.getCompound(strings[4]);
         nbttagcompound.remove(strings[5]);
         if(nbttagcompound.isEmpty()) {
            this.tag.remove(strings[4]);
            if(this.tag.isEmpty()) {
               this.setTag((CompoundTag)null);
            }
         }
      }

   }

   /**
    * True only when the display compound exists and holds a string under slot 5.
    */
   public boolean hasDisplayName() {
      return this.tag == null?false:(!this.tag.contains(strings[4], 10)?false:this.tag.getCompound(strings[4]).contains(strings[5], 8));
   }

   /**
    * Builds tooltip lines in a fixed order: name line, the item's own lines, enchantments, display
    * color and lore, attribute modifiers, the place-on and destroy block lists, and then, in
    * advanced mode, durability, registry name and tag key count. The int at slot 12 works as a bit
    * mask that hides sections.
    */
   public List getTooltipLines(PlayerEntity playerIn, boolean advanced) {
      // When controlFlag is non-zero, several loops below stop after their first element and some
      // sections end early.
      boolean flag = Config.controlFlag != 0;
      ArrayList list = Lists.newArrayList();
      String s = this.getDisplayName();
      // Custom names are shown in italics so they stand apart from the item's own name.
      if(this.hasDisplayName()) {
         s = ChatFormatting.ITALIC + s;
      }

      s = s + ChatFormatting.RESET;
      if(advanced) {
         String s1 = "";
         if(s.length() > 0) {
            s = s + strings[13];
            s1 = "";
         }

         int i = Item.getId(this.item);
         // Items with subtypes also show the damage value, because for them it picks the variant.
         if(this.isSpecial()) {
            s = s + String.format(strings[23], new Object[]{Integer.valueOf(i), Integer.valueOf(this.damage), s1});
            if(flag) {
               s = s + String.format(strings[28], new Object[]{Integer.valueOf(i), s1});
            }
         } else {
            s = s + String.format(strings[28], new Object[]{Integer.valueOf(i), s1});
         }
      }

      // Filled maps without a custom name get their damage value appended, which sets one map
      // apart from another.
      if((!advanced || flag) && !this.hasDisplayName() && this.item == Items.FILLED_MAP) {
         s = s + strings[27] + this.damage;
      }

      list.add(s);
      int i1 = 0;
      // The mask must be present with a numeric type; any type is accepted by the 99 argument.
      // Otherwise the mask stays 0 and every section is shown.
      if(this.hasTag() && this.tag.contains(strings[12], 99)) {
         i1 = this.tag.getInt(strings[12]);
      }

      // Bit 32 hides the lines that the Item adds itself.
      if((i1 & 32) == 0) {
         this.item.appendTooltip(this, playerIn, list, advanced);
      }

      if(this.hasTag()) {
         // non-zero when the display section is listed
         int j;
         enchantments: {
            // Bit 1 hides the enchantment list.
            if((i1 & 1) == 0) {
               NbtList nbttaglist = this.getEnchantments();
               if(nbttaglist != null) {
                  // Each entry holds an enchantment id and a level; ids that do not resolve to an
                  // enchantment are skipped silently.
                  for(int k = 0; k < nbttaglist.size(); ++k) {
                     j = nbttaglist.getCompound(k).getShort(strings[21]);
                     int l = nbttaglist.getCompound(k).getShort(strings[30]);
                     if(flag) {
                        break enchantments;
                     }

                     if(Enchantment.byId(j) != null) {
                        list.add(Enchantment.byId(j).getFullName(l));
                     }
                  }
               }
            }

            j = this.tag.contains(strings[4], 10) ? 1 : 0;
         }

         if(j != 0) {
            CompoundTag nbttagcompound = this.tag.getCompound(strings[4]);
            // The color is printed as upper-case hex in advanced mode, so 16711680 shows as
            // FF0000.
            if(nbttagcompound.contains(strings[9], 3)) {
               if(advanced) {
                  list.add(strings[24] + Integer.toHexString(nbttagcompound.getInt(strings[9])).toUpperCase());
               }

               if(!advanced || flag) {
                  list.add(ChatFormatting.ITALIC + I18n.translate(strings[8]));
               }
            }

            // The lore list is only read when the stored value has the same list type that
            // contains checks for elsewhere; each entry is drawn in dark purple italics.
            if(nbttagcompound.getTagType(strings[26]) == 9) {
               NbtList nbttaglist2 = nbttagcompound.getList(strings[26], 8);
               if(nbttaglist2.size() > 0) {
                  for(int k1 = 0; k1 < nbttaglist2.size(); ++k1) {
                     list.add(ChatFormatting.DARK_PURPLE + "" + ChatFormatting.ITALIC + nbttaglist2.getString(k1));
                     if(flag) {
                        break;
                     }
                  }
               }
            }
         }
      }

      // Shown whenever the map is non-empty, even when the stack has no tag, because the item's
      // default modifiers fill the map then. Bit 2 hides this section.
      Multimap multimap = this.getAttributeModifiers();
      attributes: {
         if(!multimap.isEmpty() && (i1 & 2) == 0) {
            list.add("");
            Iterator it = multimap.entries().iterator();

            while(it.hasNext()) {
               Map.Entry entry = (Map.Entry)it.next();
               Binding attributemodifier = (Binding)entry.getValue();
               double d0 = attributemodifier.getAmount();
               if(flag) {
                  break attributes;
               }

               // The main attack-damage modifier also includes the enchantment bonus against an
               // undefined creature type.
               if(attributemodifier.getId() == Item.attackDamageModifierId) {
                  d0 += (double)EnchantmentHelper.getDamageModifier(this, CreatureAttribute.UNDEFINED);
               }

               double d1;
               // Operations 1 and 2 are shown as percentages, so 0.15 is printed as 15. Operation
               // 0 is shown as is.
               if(attributemodifier.getOperation() == 1 || attributemodifier.getOperation() == 2) {
                  d1 = d0 * 100.0D;
               } else {
                  d1 = d0;
                  if(flag) {
                     d1 = d0 * 100.0D;
                  }
               }

               // Positive amounts are shown in blue and negative ones in red. Zero amounts add no
               // line.
               if(d0 > 0.0D) {
                  list.add(ChatFormatting.BLUE + I18n.format(strings[22] + attributemodifier.getOperation(), new Object[]{numberFormat.format(d1), I18n.translate(strings[6] + (String)entry.getKey())}));
               } else if(d0 < 0.0D) {
                  // The sign is dropped because the red format key already marks the value as
                  // negative, so -0.5 is printed as 0.5.
                  d1 *= -1.0D;
                  list.add(ChatFormatting.RED + I18n.format(strings[16] + attributemodifier.getOperation(), new Object[]{numberFormat.format(d1), I18n.translate(strings[6] + (String)entry.getKey())}));
               }

               if(flag) {
                  break;
               }
            }
         }

         // Bit 4 hides the line for the boolean flag at slot 11, the same flag that makes
         // isDamageable false.
         if(this.hasTag() && this.getTag().getBoolean(strings[11]) && (i1 & 4) == 0) {
            list.add(ChatFormatting.BLUE + I18n.translate(strings[7]));
         }
      }

      placement: {
         Config block = null;
         Config block1 = block;
         NbtList nbttaglist3;
         // Bit 8 hides the list of blocks this stack may be placed on. Names that do not resolve
         // are shown with the fallback string from slot 20.
         if(this.hasTag() && this.tag.contains(strings[15], 9) && (i1 & 8) == 0) {
            nbttaglist3 = this.tag.getList(strings[15], 8);
            if(nbttaglist3.size() > 0) {
               list.add("");
               list.add(ChatFormatting.GRAY + I18n.translate(strings[10]));

               for(int l1 = 0; l1 < nbttaglist3.size(); ++l1) {
                  block1 = Config.byName(nbttaglist3.getString(l1));
                  if(block1 != null) {
                     list.add(ChatFormatting.DARK_GRAY + block1.getLocalizedName());
                  } else {
                     list.add(ChatFormatting.DARK_GRAY + strings[20]);
                  }

                  if(flag) {
                     break placement;
                  }
               }
            }
         }

         // Bit 16 hides the list of blocks this stack may break, built the same way as the list
         // above.
         if(this.hasTag() && this.tag.contains(strings[14], 9) && (i1 & 16) == 0) {
            nbttaglist3 = this.tag.getList(strings[14], 8);
            if(nbttaglist3.size() > 0) {
               list.add("");
               list.add(ChatFormatting.GRAY + I18n.translate(strings[25]));

               for(int i2 = 0; i2 < nbttaglist3.size(); ++i2) {
                  block = Config.byName(nbttaglist3.getString(i2));
                  if(flag) {
                     return list;
                  }

                  if(block != null) {
                     list.add(ChatFormatting.DARK_GRAY + block.getLocalizedName());
                  } else {
                     list.add(ChatFormatting.DARK_GRAY + strings[20]);
                  }

                  if(flag) {
                     break;
                  }
               }
            }
         }
      }

      if(advanced) {
         if(this.isDamaged()) {
            // Shows remaining durability over the maximum, so max damage 250 with damage 10 shows
            // 240 and 250 around the separator.
            list.add(strings[29] + (this.getMaxDamage() - this.getDamage()) + strings[19] + this.getMaxDamage());
         }

         // The registry name is cast and used without a null check, so the item must be
         // registered.
         list.add(ChatFormatting.DARK_GRAY + ((ResourceLocation)Item.registry.getNameForObject(this.item)).toString());
         if(this.hasTag()) {
            // Only the number of top-level tag keys is shown, not their contents.
            list.add(ChatFormatting.DARK_GRAY + strings[18] + this.getTag().getKeys().size() + strings[17]);
         }
      }

      return list;
   }

   /**
    * An item that is already enchanted is never enchantable again, even when its enchantment list
    * is empty.
    */
   public boolean isEnchantable() {
      return !this.getItem().isEnchantable(this)?false:!this.isEnchanted();
   }

   public boolean hasEffect() {
      return this.getItem().hasEffect(this);
   }

   public Rarity getRarity() {
      return this.getItem().getRarity(this);
   }

   /**
    * Creates the tag and list on demand and appends a new entry each time, so adding the same
    * enchantment twice gives two entries.
    */
   public void addEnchantment(Enchantment ench, int level) {
      if(this.tag == null) {
         this.setTag(new CompoundTag());
      }

      if(!this.tag.contains(strings[3], 9)) {
         this.tag.put(strings[3], new NbtList());
      }

      NbtList nbttaglist = this.tag.getList(strings[3], 10);
      CompoundTag nbttagcompound = new CompoundTag();
      nbttagcompound.putShort(strings[21], (short)ench.id);
      // The level is cut to a byte before it is stored as a short, so a level of 300 is stored as
      // 44.
      nbttagcompound.putShort(strings[30], (short)((byte)level));
      nbttaglist.add(nbttagcompound);
   }

   /**
    * Only checks that the list key exists, not that the list has entries.
    */
   public boolean isEnchanted() {
      return this.tag != null && this.tag.contains(strings[3], 9);
   }

   /**
    * Creates the tag on demand and then puts the value under key, replacing any earlier value
    * there.
    */
   public void putTag(String key, Tag tag) {
      if(this.tag == null) {
         this.setTag(new CompoundTag());
      }

      this.tag.put(key, tag);
   }

   public boolean isBookItem() {
      return this.getItem().isBookItem();
   }

   public boolean hasAttachment() {
      return this.attachment != null;
   }

   public void setAttachment(ItemFrame attachment) {
      this.attachment = attachment;
   }

   public ItemFrame getAttachment() {
      return this.attachment;
   }

   /**
    * Returns 0 when there is no tag or the value under slot 0 is not an int.
    */
   public int getRepairCost() {
      return this.hasTag() && this.tag.contains(strings[0], 3)?this.tag.getInt(strings[0]):0;
   }

   /**
    * Creates the tag on demand, like putTag.
    */
   public void setRepairCost(int cost) {
      if(!this.hasTag()) {
         this.tag = new CompoundTag();
      }

      this.tag.putInt(strings[0], cost);
   }

   /**
    * A list stored in the tag fully replaces the item's default modifiers. Otherwise the defaults
    * are returned. Stored entries are keyed by the attribute name read from slot 1.
    */
   public Multimap getAttributeModifiers() {
      boolean flag = Config.controlFlag != 0;
      Object multimap;
      if(this.hasTag() && this.tag.contains(strings[2], 9)) {
         multimap = HashMultimap.create();
         NbtList nbttaglist = this.tag.getList(strings[2], 10);

         for(int i = 0; i < nbttaglist.size(); ++i) {
            CompoundTag nbttagcompound = nbttaglist.getCompound(i);
            Binding attributemodifier = Attributes.readModifier(nbttagcompound);
            if(flag) {
               return (Multimap)multimap;
            }

            // Entries that fail to parse are dropped, and so are entries whose id has a zero high
            // half or a zero low half.
            if(attributemodifier != null && attributemodifier.getId().getLeastSignificantBits() != 0L && attributemodifier.getId().getMostSignificantBits() != 0L) {
               ((Multimap)multimap).put(nbttagcompound.getString(strings[1]), attributemodifier);
            }

            if(flag) {
               break;
            }
         }

         // With controlFlag set, the defaults are used even though a list was stored.
         if(flag) {
            multimap = this.getItem().getDefaultAttributeModifiers();
         }
      } else {
         multimap = this.getItem().getDefaultAttributeModifiers();
      }

      return (Multimap)multimap;
   }

   public void setItem(Item item) {
      this.item = item;
   }

   /**
    * Builds a chat component from the display name (italic when custom). When an item is present,
    * it adds a hover event holding the serialized tag and a color taken from the rarity.
    */
   public ChatComponent getDisplayComponent() {
      ChatComponent ichatcomponent = new RefNode(this.getDisplayName());
      if(this.hasDisplayName()) {
         ichatcomponent.getStyle().setItalic(Boolean.valueOf(true));
      }

      // The name is wrapped in an outer component so the hover event and color apply to that
      // wrapper.
      ChatComponent ichatcomponent1 = (new RefNode("")).append(ichatcomponent).appendText("");
      if(this.item != null) {
         CompoundTag nbttagcompound = new CompoundTag();
         this.writeToTag(nbttagcompound);
         ichatcomponent1.getStyle().setHoverEvent(new HoverEvent(Location.SHOW_ITEM, new RefNode(nbttagcompound.toString())));
         ichatcomponent1.getStyle().setColor(this.getRarity().color);
      }

      return ichatcomponent1;
   }

   public boolean canEditBlocks() {
      return this.getItem().canItemEditBlocks();
   }

   /**
    * Answers again for the same block from the memo without reading the tag. Any other block
    * resets the memo and scans the names stored at slot 15 until one resolves to the same block
    * instance.
    */
   public boolean canPlaceOn(Config blockIn) {
      boolean flag = Config.controlFlag != 0;
      // Blocks are compared by identity, both here and in the scan below.
      if(blockIn == this.placeOnKey) {
         return this.placeOnResult;
      } else {
         this.placeOnKey = blockIn;
         if(this.hasTag() && this.tag.contains(strings[15], 9)) {
            NbtList nbttaglist = this.tag.getList(strings[15], 8);

            for(int i = 0; i < nbttaglist.size(); ++i) {
               Config block = Config.byName(nbttaglist.getString(i));
               if(flag) {
                  return false;
               }

               if(block == blockIn) {
                  this.placeOnResult = true;
                  return true;
               }

               if(flag) {
                  break;
               }
            }
         }

         // A missing tag, a missing list or no matching name all store false as the answer for
         // this block.
         this.placeOnResult = false;
         return false;
      }
   }

   /**
    * Same memo and scan as canPlaceOn, but it reads the list stored at slot 14 and uses the
    * destroy fields.
    */
   public boolean canDestroy(Config blockIn) {
      boolean flag = Config.controlFlag != 0;
      if(blockIn == this.destroyKey) {
         return this.destroyResult;
      } else {
         this.destroyKey = blockIn;
         if(this.hasTag() && this.tag.contains(strings[14], 9)) {
            NbtList nbttaglist = this.tag.getList(strings[14], 8);

            for(int i = 0; i < nbttaglist.size(); ++i) {
               Config block = Config.byName(nbttaglist.getString(i));
               if(flag) {
                  return false;
               }

               if(block == blockIn) {
                  this.destroyResult = true;
                  return true;
               }

               if(flag) {
                  break;
               }
            }
         }

         this.destroyResult = false;
         return false;
      }
   }

   static {
      // Fills one header value and then 36 array slots in order, running each source string
      // through a character mask first.
      String[] decoded = new String[36];
      String[] target = decoded;
      int slot = 0;
      String encoded = "";
      int state = 35;
      String header = null;
      String[] result = null;
      DecimalFormat format = null;
      // Each pass masks one string, stores it, and moves to the next state; state 34 ends the
      // loop.
      decode:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int position = 0;
         // strings of at most one char are masked before the length check
         boolean checkFirst = length != 1;
         while(true) {
            if(checkFirst && length <= position) {
               break;
            }

            checkFirst = true;
            int mask;
            // The mask for each character is chosen by its position modulo 5, and the five masks
            // repeat in a cycle.
            switch(position % 5) {
               case 0:
                  mask = 90;
                  break;
               case 1:
                  mask = 105;
                  break;
               case 2:
                  mask = 15;
                  break;
               case 3:
                  mask = 120;
                  break;
               default:
                  mask = 92;
                  break;
            }

            // XOR with the same mask undoes itself, so the same routine both encodes and decodes.
            chars[position] = (char)(chars[position] ^ mask);
            ++position;
         }

         // Interning lets identical decoded strings share one instance.
         String value = new String(chars).intern();
         // The order runs from state 35 (the header), to default (slot 0), to states 0 through 34
         // (slots 1 through 35), so each slot is written exactly once.
         switch(state) {
            case 0:
               target[slot] = value;
               target = decoded;
               slot = 2;
               encoded = "";
               state = 1;
               continue;
            case 1:
               target[slot] = value;
               target = decoded;
               slot = 3;
               encoded = "";
               state = 2;
               continue;
            case 2:
               target[slot] = value;
               target = decoded;
               slot = 4;
               encoded = "";
               state = 3;
               continue;
            case 3:
               target[slot] = value;
               target = decoded;
               slot = 5;
               encoded = "";
               state = 4;
               continue;
            case 4:
               target[slot] = value;
               target = decoded;
               slot = 6;
               encoded = "";
               state = 5;
               continue;
            case 5:
               target[slot] = value;
               target = decoded;
               slot = 7;
               encoded = "";
               state = 6;
               continue;
            case 6:
               target[slot] = value;
               target = decoded;
               slot = 8;
               encoded = "";
               state = 7;
               continue;
            case 7:
               target[slot] = value;
               target = decoded;
               slot = 9;
               encoded = "";
               state = 8;
               continue;
            case 8:
               target[slot] = value;
               target = decoded;
               slot = 10;
               encoded = "";
               state = 9;
               continue;
            case 9:
               target[slot] = value;
               target = decoded;
               slot = 11;
               encoded = "";
               state = 10;
               continue;
            case 10:
               target[slot] = value;
               target = decoded;
               slot = 12;
               encoded = "";
               state = 11;
               continue;
            case 11:
               target[slot] = value;
               target = decoded;
               slot = 13;
               encoded = "";
               state = 12;
               continue;
            case 12:
               target[slot] = value;
               target = decoded;
               slot = 14;
               encoded = "";
               state = 13;
               continue;
            case 13:
               target[slot] = value;
               target = decoded;
               slot = 15;
               encoded = "";
               state = 14;
               continue;
            case 14:
               target[slot] = value;
               target = decoded;
               slot = 16;
               encoded = "";
               state = 15;
               continue;
            case 15:
               target[slot] = value;
               target = decoded;
               slot = 17;
               encoded = "";
               state = 16;
               continue;
            case 16:
               target[slot] = value;
               target = decoded;
               slot = 18;
               encoded = "";
               state = 17;
               continue;
            case 17:
               target[slot] = value;
               target = decoded;
               slot = 19;
               encoded = "";
               state = 18;
               continue;
            case 18:
               target[slot] = value;
               target = decoded;
               slot = 20;
               encoded = "";
               state = 19;
               continue;
            case 19:
               target[slot] = value;
               target = decoded;
               slot = 21;
               encoded = "";
               state = 20;
               continue;
            case 20:
               target[slot] = value;
               target = decoded;
               slot = 22;
               encoded = "";
               state = 21;
               continue;
            case 21:
               target[slot] = value;
               target = decoded;
               slot = 23;
               encoded = "";
               state = 22;
               continue;
            case 22:
               target[slot] = value;
               target = decoded;
               slot = 24;
               encoded = "";
               state = 23;
               continue;
            case 23:
               target[slot] = value;
               target = decoded;
               slot = 25;
               encoded = "";
               state = 24;
               continue;
            case 24:
               target[slot] = value;
               target = decoded;
               slot = 26;
               encoded = "";
               state = 25;
               continue;
            case 25:
               target[slot] = value;
               target = decoded;
               slot = 27;
               encoded = "";
               state = 26;
               continue;
            case 26:
               target[slot] = value;
               target = decoded;
               slot = 28;
               encoded = "";
               state = 27;
               continue;
            case 27:
               target[slot] = value;
               target = decoded;
               slot = 29;
               encoded = "";
               state = 28;
               continue;
            case 28:
               target[slot] = value;
               target = decoded;
               slot = 30;
               encoded = "";
               state = 29;
               continue;
            case 29:
               target[slot] = value;
               target = decoded;
               slot = 31;
               encoded = "";
               state = 30;
               continue;
            case 30:
               target[slot] = value;
               target = decoded;
               slot = 32;
               encoded = "";
               state = 31;
               continue;
            case 31:
               target[slot] = value;
               target = decoded;
               slot = 33;
               encoded = "";
               state = 32;
               continue;
            case 32:
               target[slot] = value;
               target = decoded;
               slot = 34;
               encoded = "";
               state = 33;
               continue;
            case 33:
               target[slot] = value;
               target = decoded;
               slot = 35;
               encoded = "";
               state = 34;
               continue;
            case 34:
               target[slot] = value;
               result = decoded;
               // The last slot is used as the DecimalFormat pattern, which is why the format can
               // only be built after every slot is filled.
               format = new DecimalFormat(result[35]);
               break decode;
            // The first pass stores the header apart from the array; state -1 then falls to the
            // default branch.
            case 35:
               header = value;
               encoded = "";
               state = -1;
               continue;
            // Writes slot 0, which slot started at, and then moves to state 0 to fill slot 1.
            default:
               target[slot] = value;
               target = decoded;
               slot = 1;
               encoded = "";
               state = 0;
               continue;
         }
      }

      // The static finals are assigned only once the loop has finished, so they are set by the
      // time any method runs.
      stringConst = header;
      strings = result;
      numberFormat = format;
   }
}
