/*
 * Defines a wool-bearing animal whose fleece color and sheared state share one byte in
 * data-watcher slot 16. Shearing, regrowth, saving, loading, spawning and breeding all read and
 * write that byte through the paired getter and setter methods. An eat-grass goal drives a tick
 * counter: the server copies it on each AI update, while the client sets it to 40 on status 10 and
 * counts it down, and the head-animation methods read it. Child colors come from a recipe lookup
 * over a private two-slot dye inventory. A static initializer fills the lookup strings used as
 * save keys and sound names, and a per-color RGB table.
 */
package unnamed;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.Random;

public class Creature extends AnimalEntity {
   /**
    * A 2-by-1 crafting grid used only by pickChildColor to ask the recipe registry what the two
    * parents' colors combine into. The constructor fills both slots so that method can always read
    * them.
    */
   private final CraftingInventory breedingInventory = new CraftingInventory(new InventoryListener(this), 2, 1);
   /**
    * An EnumMap keyed by fleece color, filled once in the static initializer. getFleeceRgb returns
    * the stored arrays themselves, so a caller that changes an element changes it for every
    * reader.
    */
   private static final Map FLEECE_RGB = Maps.newEnumMap(Enchantments.class);
   /**
    * Eating animation counter: 0 means idle, and 40 is the value set when eating starts.
    */
   private int eatTicks;
   /**
    * Held in a field, rather than only added to the task list, so updateSubclassAI can read its
    * tick count.
    */
   private EatGrassGoal eatGrassGoal = new EatGrassGoal(this);
   private static final String KEY_NAME;
   /**
    * Indices 0 and 1 are save keys, 2 is the ambient, hurt and death sound, 3 is the step sound,
    * and 4 is the shear sound.
    */
   private static final String[] LOOKUP_STRINGS;

   // XOR-decodes an obfuscated string constant
   private static final String decode(String encoded) {
      // Each character is XORed with one of five keys chosen by its position modulo 5; for
      // example, position 7 uses the remainder-2 key. Applying the routine twice restores the
      // input.
      char[] chars = encoded.toCharArray();

      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
         case 0:
            key = 77;
            break;
         case 1:
            key = 8;
            break;
         case 2:
            key = 23;
            break;
         case 3:
            key = 28;
            break;
         default:
            key = 69;
         }

         chars[index] ^= (char)key;
      }

      return (new String(chars)).intern();
   }

   public static float[] getFleeceRgb(Enchantments color) {
      // Returns null for any color the static initializer did not put into the map.
      return (float[])FLEECE_RGB.get(color);
   }

   public Creature(World2 world) {
      super(world);
      this.setSize(0.9F, 1.3F);
      ((PathingMob)this.getNavigator()).setPathFlagA(true);
      this.tasks.add(0, new FloatGoal(this));
      this.tasks.add(1, new MoveToBlockGoal(this, 1.25D));
      this.tasks.add(2, new EffectTargetGoal(this, 1.0D));
      this.tasks.add(3, new AITemptGoal(this, 1.1D, Items.TEMPT_FOOD, false));
      this.tasks.add(4, new BreedGoal(this, 1.1D));
      this.tasks.add(5, this.eatGrassGoal);
      this.tasks.add(6, new FollowGoal2(this, 1.0D));
      this.tasks.add(7, new WatchClosestTask(this, PlayerEntity.class, 6.0F));
      this.tasks.add(8, new LookIdleGoal(this));
      // Both slots get a dye stack at damage 0 so that pickChildColor can call setDamage on them
      // without a null check.
      this.breedingInventory.setInventorySlotContents(0, new ItemStack(Items.DYE, 1, 0));
      this.breedingInventory.setInventorySlotContents(1, new ItemStack(Items.DYE, 1, 0));
   }

   @Override
   protected void updateSubclassAI() {
      // Server side: mirrors the goal's counter each AI update so the animation getters see the
      // current value.
      this.eatTicks = this.eatGrassGoal.getEatTicks();
      super.updateSubclassAI();
   }

   @Override
   public void updateMovementState() {
      // Only the client counts down, from the 40 set in handleStatusUpdate, clamped so it never
      // goes below 0.
      if (this.world.isRemote) {
         this.eatTicks = Math.max(0, this.eatTicks - 1);
      }

      super.updateMovementState();
   }

   @Override
   protected void registerAttributes() {
      super.registerAttributes();
      this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(8.0D);
      this.getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.23000000417232513D);
   }

   @Override
   protected void entityInit() {
      super.entityInit();
      // Registers slot 16 at 0 (not sheared, color id 0). This must run before any getFleeceColor
      // or isSheared read of the slot.
      this.dataWatcher.set(16, new Byte((byte)0));
   }

   @Override
   protected void dropLoot(boolean recentlyHit, int lootingLevel) {
      int flag = Config.controlFlag;
      if (!this.isSheared()) {
         this.entityDropItem(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, this.getFleeceColor().getId()), 0.0F);
      }

      // Amount per drop is 1 to 2 plus 0 to lootingLevel; with looting 2, for example, 1 to 4
      // pieces of meat.
      int count = this.rand.nextInt(2) + 1 + this.rand.nextInt(1 + lootingLevel);

      for(int index = 0; index < count; ++index) {
         // A burning animal drops cooked meat instead of raw.
         if (this.isBurning()) {
            this.dropItem(Items.COOKED_MEAT, 1);
            if (flag != 0) {
               this.dropItem(Items.RAW_MEAT, 1);
            }
         } else {
            this.dropItem(Items.RAW_MEAT, 1);
         }

         if (flag != 0) {
            break;
         }
      }

   }

   @Override
   protected Item getLootTable() {
      return Item.fromBlock(Blocks.WOOL);
   }

   @Override
   public void handleStatusUpdate(byte status) {
      // Status 10 starts the client-side eat animation. When Config.controlFlag is 0 it returns
      // without passing the status to the superclass.
      if (status == 10) {
         this.eatTicks = 40;
         if (Config.controlFlag == 0) {
            return;
         }
      }

      super.handleStatusUpdate(status);
   }

   public float getEatProgress(float partialTicks) {
      // The value ramps 0 to 1 over the first 4 ticks after the start at 40, holds 1 from 36 down
      // to 4, then ramps back to 0. For example, eatTicks 38 with partialTicks 0 gives
      // -((38-40)-0)/4 = 0.5, and eatTicks 2 with partialTicks 0.5 gives 1.5/4 = 0.375.
      return this.eatTicks <= 0 ? 0.0F : (this.eatTicks >= 4 && this.eatTicks <= 36 ? 1.0F : (this.eatTicks < 4 ? ((float)this.eatTicks - partialTicks) / 4.0F : -((float)(this.eatTicks - 40) - partialTicks) / 4.0F));
   }

   public float getHeadEatAngle(float partialTicks) {
      // During the middle of eating, a sine wobble is added around a fixed downward angle. At
      // eatTicks 20 and partialTicks 0, progress is 16/32 = 0.5.
      if (this.eatTicks > 4 && this.eatTicks <= 36) {
         float progress = ((float)(this.eatTicks - 4) - partialTicks) / 32.0F;
         return 0.62831855F + 0.2199115F * MathHelper.sin(progress * 28.7F);
      } else {
         // Outside eating, the pitch is converted from degrees to radians (57.295776 degrees per
         // radian).
         return this.eatTicks > 0 ? 0.62831855F : this.rotationPitch / 57.295776F;
      }
   }

   @Override
   public boolean interactSpecial(PlayerEntity player) {
      int flag = Config.controlFlag;
      ItemStack held = player.inventory.getCurrentItem();
      // Shearing needs shears in hand and an adult animal that is not already sheared; otherwise
      // only the superclass handles the click.
      if (held != null && held.getItem() == Items.SHEARS && !this.isSheared() && !this.isBaby()) {
         shear: {
            if (!this.world.isRemote) {
               this.setSheared(true);
               // Drops 1 to 3 wool items in the fleece's color, each with a small random upward
               // and sideways push.
               int count = 1 + this.rand.nextInt(3);

               for(int index = 0; index < count; ++index) {
                  ItemPickup drop = this.entityDropItem(new ItemStack(Item.fromBlock(Blocks.WOOL), 1, this.getFleeceColor().getId()), 1.0F);
                  drop.motionY += (double)(this.rand.nextFloat() * 0.05F);
                  drop.motionX += (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.1F);
                  drop.motionZ += (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.1F);
                  if (flag != 0) {
                     break shear;
                  }
               }
            }

            // The shears lose 1 durability on both client and server, but wool drops and the
            // sheared flag change only on the server.
            held.damageItem(1, player);
         }

         this.playSound(LOOKUP_STRINGS[4], 1.0F, 1.0F);
      }

      // The superclass interaction runs in every case, sheared or not.
      return super.interactSpecial(player);
   }

   @Override
   public void writeToNbt(CompoundTag tag) {
      super.writeToNbt(tag);
      // Both fields are written after the superclass data, under the same keys that readFromNbt
      // reads back.
      tag.setBoolean(LOOKUP_STRINGS[0], this.isSheared());
      tag.setByte(LOOKUP_STRINGS[1], (byte)this.getFleeceColor().getId());
   }

   @Override
   public void readFromNbt(CompoundTag tag) {
      super.readFromNbt(tag);
      this.setSheared(tag.getBoolean(LOOKUP_STRINGS[0]));
      // The color is stored as a byte id, which setFleeceColor masks to its low 4 bits.
      this.setFleeceColor(Enchantments.byId(tag.getByte(LOOKUP_STRINGS[1])));
   }

   @Override
   protected String getAmbientSound() {
      return LOOKUP_STRINGS[2];
   }

   @Override
   protected String getHurtSound() {
      return LOOKUP_STRINGS[2];
   }

   @Override
   protected String getDeathSound() {
      return LOOKUP_STRINGS[2];
   }

   @Override
   protected void playStepSound(BlockPos pos, Config block) {
      this.playSound(LOOKUP_STRINGS[3], 0.15F, 1.0F);
   }

   // Low four bits of watcher slot 16 hold the fleece color
   public Enchantments getFleeceColor() {
      return Enchantments.byId(this.dataWatcher.getByte(16) & 15);
   }

   public void setFleeceColor(Enchantments color) {
      byte current = this.dataWatcher.getByte(16);
      // Masking with 240 keeps the sheared bit and the other high bits. For example, current 0x13
      // with color id 5 becomes 0x15.
      this.dataWatcher.update(16, Byte.valueOf((byte)(current & 240 | color.getId() & 15)));
   }

   // Bit 0x10 of watcher slot 16 marks the sheared state
   public boolean isSheared() {
      return (this.dataWatcher.getByte(16) & 16) != 0;
   }

   public void setSheared(boolean sheared) {
      byte current = this.dataWatcher.getByte(16);
      if (sheared) {
         // Setting the flag ORs in 0x10 and leaves the color bits untouched.
         this.dataWatcher.update(16, Byte.valueOf((byte)(current | 16)));
         if (Config.controlFlag == 0) {
            return;
         }
      }

      // AND with -17 (all bits except 0x10) clears only the sheared bit, so 0x15 becomes 0x05.
      this.dataWatcher.update(16, Byte.valueOf((byte)(current & -17)));
   }

   public static Enchantments randomFleeceColor(Random random) {
      int roll = random.nextInt(100);
      // Odds per roll: 0 to 4 give black (5%), 5 to 9 gray, 10 to 14 light gray, 15 to 17 brown
      // (3%). Otherwise a second 1-in-500 draw gives pink, else white. For example, roll 16 gives
      // brown.
      return roll < 5 ? Enchantments.BLACK : (roll < 10 ? Enchantments.GRAY : (roll < 15 ? Enchantments.LIGHT_GRAY : (roll < 18 ? Enchantments.BROWN : (random.nextInt(500) == 0 ? Enchantments.PINK : Enchantments.WHITE))));
   }

   public Creature createChild(AbstractPowerCart mate) {
      // The mate must be a Creature, or the cast throws ClassCastException.
      Creature partner = (Creature)mate;
      Creature child = new Creature(this.world);
      child.setFleeceColor(this.pickChildColor(this, partner));
      return child;
   }

   public void eatGrassBonus() {
      // Eating grass regrows the wool, and a baby also gets 60 growth.
      this.setSheared(false);
      if (this.isBaby()) {
         this.addGrowth(60);
      }

   }

   @Override
   public EntityData finalizeSpawn(ServerDifficulty difficulty, EntityData data) {
      EntityData result = super.finalizeSpawn(difficulty, data);
      // Overrides whatever color the superclass spawn logic left, using the world's random source.
      this.setFleeceColor(randomFleeceColor(this.world.random));
      return result;
   }

   private Enchantments pickChildColor(AnimalEntity first, AnimalEntity second) {
      int firstColor = ((Creature)first).getFleeceColor().getIndex();
      int secondColor = ((Creature)second).getFleeceColor().getIndex();
      // The grid's two dye stacks carry each parent's color index as damage before the recipe
      // lookup. The stacks are reused and overwritten on every call.
      this.breedingInventory.getStackInSlot(0).setDamage(firstColor);
      this.breedingInventory.getStackInSlot(1).setDamage(secondColor);
      ItemStack result = RecipeRegistry.getInstance().findResult(this.breedingInventory, ((Creature)first).world);
      int childColor;
      if (result != null && result.getItem() == Items.DYE) {
         childColor = result.getRawDamage();
         if (Config.controlFlag != 0) {
            childColor = this.world.random.nextBoolean() ? firstColor : secondColor;
         }
      } else {
         // If no recipe matches, or the result is not a dye, the child copies one parent at random
         // with equal odds.
         childColor = this.world.random.nextBoolean() ? firstColor : secondColor;
      }

      return Enchantments.byIdChecked(childColor);
   }

   @Override
   public float getEyeHeight() {
      // With the height of 1.3 set in the constructor, the eye height is 1.235.
      return 0.95F * this.height;
   }

   static {
      String[] strings = new String[5];
      String[] target = strings;
      int slot = 0;
      String current = decode("");
      // Runs as a small state machine. Step 4 stores KEY_NAME, then the default branch fills slot
      // 0 and steps 0, 1 and 2 fill slots 1 to 3. Step 3 fills slot 4, publishes the array, builds
      // the RGB table and exits the loop.
      int step = 4;
      String keyName = null;
      String[] lookupStrings = null;

      loading:
      while(true) {
         switch(step) {
         case 0:
            target[slot] = current;
            target = strings;
            slot = 2;
            current = decode("");
            step = 1;
            continue loading;
         case 1:
            target[slot] = current;
            target = strings;
            slot = 3;
            current = decode("");
            step = 2;
            continue loading;
         case 2:
            target[slot] = current;
            target = strings;
            slot = 4;
            current = decode("");
            step = 3;
            continue loading;
         case 3:
            target[slot] = current;
            lookupStrings = strings;
            FLEECE_RGB.put(Enchantments.WHITE, new float[]{1.0F, 1.0F, 1.0F});
            FLEECE_RGB.put(Enchantments.ORANGE, new float[]{0.85F, 0.5F, 0.2F});
            FLEECE_RGB.put(Enchantments.MAGENTA, new float[]{0.7F, 0.3F, 0.85F});
            FLEECE_RGB.put(Enchantments.LIGHT_BLUE, new float[]{0.4F, 0.6F, 0.85F});
            FLEECE_RGB.put(Enchantments.YELLOW, new float[]{0.9F, 0.9F, 0.2F});
            FLEECE_RGB.put(Enchantments.LIME, new float[]{0.5F, 0.8F, 0.1F});
            FLEECE_RGB.put(Enchantments.PINK, new float[]{0.95F, 0.5F, 0.65F});
            FLEECE_RGB.put(Enchantments.GRAY, new float[]{0.3F, 0.3F, 0.3F});
            FLEECE_RGB.put(Enchantments.LIGHT_GRAY, new float[]{0.6F, 0.6F, 0.6F});
            FLEECE_RGB.put(Enchantments.CYAN, new float[]{0.3F, 0.5F, 0.6F});
            FLEECE_RGB.put(Enchantments.PURPLE, new float[]{0.5F, 0.25F, 0.7F});
            FLEECE_RGB.put(Enchantments.BLUE, new float[]{0.2F, 0.3F, 0.7F});
            FLEECE_RGB.put(Enchantments.BROWN, new float[]{0.4F, 0.3F, 0.2F});
            FLEECE_RGB.put(Enchantments.GREEN, new float[]{0.4F, 0.5F, 0.2F});
            FLEECE_RGB.put(Enchantments.RED, new float[]{0.6F, 0.2F, 0.2F});
            FLEECE_RGB.put(Enchantments.BLACK, new float[]{0.1F, 0.1F, 0.1F});
            break loading;
         case 4:
            keyName = current;
            current = decode("");
            step = -1;
            continue loading;
         default:
            target[slot] = current;
            target = strings;
            slot = 1;
            current = decode("");
            step = 0;
            continue loading;
         }
      }

      KEY_NAME = keyName;
      LOOKUP_STRINGS = lookupStrings;
   }
}
