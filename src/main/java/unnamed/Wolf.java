/*
 * Implements a tameable wolf mob. The constructor wires its goal and targeting priorities,
 * attribute methods set health, speed and damage by tamed state, and interactSpecial handles
 * feeding, dyeing, sitting and bone taming. Shared state lives in dataWatcher slots: 16 holds flag
 * bits with bit 2 for sitting, 18 mirrors health, 19 holds begging and 20 holds the collar color.
 * The server starts the post-water shake and broadcasts status 8, which handleStatusUpdate
 * mirrors. updateAnimation advances the shake timer, and the angle getters interpolate it with
 * partialTicks.
 */
package unnamed;

public class Wolf extends TameableEntity {
	/**
	 * Eases toward 1 while begging and toward 0 otherwise, and prevHeadTilt keeps the previous
	 * tick's value for interpolation.
	 */
	private float headTilt;
	private float prevHeadTilt;
	/**
	 * shaking marks that the wolf got wet, and shakeStarted marks that the shake timer is actually
	 * running.
	 */
	private boolean shaking;
	private boolean shakeStarted;
	/**
	 * Shake progress, advanced by 0.05 per animation tick and cleared once the previous value
	 * reaches 2.0.
	 */
	private float shakeTimer;
	private float prevShakeTimer;
	private static final String EXTRA_KEY;
	/**
	 * Decoded strings, used as NBT keys at indexes 0 and 1 and as sound names at indexes 2 to 9.
	 */
	private static final String[] SOUND_KEYS;

public Wolf(World2 world) {
      super(world);
      // The hitbox is 0.6 wide and 0.8 tall, and getEyeHeight derives from this height.
      this.setSize(0.6F, 0.8F);
      ((PathingMob)this.getNavigator()).setPathFlagA(true);
      // Goals are ordered by priority number. The inherited sitGoal is placed at 2, ahead of
      // fleeing, attacking and following.
      this.tasks.add(1, new FloatGoal(this));
      this.tasks.add(2, this.sitGoal);
      this.tasks.add(3, new FleeGoal(this, 0.4F));
      this.tasks.add(4, new MeleeAttackGoal(this, 1.0D, true));
      this.tasks.add(5, new FollowOwnerGoal(this, 1.0D, 10.0F, 2.0F));
      this.tasks.add(6, new EffectTargetGoal(this, 1.0D));
      this.tasks.add(7, new FollowGoal2(this, 1.0D));
      this.tasks.add(8, new LookAtPlayerGoal(this, 8.0F));
      this.tasks.add(9, new WatchClosestTask(this, PlayerEntity.class, 8.0F));
      this.tasks.add(9, new LookIdleGoal(this));
      // Targeting starts with defending the owner and ends with AnimalEntity targets filtered by
      // TargetPredicate and then ES targets.
      this.targetTasks.add(1, new OwnerHurtByTargetGoal(this));
      this.targetTasks.add(2, new PathFollowTask(this));
      this.targetTasks.add(3, new HurtByTargetGoal(this, true));
      this.targetTasks.add(4, new NearestAttackableTargetGoal(this, AnimalEntity.class, false, new TargetPredicate(this)));
      this.targetTasks.add(5, new NearestTargetAI(this, ES.class, false));
      // Starts untamed, which through setTamed also sets max health 8 and attack damage 4.0.
      this.setTamed(false);
   }

   @Override
   protected void registerAttributes() {
      super.registerAttributes();
      // 0.30000001192092896 is the float 0.3 widened to double.
      this.getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.30000001192092896D);
      // Tamed wolves get 20 max health and untamed ones 8. With Config.ENABLED nonzero, the tamed
      // value is overwritten back to 8.
      if (this.isTamed()) {
         this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(20.0D);
         if (Config.ENABLED != 0) {
            this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(8.0D);
         }
      } else {
         this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(8.0D);
      }

      // Attack damage is registered here before it is set. setTamed later replaces this 2.0 with
      // 4.0.
      this.getAttributeMap().register(Attributes.ATTACK_DAMAGE);
      this.getAttributeInstance(Attributes.ATTACK_DAMAGE).setBaseValue(2.0D);
   }

   @Override
   public void setOwner(LivingEntity target) {
      super.setOwner(target);
      // A null target makes the wolf stand, and with Config.ENABLED zero the method returns before
      // the tamed check.
      if (target == null) {
         this.setSitting(false);
         if (Config.ENABLED == 0) {
            return;
         }
      }

      // A non-null target on an untamed wolf makes it sit.
      if (!this.isTamed()) {
         this.setSitting(true);
      }

   }

   @Override
   protected void updateSubclassAI() {
      // Copies current health into slot 18 on every call. getAmbientSound, getTailRotation and the
      // feeding check in interactSpecial read that slot.
      this.dataWatcher.update(18, this.getHealth());
   }

   @Override
   protected void entityInit() {
      super.entityInit();
      // Creates the slots the accessors use: 18 as a Float holding health, 19 as a Byte begging
      // flag starting at 0, and 20 as a Byte collar id starting at the default color's id.
      this.dataWatcher.set(18, new Float(this.getHealth()));
      this.dataWatcher.set(19, new Byte((byte)0));
      this.dataWatcher.set(20, new Byte((byte)Enchantments.DEFAULT.getId()));
   }

   @Override
   protected void playStepSound(BlockPos pos, Config state) {
      this.playSound(SOUND_KEYS[2], 0.15F, 1.0F);
   }

   @Override
   public void writeToNbt(CompoundTag tag) {
      super.writeToNbt(tag);
      // Key 1 stores the sitting flag and key 0 the collar color's metadata byte, and readFromNbt
      // uses the same pairing.
      tag.putBoolean(SOUND_KEYS[1], this.isSitting());
      tag.putByte(SOUND_KEYS[0], (byte)this.getCollarColor().getMetadata());
   }

   @Override
   public void readFromNbt(CompoundTag tag) {
      super.readFromNbt(tag);
      this.setSitting(tag.getBoolean(SOUND_KEYS[1]));
      // The collar color is only restored when its key is present, so a tag without it keeps the
      // entityInit default.
      if (tag.hasKey(SOUND_KEYS[0], 99)) {
         this.setCollarColor(Enchantments.byId(tag.getByte(SOUND_KEYS[0])));
      }

   }

   @Override
   protected String getAmbientSound() {
      // A sitting wolf gives SOUND_KEYS[6]. Otherwise nextInt(3) == 0, one chance in three, picks
      // index 5 for a tamed wolf under 10 health in slot 18 or index 4 for the rest. The other two
      // chances in three give index 3.
      return this.isSitting()
         ? SOUND_KEYS[6]
         : (
               this.rand.nextInt(3) == 0
                  ? (
                        this.isTamed() && this.dataWatcher.getFloat(18) < 10.0F
                           ? SOUND_KEYS[5]
                           : SOUND_KEYS[4]
                     )
                  : SOUND_KEYS[3]
            );
   }

   @Override
   protected String getHurtSound() {
      return SOUND_KEYS[9];
   }

   @Override
   protected String getDeathSound() {
      return SOUND_KEYS[8];
   }

   @Override
   protected float getSoundVolume() {
      return 0.4F;
   }

   @Override
   protected Item getLootTable() {
      return Item.getItemById(-1);
   }

   @Override
   public void updateMovementState() {
      super.updateMovementState();
      // Server only: a wet wolf starts its shake once it stands still on the ground. Status 8
      // tells clients to start theirs in handleStatusUpdate.
      if (!this.world.isRemote && this.shaking && !this.shakeStarted && !this.isMoving() && this.onGround) {
         this.shakeStarted = true;
         this.shakeTimer = 0.0F;
         this.prevShakeTimer = 0.0F;
         this.world.broadcastEntityEffect(this, (byte)8);
      }

      // On the server, a sitting wolf with no owner is made to stand.
      if (!this.world.isRemote && this.getOwner() == null && this.isSitting()) {
         this.setSitting(false);
      }

   }

   @Override
   public void updateAnimation() {
      // When Config.ENABLED is nonzero, several branches below fall through or cut their loops
      // short.
      int enabled = Config.ENABLED;
      super.updateAnimation();
      this.prevHeadTilt = this.headTilt;
      if (this.isBegging()) {
         // Moves 40% of the remaining distance per tick, so from 0 it goes 0.4, 0.64, 0.784 toward
         // 1.
         this.headTilt += (1.0F - this.headTilt) * 0.4F;
         if (enabled != 0) {
            this.headTilt += (0.0F - this.headTilt) * 0.4F;
         }
      } else {
         this.headTilt += (0.0F - this.headTilt) * 0.4F;
      }

      // While the wolf is in water, the shake state is reset every tick, so the shake only runs
      // after it leaves the water.
      if (this.isInWater()) {
         this.shaking = true;
         this.shakeStarted = false;
         this.shakeTimer = 0.0F;
         this.prevShakeTimer = 0.0F;
         if (enabled == 0) {
            return;
         }
      }

      if (this.shaking || this.shakeStarted) {
         if (this.shakeStarted) {
            if (this.shakeTimer == 0.0F) {
               // The shake sound plays once, on the tick the timer is still 0. Its pitch is 1 plus
               // 0.2 times the difference of two random floats, giving a value between 0.8 and
               // 1.2.
               this.playSound(SOUND_KEYS[7], this.getSoundVolume(), (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
            }

            this.prevShakeTimer = this.shakeTimer;
            this.shakeTimer += 0.05F;
            // At 0.05 per tick, the previous value reaches 2.0 after about 40 ticks, and then all
            // shake state clears.
            if (this.prevShakeTimer >= 2.0F) {
               this.shaking = false;
               this.shakeStarted = false;
               this.prevShakeTimer = 0.0F;
               this.shakeTimer = 0.0F;
            }

            if (this.shakeTimer > 0.4F) {
               float baseY = (float)this.getBoundingBox().minY;
               // The particle count follows a sine over the timer. At 0.9 it is sin(0.5π) * 7 = 7,
               // near 1.4 it falls to 0, and beyond that the sine is negative so no particles
               // spawn.
               int count = (int)(MathHelper.sin((this.shakeTimer - 0.4F) * 3.1415927F) * 7.0F);

               for(int i = 0; i < count; ++i) {
                  // Offsets span half the width on either side of the centre, at 0.8 above the
                  // bounding box bottom, and each particle carries the wolf's motion.
                  float dx = (this.rand.nextFloat() * 2.0F - 1.0F) * this.width * 0.5F;
                  float dz = (this.rand.nextFloat() * 2.0F - 1.0F) * this.width * 0.5F;
                  this.world
                     .spawnParticle(
                        EnumParticleTypes.WATER_SPLASH, this.posX + (double)dx, (double)(baseY + 0.8F), this.posZ + (double)dz, this.motionX, this.motionY, this.motionZ,
                        new int[0]
                     );
                  if (enabled != 0) {
                     break;
                  }
               }
            }
         }

      }
   }

   public boolean isShaking() {
      return this.shaking;
   }

   public float getTailAngle(float partialTicks) {
      // Interpolates the shake timer, so a timer of 1.0 gives 0.75 + 1.0 / 2 * 0.25 = 0.875.
      return 0.75F
         + (this.prevShakeTimer + (this.shakeTimer - this.prevShakeTimer) * partialTicks) / 2.0F * 0.25F;
   }

   public float getShakeAngle(float partialTicks, float offset) {
      // offset shifts the point in the shake that is sampled. Dividing by 1.8 maps the timer onto
      // the 0 to 1 range that is clamped below.
      float progress = (this.prevShakeTimer + (this.shakeTimer - this.prevShakeTimer) * partialTicks + offset) / 1.8F;
      if (progress < 0.0F) {
         progress = 0.0F;
         if (Config.ENABLED == 0) {
            return MathHelper.sin(progress * 3.1415927F) * MathHelper.sin(progress * 3.1415927F * 11.0F) * 0.15F * 3.1415927F;
         }
      }

      if (progress > 1.0F) {
         progress = 1.0F;
      }

      // A slow sine bounds a sine eleven times faster, so both ends give 0. At progress 0.5 the
      // result is 1 * sin(5.5π) * 0.15π ≈ -0.471.
      return MathHelper.sin(progress * 3.1415927F) * MathHelper.sin(progress * 3.1415927F * 11.0F) * 0.15F * 3.1415927F;
   }

   public float getInterestedAngle(float partialTicks) {
      // A full tilt of 1 gives 0.15π ≈ 0.471.
      return (this.prevHeadTilt + (this.headTilt - this.prevHeadTilt) * partialTicks)
         * 0.15F
         * 3.1415927F;
   }

   @Override
   public float getEyeHeight() {
      return this.height * 0.8F;
   }

   @Override
   protected int getExperiencePoints(PlayerEntity player) {
      // An angry wolf gives a flat 20 instead of the inherited amount.
      return this.isAngry() ? 20 : super.getExperiencePoints(player);
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      if (this.isInvulnerableTo(source)) {
         return false;
      } else {
         Entity3 attacker = source.getEntity();
         // Any hit that is not ignored by invulnerability makes the sit goal stand the wolf up.
         this.sitGoal.setSitting(false);
         if (attacker != null && !(attacker instanceof PlayerEntity) && !(attacker instanceof EntityArrow)) {
            // Damage from attackers that are neither players nor arrows has 1 added and is then
            // halved, so 9 becomes 5. Damage with no attacker entity keeps its full amount.
            amount = (amount + 1.0F) / 2.0F;
         }

         return super.attackEntityFrom(source, amount);
      }
   }

   @Override
   public boolean attackEntityAsMob(Entity3 target) {
      // The damage attribute is truncated to int, so 4.0 deals 4. Enchantment effects are applied
      // only when the hit lands.
      boolean hit = target.attackEntityFrom(
         DamageSource.causeMobDamage(this), (int)this.getAttributeInstance(Attributes.ATTACK_DAMAGE).getAttributeValue()
      );
      if (hit) {
         this.applyEnchantments(this, target);
      }

      return hit;
   }

   @Override
   public void setTamed(boolean tamed) {
      super.setTamed(tamed);
      if (tamed) {
         this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(20.0D);
         if (Config.ENABLED != 0) {
            this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(8.0D);
         }
      } else {
         this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(8.0D);
      }

      // Tamed and untamed wolves alike get 4.0 attack damage, replacing the 2.0 from
      // registerAttributes.
      this.getAttributeInstance(Attributes.ATTACK_DAMAGE).setBaseValue(4.0D);
   }

   @Override
   public boolean interactSpecial(PlayerEntity player) {
      int enabled = Config.ENABLED;
      // held is null for an empty hand, and the item checks below are guarded against that.
      ItemStack held = player.inventory.getCurrentItem();
      if (this.isTamed()) {
         dyeCheck:
         if (held != null) {
            if (held.getItem() instanceof EdibleItem) {
               EdibleItem food = (EdibleItem)held.getItem();
               // Feeding only works while the health mirrored in slot 18 is below 20.
               if (food.isWolfFood() && this.dataWatcher.getFloat(18) < 20.0F) {
                  // Creative players keep the item, but the slot is still cleared if the count is
                  // already at or below zero.
                  if (!player.abilities.creativeMode) {
                     held.count--;
                  }

                  this.heal(food.getNutrition(held));
                  if (held.count <= 0) {
                     player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack)null);
                  }

                  return true;
               }

               // With Config.ENABLED zero, an edible item that could not be fed skips the dye
               // check.
               if (enabled == 0) {
                  break dyeCheck;
               }
            }

            if (held.getItem() == Items.DYE) {
               // The dye's color comes from its raw damage value. Applying the color the collar
               // already has does nothing and falls through.
               Enchantments color = Enchantments.byId(held.getRawDamage());
               if (color != this.getCollarColor()) {
                  this.setCollarColor(color);
                  if (!player.abilities.creativeMode && --held.count <= 0) {
                     player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack)null);
                  }

                  return true;
               }
            }
         }

         // Only the owner, on the server, holding something other than wolf food toggles sitting.
         // Every other case goes to the superclass.
         if (!this.isOwner(player) || this.world.isRemote || this.isBreedingItem(held)) {
            return super.interactSpecial(player);
         }

         // Toggling also stops jumping and clears the path. The following setOwner(null) then
         // calls setSitting(false), which clears bit 2 of slot 16.
         this.sitGoal.setSitting(!this.sitGoal.isSitting());
         this.jumping = false;
         this.navigator.stop();
         this.setOwner((LivingEntity)null);
         if (enabled == 0) {
            return super.interactSpecial(player);
         }
      }

      // Bones only work on a wolf that is not sitting, and one is used up even when taming fails.
      if (held != null && held.getItem() == Items.BONE && !this.isSitting()) {
         if (!player.abilities.creativeMode) {
            held.count--;
         }

         if (held.count <= 0) {
            player.inventory.setInventorySlotContents(player.inventory.currentItem, (ItemStack)null);
         }

         if (!this.world.isRemote) {
            // Taming succeeds when nextInt(3) == 0, one chance in three per bone.
            if (this.rand.nextInt(3) == 0) {
               this.setTamed(true);
               this.navigator.stop();
               this.setOwner((LivingEntity)null);
               this.sitGoal.setSitting(true);
               // A newly tamed wolf gets 20 health, is seated and is bound to the player's UUID
               // string. Status 7 reports success and status 6 reports failure.
               this.setHealth(20.0F);
               this.setOwnerId(player.getUniqueID().toString());
               this.playTameEffect(true);
               this.world.broadcastEntityEffect(this, (byte)7);
               if (enabled == 0) {
                  return true;
               }
            }

            this.playTameEffect(false);
            this.world.broadcastEntityEffect(this, (byte)6);
         }

         // Using a bone always counts as handled, on both client and server.
         return true;
      } else {
         return super.interactSpecial(player);
      }
   }

   @Override
   public void handleStatusUpdate(byte id) {
      // Status 8 is the shake start sent from updateMovementState. It resets the local timer so
      // the animation also runs on this side.
      if (id == 8) {
         this.shakeStarted = true;
         this.shakeTimer = 0.0F;
         this.prevShakeTimer = 0.0F;
         if (Config.ENABLED == 0) {
            return;
         }
      }

      super.handleStatusUpdate(id);
   }

   public float getTailRotation() {
      // A sitting wolf gives 0.49π. A tamed wolf's value drops with lost health, from 0.55π at 20
      // health to 0.35π at 10. An untamed wolf gives 0.2π.
      return this.isSitting()
         ? 1.5393804F
         : (
               this.isTamed()
                  ? (0.55F - (20.0F - this.dataWatcher.getFloat(18)) * 0.02F) * 3.1415927F
                  : 0.62831855F
            );
   }

   @Override
   public boolean isBreedingItem(ItemStack stack) {
      // Null-safe: any EdibleItem whose isWolfFood is true counts, which also stops that item from
      // toggling sitting in interactSpecial.
      return stack == null
         ? false
         : (!(stack.getItem() instanceof EdibleItem) ? false : ((EdibleItem)stack.getItem()).isWolfFood());
   }

   public int getMaxSpawnedInChunk() {
      return 8;
   }

   public boolean isSitting() {
      // Bit 2 of slot 16 holds the sitting flag, and setSitting changes only that bit.
      return (this.dataWatcher.getByte(16) & 2) != 0;
   }

   public void setSitting(boolean sitting) {
      byte flags = this.dataWatcher.getByte(16);
      if (sitting) {
         this.dataWatcher.update(16, Byte.valueOf((byte)(flags | 2)));
         if (Config.ENABLED == 0) {
            return;
         }
      }

      // -3 is ~2, so this clears bit 2 and keeps every other bit.
      this.dataWatcher.update(16, Byte.valueOf((byte)(flags & -3)));
   }

   public Enchantments getCollarColor() {
      // The low four bits give 16 possible collar ids, 0 to 15.
      return Enchantments.byId(this.dataWatcher.getByte(20) & 15);
   }

   public void setCollarColor(Enchantments color) {
      // The metadata is masked to four bits, so 17 would be stored as 1.
      this.dataWatcher.update(20, Byte.valueOf((byte)(color.getMetadata() & 15)));
   }

   @Override
   public Wolf createChild(AbstractPowerCart partner) {
      // The partner is not consulted. The child takes this wolf's owner id when it is non-blank
      // and becomes tamed along with it.
      Wolf child = new Wolf(this.world);
      String ownerId = this.getOwnerId();
      if (ownerId != null && ownerId.trim().length() > 0) {
         child.setOwnerId(ownerId);
         child.setTamed(true);
      }

      return child;
   }

   public void setBegging(boolean begging) {
      if (begging) {
         // Slot 19 holds 1 while begging and 0 otherwise, and isBegging compares against exactly
         // 1.
         this.dataWatcher.update(19, Byte.valueOf((byte)1));
         if (Config.ENABLED == 0) {
            return;
         }
      }

      this.dataWatcher.update(19, Byte.valueOf((byte)0));
   }

   @Override
   public boolean canMateWith(AnimalEntity other) {
      // Mating needs two distinct tamed wolves, with the partner not angry and both in love.
      if (other == this) {
         return false;
      } else if (!this.isTamed()) {
         return false;
      } else if (!(other instanceof Wolf)) {
         return false;
      } else {
         Wolf mate = (Wolf)other;
         if (!mate.isTamed()) {
            return false;
         } else if (mate.isAngry()) {
            return false;
         } else {
            return this.isInLove() && mate.isInLove() ? true : false;
         }
      }
   }

   public boolean isBegging() {
      return this.dataWatcher.getByte(19) == 1;
   }

   @Override
   protected boolean canDespawnNow() {
      // Tamed wolves never despawn here, and untamed ones only after more than 2400 ticks alive.
      return !this.isTamed() && this.ticksExisted > 2400;
   }

   @Override
   public boolean canAttackEntity(LivingEntity target, LivingEntity owner) {
      // Creepers and ghasts are never valid targets. Neither are tamed wolves of the same owner,
      // players the owning player may not attack, or saddled TamableMounts.
      if (!(target instanceof Creeper) && !(target instanceof GhastEntity)) {
         if (target instanceof Wolf) {
            Wolf otherWolf = (Wolf)target;
            if (otherWolf.isTamed() && otherWolf.getOwnerEntity() == owner) {
               return false;
            }
         }

         return target instanceof PlayerEntity && owner instanceof PlayerEntity && !((PlayerEntity)owner).canAttackPlayer((PlayerEntity)target)
            ? false
            : !(target instanceof TamableMount) || !((TamableMount)target).isSaddled();
      } else {
         return false;
      }
   }

   @Override
   public boolean canLeash() {
      // A sitting wolf cannot be leashed.
      return !this.isSitting() && super.canLeash();
   }

   static {
      // step chains eleven decodes. Step 9 fills extra, -1 fills keys[0], and steps 0 to 8 fill
      // keys[1] to keys[9] in order, the last one breaking out of the loop.
      String[] keys = new String[10];
      String[] target = keys;
      int slot = 0;
      String encoded = "";
      int step = 9;
      String extra = null;
      outer:
      while (true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         int limit = length;
         char[] buffer = chars;
         int charDone;
         // Only a one-character input starts at the XOR step. Other input runs the limit check
         // first, so the unbounded inner loop only starts with a character left.
         if (length == 1) {
            charDone = 0;
         } else {
            charDone = 1;
         }

         while (true) {
            if (charDone == 0) {
               char[] work = buffer;
               int pos = index;
               while (true) {
                  char ch = work[pos];
                  int mask;
                  // Each character is XORed with one of five masks chosen by its position modulo
                  // 5.
                  switch (index % 5) {
                     case 0:
                        mask = 47;
                        break;
                     case 1:
                        mask = 79;
                        break;
                     case 2:
                        mask = 78;
                        break;
                     case 3:
                        mask = 97;
                        break;
                     default:
                        mask = 104;
                        break;
                  }
                  work[pos] = (char) (ch ^ mask);
                  index++;
                  // One character is handled per pass, and the limit check loops back here until
                  // index reaches limit.
                  if (limit != 0) {
                     break;
                  }
                  work = buffer;
                  pos = limit;
               }
               charDone = 1;
               continue;
            }

            if (limit <= index) {
               String decoded = new String(buffer).intern();
               switch (current) {
                  case 0:
                     target[slot] = decoded;
                     target = keys;
                     slot = 2;
                     encoded = "";
                     step = 1;
                     continue outer;
                  case 1:
                     target[slot] = decoded;
                     target = keys;
                     slot = 3;
                     encoded = "";
                     step = 2;
                     continue outer;
                  case 2:
                     target[slot] = decoded;
                     target = keys;
                     slot = 4;
                     encoded = "";
                     step = 3;
                     continue outer;
                  case 3:
                     target[slot] = decoded;
                     target = keys;
                     slot = 5;
                     encoded = "";
                     step = 4;
                     continue outer;
                  case 4:
                     target[slot] = decoded;
                     target = keys;
                     slot = 6;
                     encoded = "";
                     step = 5;
                     continue outer;
                  case 5:
                     target[slot] = decoded;
                     target = keys;
                     slot = 7;
                     encoded = "";
                     step = 6;
                     continue outer;
                  case 6:
                     target[slot] = decoded;
                     target = keys;
                     slot = 8;
                     encoded = "";
                     step = 7;
                     continue outer;
                  case 7:
                     target[slot] = decoded;
                     target = keys;
                     slot = 9;
                     encoded = "";
                     step = 8;
                     continue outer;
                  case 8:
                     target[slot] = decoded;
                     break outer;
                  case 9:
                     extra = decoded;
                     encoded = "";
                     step = -1;
                     continue outer;
                  default:
                     target[slot] = decoded;
                     target = keys;
                     slot = 1;
                     encoded = "";
                     step = 0;
                     continue outer;
               }
            }

            charDone = 0;
         }
      }

      EXTRA_KEY = extra;
      SOUND_KEYS = keys;
   }
}
