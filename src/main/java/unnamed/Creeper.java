/*
 * Runs a hostile mob that builds up a swell counter and explodes once it reaches maxSwell. Swell
 * direction, the powered flag and the ignited flag live in data watcher slots 16, 17 and 18, while
 * swell and lastSwell are plain fields that onUpdate advances each tick. Ignition, whether from
 * NBT or from the igniter item, pins the direction at 1. Lightning sets the powered flag, which
 * doubles the blast radius in explode. A death can drop a random item from an id range, or a head
 * when a powered creeper that may still charge caused it.
 */
package unnamed;

public class Creeper extends Monster {
   private int lastSwell;
   private int swell;
   /**
    * Ticks from zero swell to the explosion at direction 1; also the cap on swell and the base of
    * the divisor in getFlashIntensity.
    */
   private int maxSwell = 30;
   private int explosionRadius = 3;
   /**
    * Head drops this creeper has caused while powered; canCharge allows only one.
    */
   private int chargeCount = 0;
   private static final String lookupKey;
   private static final String[] keyNames;

   public Creeper(World2 world) {
      super(world);
      this.tasks.add(1, new FloatGoal(this));
      this.tasks.add(2, new SwellGoal(this));
      this.tasks.add(2, attackGoal);
      this.tasks.add(3, new AvoidGoal(this, new AvoidSelector(this), 6.0F, 1.0D, 1.2D));
      this.tasks.add(4, new MeleeAttackGoal(this, 1.0D, false));
      this.tasks.add(5, new FollowGoal2(this, 0.8D));
      this.tasks.add(6, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
      this.tasks.add(6, new LookIdleGoal(this));
      this.targetTasks.add(1, new NearestTargetAI(this, PlayerEntity.class, true));
      this.targetTasks.add(2, new HurtByTargetGoal(this, false));
   }

   @Override
   protected void registerAttributes() {
      super.registerAttributes();
      this.getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.25D);
   }

   @Override
   public int getMaxFallHeight() {
      // Without a target the limit is 3; with one it grows with health, e.g. health 20 gives 3 +
      // 19 = 22.
      return this.getAttackTarget() == null?3:3 + (int)(this.getHealth() - 1.0F);
   }

   @Override
   public void onFallDamage(float distance, float damageMultiplier) {
      super.onFallDamage(distance, damageMultiplier);
      // Each block fallen adds 1.5 swell, truncated: a 10-block fall from 0 gives 15.
      this.swell = (int)((float)this.swell + distance * 1.5F);
      // Capping at maxSwell - 5 (25 by default) means a fall alone never reaches the explosion
      // check in onUpdate.
      if(this.swell > this.maxSwell - 5) {
         this.swell = this.maxSwell - 5;
      }

   }

   @Override
   protected void entityInit() {
      super.entityInit();
      // Slot 16 starts at -1, which makes onUpdate shrink the swell; slots 17 and 18 start at 0,
      // meaning not powered and not ignited.
      this.dataWatcher.set(16, Byte.valueOf((byte) -1));
      this.dataWatcher.set(17, Byte.valueOf((byte)0));
      this.dataWatcher.set(18, Byte.valueOf((byte)0));
   }

   @Override
   public void writeToNbt(CompoundTag tagCompound) {
      super.writeToNbt(tagCompound);
      // The powered entry is written only when slot 17 holds 1.
      if(this.dataWatcher.getByte(17) == 1) {
         tagCompound.setBoolean(keyNames[2], true);
      }

      tagCompound.setShort(keyNames[0], (short)this.maxSwell);
      tagCompound.setByte(keyNames[3], (byte)this.explosionRadius);
      tagCompound.setBoolean(keyNames[1], this.isIgnited());
   }

   @Override
   public void readFromNbt(CompoundTag tagCompund) {
      super.readFromNbt(tagCompund);
      this.dataWatcher.update(17, Byte.valueOf((byte)(tagCompund.getBoolean(keyNames[2])?1:0)));
      // Each field is read only when hasKey reports its entry with type 99; otherwise the defaults
      // of 30 and 3 stay.
      if(tagCompund.hasKey(keyNames[0], 99)) {
         this.maxSwell = tagCompund.getShort(keyNames[0]);
      }

      if(tagCompund.hasKey(keyNames[3], 99)) {
         this.explosionRadius = tagCompund.getByte(keyNames[3]);
      }

      if(tagCompund.getBoolean(keyNames[1])) {
         this.ignite();
      }

   }

   @Override
   public void onUpdate() {
      if(this.isAlive()) {
         // lastSwell keeps the value from before this tick's change, so getFlashIntensity can
         // interpolate between the two.
         this.lastSwell = this.swell;
         if(this.isIgnited()) {
            // Setting direction 1 again every tick keeps an ignited creeper swelling even if
            // setSwellDirection(-1) is called elsewhere.
            this.setSwellDirection(1);
         }

         int direction = this.getSwellDirection();
         if(direction > 0 && this.swell == 0) {
            this.playSound(keyNames[4], 1.0F, 0.5F);
         }

         // Direction -1 shrinks the swell, which is clamped at 0. At direction 1 with maxSwell 30,
         // the creeper explodes 30 ticks after starting from 0.
         this.swell += direction;
         if(this.swell < 0) {
            this.swell = 0;
         }

         if(this.swell >= this.maxSwell) {
            this.swell = this.maxSwell;
            this.explode();
         }
      }

      super.onUpdate();
   }

   @Override
   protected String getHurtSound() {
      return keyNames[6];
   }

   @Override
   protected String getDeathSound() {
      return keyNames[7];
   }

   @Override
   public void onDeathEvent(DamageSource cause) {
      super.onDeathEvent(cause);
      // When the source entity is an ES, one item drops with its id picked uniformly from first to
      // last inclusive, since nextInt(last - first + 1) yields 0 to last - first.
      if(cause.getSourceEntity() instanceof ES) {
         int first = Item.getIdFromItem(Items.DROP_RANGE_START);
         int last = Item.getIdFromItem(Items.DROP_RANGE_END);
         this.dropItem(Item.getItemById(first + this.rand.nextInt(last - first + 1)), 1);
         // With Config.controlFlag at 0, the head check below is skipped in this case.
         if(Config.controlFlag == 0) {
            return;
         }
      }

      // A head drops only if a different, powered creeper caused the death and may still charge;
      // incrementCharges then turns its canCharge false.
      if(cause.getSourceEntity() instanceof Creeper && cause.getSourceEntity() != this && ((Creeper)cause.getSourceEntity()).isPowered() && ((Creeper)cause.getSourceEntity()).canCharge()) {
         ((Creeper)cause.getSourceEntity()).incrementCharges();
         this.entityDropItem(new ItemStack(Items.HEAD, 1, 4), 0.0F);
      }

   }

   @Override
   public boolean attackEntityAsMob(Entity3 target) {
      return true;
   }

   public boolean isPowered() {
      return this.dataWatcher.getByte(17) == 1;
   }

   public float getFlashIntensity(float partialTicks) {
      // Interpolates the swell by partialTicks and scales it by maxSwell - 2: lastSwell 10, swell
      // 11 and partialTicks 0.5 give 10.5 / 28 = 0.375. The value passes 1 in the last ticks
      // before the blast.
      return ((float)this.lastSwell + (float)(this.swell - this.lastSwell) * partialTicks) / (float)(this.maxSwell - 2);
   }

   @Override
   protected Item getLootTable() {
      return Items.DEFAULT_DROP;
   }

   public int getSwellDirection() {
      return this.dataWatcher.getByte(16);
   }

   public void setSwellDirection(int state) {
      this.dataWatcher.update(16, Byte.valueOf((byte)state));
   }

   @Override
   public void onStruckByLightning(LightningBolt lightningBolt) {
      super.onStruckByLightning(lightningBolt);
      this.dataWatcher.update(17, Byte.valueOf((byte)1));
   }

   @Override
   protected boolean interactSpecial(PlayerEntity player) {
      ItemStack itemstack = player.inventory.getCurrentItem();
      if(itemstack != null && itemstack.getItem() == Items.IGNITER) {
         // The sound and the arm swing happen on both sides, but ignition and item wear happen
         // only on the server, so the client falls through to the parent's result.
         this.world.playSoundAt(this.posX + 0.5D, this.posY + 0.5D, this.posZ + 0.5D, keyNames[8], 1.0F, this.rand.nextFloat() * 0.4F + 0.8F);
         player.swingArm();
         if(!this.world.isRemote) {
            this.ignite();
            itemstack.damageItem(1, player);
            return true;
         }
      }

      return super.interactSpecial(player);
   }

   private void explode() {
      if(!this.world.isRemote) {
         boolean flag = this.world.getGameRules().getBoolean(keyNames[5]);
         // Powered doubles the radius, e.g. 3 becomes 6.0; the game rule read above is passed as
         // the last argument of createExplosion.
         float f = this.isPowered()?2.0F:1.0F;
         this.world.createExplosion(this, this.posX, this.posY, this.posZ, (float)this.explosionRadius * f, flag);
         this.setDead();
      }

   }

   public boolean isIgnited() {
      return this.dataWatcher.getByte(18) != 0;
   }

   public void ignite() {
      this.dataWatcher.update(18, Byte.valueOf((byte)1));
   }

   public boolean canCharge() {
      // Allows at most one charge per creeper, and only while the game rule at keyNames[9] is
      // true.
      return this.chargeCount < 1 && this.world.getGameRules().getBoolean(keyNames[9]);
   }

   public void incrementCharges() {
      ++this.chargeCount;
   }

   // Decodes the masked string constants: each character is XOR-ed with a five-value repeating mask.
   static {
      String[] encoded = new String[]{"", "", "", "", "", "", "", "", "", "", ""};
      String[] keys = new String[10];
      String key = null;
      for(int n = 0; n < encoded.length; ++n) {
         char[] chars = encoded[n].toCharArray();
         int index = 0;
         while (index < chars.length) {
            int mask;
            switch(index % 5) {
            case 0:
               mask = 39;
               break;
            case 1:
               mask = 109;
               break;
            case 2:
               mask = 33;
               break;
            case 3:
               mask = 120;
               break;
            default:
               mask = 123;
               break;
            }

            chars[index] = (char)(chars[index] ^ mask);
            ++index;
         }

         String value = new String(chars).intern();
         // Entry 0 becomes lookupKey and entry n becomes keyNames[n - 1], so keyNames[k] comes
         // from encoded[k + 1].
         if(n == 0) {
            key = value;
         } else {
            keys[n - 1] = value;
         }
      }

      lookupKey = key;
      keyNames = keys;
   }
}
