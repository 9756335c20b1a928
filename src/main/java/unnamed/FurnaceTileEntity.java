/*
 * Runs a three-slot furnace block entity, with slot 0 as the input, slot 1 as the fuel and slot 2
 * as the output. Each tick drains burn time, lights new fuel when the input has a CompostRegistry
 * output and advances cookTime. When cookTime reaches totalCookTime, one converted item moves into
 * the output. The four timers are exposed by index through getField and setField (0 burnTime, 1
 * currentBurnTime, 2 cookTime, 3 totalCookTime) and are saved as shorts by readFromNbt and
 * writeToNbt. Sided access maps each face to a slot array and limits which items may be inserted
 * or extracted.
 */
package unnamed;

public class FurnaceTileEntity extends BlockEntity2 implements Tickable, Selector, LockableContainer {
   /**
    * Indexed 0 input, 1 fuel, 2 output; null marks an empty slot, and decreaseStack and smeltItem
    * null out stacks that reach zero.
    */
   private ItemStack[] slots = new ItemStack[3];
   /**
    * Ticks of fuel left; any positive value counts as burning in isBurning.
    */
   private int burnTime;
   /**
    * Full burn length of the fuel last lit, set together with burnTime in tick and recomputed from
    * slot 1 on load.
    */
   private int currentBurnTime;
   /**
    * Ticks of progress on the current input; an item converts when this equals totalCookTime.
    */
   private int cookTime;
   /**
    * Ticks needed per item; getCookTime returns 200 for any stack.
    */
   private int totalCookTime;
   private String customName;
   /**
    * Slot tables returned by getSlotsForFace, filled in the static block.
    */
   private static final int[] slotsTop;
   private static final int[] slotsBottom;
   private static final int[] slotsSide;
   private static final String stringConst;
   private static final String[] strings;

   @Override
   public int getSize() {
      return this.slots.length;
   }

   @Override
   public ItemStack getStack(int i) {
      return this.slots[i];
   }

   @Override
   public ItemStack decreaseStack(int i, int amount) {
      // Hands over the whole stack and empties the slot when amount covers its count; otherwise
      // splits off amount items, e.g. count 10 and amount 3 returns 3 and leaves 7.
      if(this.slots[i] != null) {
         ItemStack removed;
         if(this.slots[i].count <= amount) {
            removed = this.slots[i];
            this.slots[i] = null;
            return removed;
         } else {
            removed = this.slots[i].split(amount);
            if(this.slots[i].count == 0) {
               this.slots[i] = null;
            }

            return removed;
         }
      } else {
         return null;
      }
   }

   @Override
   public ItemStack removeStack(int i) {
      // Takes the stack out without splitting; an empty slot yields null.
      if(this.slots[i] != null) {
         ItemStack removed = this.slots[i];
         this.slots[i] = null;
         return removed;
      } else {
         return null;
      }
   }

   @Override
   public void setStack(int i, ItemStack itemstack) {
      // Evaluated before the slot is overwritten: true when the new stack matches the old one in
      // item, damage and tags, so putting back the same kind of input keeps its cooking progress.
      boolean flag = itemstack != null && itemstack.isSameItemAndDamage(this.slots[i]) && ItemStack.areTagsEqual(itemstack, this.slots[i]);
      this.slots[i] = itemstack;
      // Clamps an oversized stack to 64 in place, changing the caller's ItemStack object.
      if(itemstack != null && itemstack.count > this.getInventoryStackLimit()) {
         itemstack.count = this.getInventoryStackLimit();
      }

      // A different input in slot 0 restarts progress, recomputing totalCookTime and zeroing
      // cookTime.
      if(i == 0 && !flag) {
         this.totalCookTime = this.getCookTime(itemstack);
         this.cookTime = 0;
         this.markDirty();
      }

   }

   @Override
   public String getName() {
      // A null or empty custom name falls back to a fixed entry of the strings table.
      return this.hasCustomName()?this.customName:strings[1];
   }

   @Override
   public boolean hasCustomName() {
      return this.customName != null && this.customName.length() > 0;
   }

   public void setCustomName(String s) {
      this.customName = s;
   }

   @Override
   public void readFromNbt(CompoundTag nbttagcompound) {
      int control = Config.controlFlag;
      super.readFromNbt(nbttagcompound);
      // Type id 10 selects a list of compound tags, one per saved slot.
      NbtList nbttaglist = nbttagcompound.getList(strings[7], 10);
      // Slots are rebuilt empty, so any slot missing from the saved list stays null.
      this.slots = new ItemStack[this.getSize()];

      boolean readName;
      read: {
         for(int i = 0; i < nbttaglist.size(); ++i) {
            CompoundTag nbttagcompound1 = nbttaglist.getCompound(i);
            byte b0 = nbttagcompound1.getByte(strings[3]);
            if(control != 0) {
               readName = b0 != 0;
               break read;
            }

            // Each entry names its slot with a byte; indexes outside 0..2 are skipped.
            if(b0 >= 0 && b0 < this.slots.length) {
               this.slots[b0] = ItemStack.fromTag(nbttagcompound1);
            }
         }

         this.burnTime = nbttagcompound.getShort(strings[5]);
         this.cookTime = nbttagcompound.getShort(strings[6]);
         this.totalCookTime = nbttagcompound.getShort(strings[4]);
         // currentBurnTime is not saved, so it is recomputed from the fuel now in slot 1.
         this.currentBurnTime = getItemBurnTime(this.slots[1]);
         // Type id 8 is the string tag type; the custom name is read only if such a key exists.
         readName = nbttagcompound.hasKeyOfType(strings[8], 8);
      }

      if(readName) {
         this.customName = nbttagcompound.getString(strings[8]);
      }

   }

   @Override
   public void writeToNbt(CompoundTag nbttagcompound) {
      int control = Config.controlFlag;
      super.writeToNbt(nbttagcompound);
      // Timers are narrowed to short to match getShort in readFromNbt; the largest fuel value
      // here, 20000, fits below 32767.
      nbttagcompound.setShort(strings[5], (short)this.burnTime);
      nbttagcompound.setShort(strings[6], (short)this.cookTime);
      nbttagcompound.setShort(strings[4], (short)this.totalCookTime);
      NbtList nbttaglist = new NbtList();

      writeSlots: {
         for(int i = 0; i < this.slots.length; ++i) {
            if(control != 0) {
               break writeSlots;
            }

            // Only occupied slots are written, each tagged with its index so readFromNbt can put
            // it back.
            if(this.slots[i] != null) {
               CompoundTag nbttagcompound1 = new CompoundTag();
               nbttagcompound1.setByte(strings[3], (byte)i);
               this.slots[i].writeToTag(nbttagcompound1);
               nbttaglist.add(nbttagcompound1);
            }
         }

         nbttagcompound.setTag(strings[7], nbttaglist);
      }

      // A null or empty name is not written, so a reload leaves customName unset.
      if(this.hasCustomName()) {
         nbttagcompound.setString(strings[8], this.customName);
      }

   }

   @Override
   public int getInventoryStackLimit() {
      return 64;
   }

   public boolean isBurning() {
      return this.burnTime > 0;
   }

   /**
    * Field 0 is burnTime in getField on this class, so this is true while such a furnace burns.
    */
   public static boolean hasBurnTime(Base iinventory) {
      return iinventory.getField(0) > 0;
   }

   @Override
   public void tick() {
      int control = Config.controlFlag;
      // Burning state at the start of the tick, compared at the end to switch the block's lit
      // state.
      boolean flag = this.isBurning();
      // Set whenever inventory or state changes, so that markDirty runs at most once per tick.
      boolean flag1 = false;
      // Burn time drains before the remote check, so it also counts down on the client side.
      if(this.isBurning()) {
         --this.burnTime;
      }

      // Fuel use and conversion happen only when the world is not remote.
      if(!this.world.isRemote) {
         smelting: {
            // With nothing burning and either the fuel or input slot empty, progress decays by 2
            // per tick, clamped to 0..totalCookTime; e.g. cookTime 5 becomes 3, then 1, then 0.
            if(!this.isBurning() && (this.slots[1] == null || this.slots[0] == null)) {
               if(this.isBurning() || this.cookTime <= 0) {
                  break smelting;
               }

               this.cookTime = MathHelper.clamp(this.cookTime - 2, 0, this.totalCookTime);
               if(control == 0) {
                  break smelting;
               }
            }

            // New fuel is lit only once the old one has run out and the input can be converted, so
            // fuel is not spent on an input with no output.
            if(!this.isBurning() && this.canSmelt()) {
               this.burnTime = getItemBurnTime(this.slots[1]);
               this.currentBurnTime = this.burnTime;

               // getItemBurnTime gives 0 for non-fuel, in which case no fuel item is consumed.
               if(this.isBurning()) {
                  flag1 = true;
                  if(this.slots[1] != null) {
                     --this.slots[1].count;
                     // An emptied fuel stack is replaced by its container item when
                     // getContainerItem gives one; otherwise the slot is cleared.
                     if(this.slots[1].count == 0) {
                        Item item = this.slots[1].getItem().getContainerItem();
                        this.slots[1] = item != null?new ItemStack(item):null;
                     }
                  }
               }
            }

            // Progress advances one tick only while fuel burns and conversion is possible;
            // otherwise it drops straight to 0.
            if(this.isBurning() && this.canSmelt()) {
               ++this.cookTime;

               // With totalCookTime 200, the item converts on the 200th burning tick; the time for
               // the next input is fetched before smeltItem consumes the current one.
               if(this.cookTime == this.totalCookTime) {
                  this.cookTime = 0;
                  this.totalCookTime = this.getCookTime(this.slots[0]);
                  this.smeltItem();
                  flag1 = true;
                  if(control != 0) {
                     this.cookTime = 0;
                  }
               }
            } else {
               this.cookTime = 0;
            }
         }

         // A change in lit state this tick is pushed to the block through
         // DirectionalBlock3.setBlockState.
         if(flag != this.isBurning()) {
            flag1 = true;
            DirectionalBlock3.setBlockState(this.isBurning(), this.world, this.pos);
         }
      }

      if(flag1) {
         this.markDirty();
      }

   }

   /**
    * Returns the same duration for every stack, null included.
    */
   public int getCookTime(ItemStack itemstack1) {
      return 200;
   }

   /**
    * True when slot 0 has an input with a CompostRegistry output that slot 2 can take: either an
    * empty slot, or the same item and damage with room left.
    */
   private boolean canSmelt() {
      if (this.slots[0] == null) {
         return false;
      } else {
         ItemStack result = CompostRegistry.getInstance().findOutput(this.slots[0]);
         if (result == null) {
            return false;
         } else if (this.slots[2] == null) {
            return true;
         } else if (!this.slots[2].isSameItemAndDamage(result)) {
            return false;
         } else {
            // Room is checked against the limit of 64 and against the stored stack's max size; if
            // either check fails, the count is compared with the result's max stack size instead.
            return this.slots[2].count < this.getInventoryStackLimit() && this.slots[2].count < this.slots[2].getMaxStackSize() ? true : this.slots[2].count < result.getMaxStackSize();
         }
      }
   }

   public void smeltItem() {
      // Checks canSmelt again, so a call when no conversion is possible changes nothing.
      if(this.canSmelt()) {
         ItemStack itemstack = CompostRegistry.getInstance().findOutput(this.slots[0]);
         output: {
            // An empty output slot receives itemstack.copy() rather than the instance held by the
            // registry.
            if(this.slots[2] == null) {
               this.slots[2] = itemstack.copy();
               if(Config.controlFlag == 0) {
                  break output;
               }
            }

            // Otherwise the output grows by exactly one item, whatever count the result carries.
            if(this.slots[2].getItem() == itemstack.getItem()) {
               ++this.slots[2].count;
            }
         }

         // Converting a sponge input with damage 1 also turns an empty bucket in the fuel slot
         // into a water bucket.
         if(this.slots[0].getItem() == Item.getItemFromBlock(Blocks.sponge) && this.slots[0].getDamage() == 1 && this.slots[1] != null && this.slots[1].getItem() == Items.bucket) {
            this.slots[1] = new ItemStack(Items.waterBucket);
         }

         // One input item is used per conversion, and the slot is cleared once it reaches zero.
         --this.slots[0].count;
         if(this.slots[0].count <= 0) {
            this.slots[0] = null;
         }
      }

   }

   /**
    * Burn time in ticks; null and non-fuel items give 0, which isItemFuel and tick treat as no
    * fuel.
    */
   public static int getItemBurnTime(ItemStack itemstack) {
      if(itemstack == null) {
         return 0;
      } else {
         Item item = itemstack.getItem();
         // Block items are tested first: wooden slab 150, any wood-material block 300, coal block
         // 16000; the slab test comes first and so takes precedence.
         if(item instanceof BlockPlacingItem && Config.getBlockFromItem(item) != Blocks.air) {
            Config block = Config.getBlockFromItem(item);
            if(block == Blocks.woodenSlab) {
               return 150;
            }

            if(block.getMaterial() == Material.wood) {
               return 300;
            }

            if(block == Blocks.coalBlock) {
               return 16000;
            }
         }

         // Other items: tools, swords and hoes whose material name equals strings[0] give 200,
         // stick 100, coal 1600, lava bucket 20000, sapling 100, blaze rod 2400 and anything else
         // 0.
         return item instanceof ToolItem && ((ToolItem)item).getMaterialName().equals(strings[0])?200:(item instanceof SwordItem && ((SwordItem)item).getMaterialName().equals(strings[0])?200:(item instanceof HoeItem && ((HoeItem)item).getMaterialName().equals(strings[0])?200:(item == Items.stick?100:(item == Items.coal?1600:(item == Items.lavaBucket?20000:(item == Item.getItemFromBlock(Blocks.sapling)?100:(item == Items.blazeRod?2400:0)))))));
      }
   }

   public static boolean isItemFuel(ItemStack itemstack) {
      return getItemBurnTime(itemstack) > 0;
   }

   @Override
   public boolean isUsableByPlayer(PlayerEntity entityplayer) {
      // Refuses access when this entity is no longer the one stored at its position; otherwise
      // allows players within 8 blocks of the block centre, since 64 is 8 squared.
      return this.world.getTileEntity(this.pos) != this?false:entityplayer.getDistanceSq((double)this.pos.getX() + 0.5D, (double)this.pos.getY() + 0.5D, (double)this.pos.getZ() + 0.5D) <= 64.0D;
   }

   @Override
   public void openInventory(PlayerEntity entityplayer) {
   }

   @Override
   public void closeInventory(PlayerEntity entityplayer) {
   }

   @Override
   public boolean isItemValidForSlot(int i, ItemStack itemstack) {
      // Output slot 2 accepts nothing, input slot 0 accepts anything, and fuel slot 1 accepts only
      // fuel or what FuelSlot.isBucket accepts.
      return i == 2?false:(i != 1?true:isItemFuel(itemstack) || FuelSlot.isBucket(itemstack));
   }

   @Override
   public int[] getSlotsForFace(Direction2 direction) {
      // Bottom exposes output then fuel, top exposes the input, and every other face exposes the
      // fuel slot.
      return direction == Direction2.DOWN?slotsBottom:(direction == Direction2.UP?slotsTop:slotsSide);
   }

   @Override
   public boolean canInsertItem(int i, ItemStack itemstack, Direction2 direction) {
      // Insertion follows isItemValidForSlot for every face.
      return this.isItemValidForSlot(i, itemstack);
   }

   @Override
   public boolean canExtractItem(int i, ItemStack itemstack, Direction2 direction) {
      // From below, the fuel slot gives up only water buckets or empty buckets; every other slot
      // and face allows extraction.
      if(direction == Direction2.DOWN && i == 1) {
         Item item = itemstack.getItem();
         if(item != Items.waterBucket && item != Items.bucket) {
            return false;
         }
      }

      return true;
   }

   @Override
   public String getGuiId() {
      return strings[2];
   }

   @Override
   public Container createContainer(Inventory inventoryplayer, PlayerEntity entityplayer) {
      // Each call builds a new FurnaceMenu bound to the player's inventory and this entity.
      return new FurnaceMenu(inventoryplayer, this);
   }

   @Override
   public int getField(int i) {
      // Index order matches getFieldCount's 4 fields; any other index reads as 0.
      switch(i) {
      case 0:
         return this.burnTime;
      case 1:
         return this.currentBurnTime;
      case 2:
         return this.cookTime;
      case 3:
         return this.totalCookTime;
      default:
         return 0;
      }
   }

   @Override
   public void setField(int i, int j) {
      int control = Config.controlFlag;
      // Indexes follow getField's order; values outside 0..3 match no case and change nothing.
      switch(i) {
      case 0:
         this.burnTime = j;
         if(control == 0) {
            break;
         }
      case 1:
         this.currentBurnTime = j;
         if(control == 0) {
            break;
         }
      case 2:
         this.cookTime = j;
         if(control == 0) {
            break;
         }
      case 3:
         this.totalCookTime = j;
      }

   }

   @Override
   public int getFieldCount() {
      return 4;
   }

   @Override
   public void clear() {
      int control = Config.controlFlag;
      for(int i = 0; i < this.slots.length; ++i) {
         this.slots[i] = null;
         if(control != 0) {
            break;
         }
      }

   }

   static {
      String[] decoded = new String[9];
      String constant = null;

      // XOR-decodes each entry with a five-value key; the first one is the single constant, the rest fill the array
      for(int index = -1; index < decoded.length; ++index) {
         char[] chars = "".toCharArray();
         int pos = 0;

         while (pos < chars.length) {
            int key;
            switch(pos % 5) {
            case 0:
               key = 31;
               break;
            case 1:
               key = 106;
               break;
            case 2:
               key = 67;
               break;
            case 3:
               key = 23;
               break;
            default:
               key = 86;
            }

            chars[pos] = (char)(chars[pos] ^ key);
            ++pos;
         }

         String value = (new String(chars)).intern();
         if(index < 0) {
            constant = value;
         } else {
            decoded[index] = value;
         }
      }

      stringConst = constant;
      strings = decoded;
      // Face slot tables: top holds input 0, bottom holds output 2 then fuel 1, and the sides hold
      // fuel 1.
      slotsTop = new int[]{0};
      slotsBottom = new int[]{2, 1};
      slotsSide = new int[]{1};
   }
}
