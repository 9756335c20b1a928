/*
 * Implements a player as a living entity: a per-tick update drives item use, sleeping, cape
 * trailing, container checks, food and stat counters, while further methods handle dealing and
 * taking damage, sleeping in and leaving beds, experience levels, NBT save and load, and slot
 * access by numeric ranges. Item use is shared state: setActiveItem stores the stack and a
 * countdown, updateAnimation counts it down, and finishUsingItem (or status byte 9) consumes it.
 * Sleeping is set by sleepInBedAt and cleared by wakeUpPlayer through the sleeping, sleepTimer and
 * bedPosition fields. Score, absorption and model-part bits live in data watcher slots 18, 17 and
 * 10. Many methods read Config.flowFlag; when it is zero they take the early returns and breaks
 * shown.
 */
package unnamed;

import com.google.common.base.Charsets;
import com.google.common.collect.Lists;
import com.mojang.authlib.GameProfile;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public abstract class PlayerEntity extends LivingEntity {
   /**
    * Created with this player as owner; slot indexes run through mainInventory first and then
    * armorInventory, which setInventorySlot relies on when it adds mainInventory.length.
    */
   public Inventory inventory = new Inventory(this);
   private EnderChestInventory enderChest = new EnderChestInventory();
   /**
    * Built once in the constructor and used as the fallback whenever openContainer is reset.
    */
   public Container inventoryContainer;
   /**
    * Points at inventoryContainer when nothing else is open; updateAnimation drops back to it on
    * the server once canInteractWith fails.
    */
   public Container openContainer;
   protected FoodData foodStats = new FoodData();
   /**
    * Only ever counted down, one per updateMovementState call, and never below zero.
    */
   protected int damageCooldown;
   public float prevBob;
   /**
    * Eased each tick toward the clamped horizontal speed and forced to zero while riding; prevBob
    * keeps the previous value.
    */
   public float bob;
   /**
    * Counted down once per updateAnimation call and stops at zero.
    */
   public int pickupCooldown;
   public double prevCapeX;
   public double prevCapeY;
   public double prevCapeZ;
   /**
    * Trailing cape point that updateAnimation moves a quarter of the way toward the player each
    * tick; the prev fields hold last tick's values.
    */
   public double capeX;
   public double capeY;
   public double capeZ;
   /**
    * True between sleepInBedAt and wakeUpPlayer; isLeashable returns this flag, so most sleeping
    * checks in this class go through that method.
    */
   protected boolean sleeping;
   public BlockPos bedPosition;
   /**
    * Counts up to 100 while asleep; after waking it keeps counting from where wakeUpPlayer left it
    * until it reaches 110 and drops to 0.
    */
   private int sleepTimer;
   /**
    * Set to plus or minus 1.8 on one axis by setSleepRotation, depending on which way the bed
    * faces.
    */
   public float sleepOffsetX;
   public float sleepRotation;
   public float sleepOffsetZ;
   /**
    * Remembered respawn block, null when unset; written and read only as a triple of coordinates
    * together with spawnForced.
    */
   private BlockPos spawnPosition;
   private boolean spawnForced;
   /**
    * Block where the current minecart ride started; addMountedMovementStat measures distance from
    * it, and updateAnimation clears it once the player is not riding.
    */
   private BlockPos rideCheckPos;
   public PlayerAbilities abilities = new PlayerAbilities();
   public int experienceLevel;
   public int totalExperience;
   /**
    * Fraction of the current level's bar, kept below 1.0 by the loop in addExperience.
    */
   public float experienceProgress;
   /**
    * Random seed that is replaced whenever levels are removed and when a saved value of 0 is
    * loaded.
    */
   private int xpSeed;
   private ItemStack activeItem;
   /**
    * Remaining use ticks for activeItem, counted down toward 0 rather than up.
    */
   private int itemUseCount;
   protected float swimSpeed = 0.1F;
   /**
    * Copied into jumpMovementFactor each updateMovementState call as the air-control factor.
    */
   protected float flySpeed = 0.02F;
   /**
    * Tick of the last level-up sound, used to keep those sounds at least 100 ticks apart.
    */
   private int lastLevelSoundTick;
   private final GameProfile gameProfile;
   /**
    * Set and cleared by status bytes 22 and 23 in handleStatusUpdate and exposed through
    * getEffectFlag.
    */
   private boolean effectFlag = false;
   public FishHook fishEntity;
   private static final String stringKey;
   /**
    * Table of 30 strings, used by index as sound names, NBT keys and game-rule names; the static
    * initialiser fixes each index's slot.
    */
   private static final String[] strings;

   /**
    * Places a new player at the world spawn and wires up its identity and inventory container
    * before any tick runs.
    */
   public PlayerEntity(World2 worldIn, GameProfile gameProfile) {
      super(worldIn);
      // Takes the profile's own UUID or, when that is null, derives a stable one from the profile
      // name.
      this.uniqueId = getUniqueId(gameProfile);
      this.gameProfile = gameProfile;
      // The container is told whether this world is the server side, since the flag passed is the
      // negation of isRemote.
      this.inventoryContainer = new PlayerInventoryContainer2(this.inventory, !worldIn.isRemote, this);
      this.openContainer = this.inventoryContainer;
      BlockPos spawn = worldIn.getSpawnPoint();
      // Centres the player on the spawn block horizontally and stands it one block above; spawn
      // (10, 64, -3) gives (10.5, 65.0, -2.5).
      this.setLocationAndAngles((double)spawn.getX() + 0.5D, (double)(spawn.getY() + 1), (double)spawn.getZ() + 0.5D, 0.0F, 0.0F);
      this.initialYawOffset = 180.0F;
      this.fireResistance = 20;
   }

   @Override
   protected void registerAttributes() {
      super.registerAttributes();
      // Registers attack damage with base 1.0, which attackTargetEntity reads as the unarmed hit
      // strength.
      this.getAttributeMap().register(Attributes.ATTACK_DAMAGE).setBaseValue(1.0D);
      // Base walking speed 0.1 as a float-rounded double; on the server updateMovementState
      // overwrites it each tick from abilities.getWalkSpeed.
      this.getAttributeInstance(Attributes.MOVEMENT_SPEED).setBaseValue(0.10000000149011612D);
   }

   @Override
   protected void entityInit() {
      super.entityInit();
      // Watcher slots read elsewhere in this class: 17 holds the absorption float, 18 the score
      // int, and 10 the model-part bit mask used by hasModelPart and copyFrom.
      this.dataWatcher.set(16, Byte.valueOf((byte)0));
      this.dataWatcher.set(17, Float.valueOf(0.0F));
      this.dataWatcher.set(18, Integer.valueOf(0));
      this.dataWatcher.set(10, Byte.valueOf((byte)0));
   }

   public ItemStack getActiveItem() {
      return this.activeItem;
   }

   /**
    * Returns the remaining use ticks, not the elapsed ones; getItemInUseCount gives the elapsed
    * count.
    */
   public int getSwingDuration() {
      return this.itemUseCount;
   }

   public boolean isUsingItem() {
      return this.activeItem != null;
   }

   public int getItemInUseCount() {
      // Elapsed use ticks, the item's maximum minus what remains; a maximum of 32 with 20 left
      // gives 12, and no active item gives 0.
      return this.isUsingItem()?this.activeItem.getMaxUseDuration() - this.itemUseCount:0;
   }

   /**
    * Lets the item react to an early stop, passing the remaining tick count, before the shared
    * reset clears the use state.
    */
   public void stopUsingItem() {
      if(this.activeItem != null) {
         this.activeItem.onStoppedUsing(this.world, this, this.itemUseCount);
      }

      this.resetActiveItem();
   }

   /**
    * Clears both use fields; only the server also turns the eating flag off, mirroring how
    * setActiveItem turns it on.
    */
   public void resetActiveItem() {
      this.activeItem = null;
      this.itemUseCount = 0;
      if(!this.world.isRemote) {
         this.setEating(false);
      }

   }

   public boolean isBlocking() {
      // Blocking is defined only by the active item's use action, so a player counts as blocking
      // only while a BLOCK-action item is in use.
      return this.isUsingItem() && this.activeItem.getItem().getUseAction(this.activeItem) == EnumAction.BLOCK;
   }

   /**
    * Per-tick player update: item-use countdown, sleep timer and waking, container validity, fire,
    * cape trailing, server food and stats, and the world-border clamp on X and Z.
    */
   @Override
   public void updateAnimation() {
      int flowFlag = Config.flowFlag;
      // Spectators pass through blocks and are never treated as standing on the ground.
      this.noClip = this.isSpectator();
      if(this.isSpectator()) {
         this.onGround = false;
      }

      if(this.activeItem != null) {
         ItemStack current = this.inventory.getCurrentItem();
         // Use continues only while the selected slot still holds the very same stack object;
         // switching slots clears the use through resetActiveItem without calling onStoppedUsing.
         if(current == this.activeItem) {
            // Effects fire on every fourth tick near the end of the use, at remaining counts 24,
            // 20, 16, 12, 8 and 4.
            if(this.itemUseCount <= 25 && this.itemUseCount % 4 == 0) {
               this.updateItemUse(current, 5);
            }

            --this.itemUseCount;
            // Completion happens only on the server; clients finish through status byte 9 in
            // handleStatusUpdate.
            if(this.itemUseCount == 0 && !this.world.isRemote) {
               this.finishUsingItem();
               if(flowFlag != 0) {
                  this.resetActiveItem();
               }
            }
         } else {
            this.resetActiveItem();
         }
      }

      if(this.pickupCooldown > 0) {
         --this.pickupCooldown;
      }

      label62: {
         // isLeashable returns the sleeping flag, so this branch runs only while asleep.
         if(this.isLeashable()) {
            ++this.sleepTimer;
            // Capped at 100, the value isSleepingLongEnough requires.
            if(this.sleepTimer > 100) {
               this.sleepTimer = 100;
            }

            if(!this.world.isRemote) {
               // A missing bed block wakes the player with the timer reset and no spawn change;
               // when flowFlag is zero the daytime check below is then skipped.
               if(!this.isValidBed()) {
                  this.wakeUpPlayer(true, true, false);
                  if(flowFlag == 0) {
                     break label62;
                  }
               }

               // At daytime the player wakes with the timer at 100 and the bed stored as the spawn
               // point.
               if(this.world.isDaytime()) {
                  this.wakeUpPlayer(false, true, true);
                  if(flowFlag == 0) {
                     break label62;
                  }
               }
            }
         } else if(this.sleepTimer > 0) {
            // After waking, a timer left at 100 reaches 110 ten ticks later and returns to 0,
            // which ends this counting.
            ++this.sleepTimer;
            if(this.sleepTimer >= 110) {
               this.sleepTimer = 0;
            }
         }
      }

      super.updateAnimation();
      // Server-only: a container that no longer allows interaction is dropped and the player falls
      // back to its own inventory container.
      if(!this.world.isRemote && this.openContainer != null && !this.openContainer.canInteractWith(this)) {
         this.resetOpenContainer();
         this.openContainer = this.inventoryContainer;
      }

      // Invulnerable players are put out every tick, so fire never stays on them.
      if(this.isBurning() && this.abilities.invulnerable) {
         this.extinguish();
      }

      // The cape trails the player; it snaps to the player when too far behind.
      this.prevCapeX = this.capeX;
      this.prevCapeY = this.capeY;
      this.prevCapeZ = this.capeZ;
      // Offsets are taken before any snapping, and the snap checks apply to each axis on its own,
      // so only the axes that fell more than 10 blocks behind jump.
      double dx = this.posX - this.capeX;
      double dy = this.posY - this.capeY;
      double dz = this.posZ - this.capeZ;
      double maxDistance = 10.0D;
      if(dx > maxDistance) {
         this.prevCapeX = this.capeX = this.posX;
      }

      if(dz > maxDistance) {
         this.prevCapeZ = this.capeZ = this.posZ;
      }

      if(dy > maxDistance) {
         this.prevCapeY = this.capeY = this.posY;
      }

      if(dx < -maxDistance) {
         this.prevCapeX = this.capeX = this.posX;
      }

      if(dz < -maxDistance) {
         this.prevCapeZ = this.capeZ = this.posZ;
      }

      if(dy < -maxDistance) {
         this.prevCapeY = this.capeY = this.posY;
      }

      // Closes a quarter of the remaining gap per tick: a 4-block gap shrinks by 1 to 3, then by
      // 0.75 to 2.25.
      this.capeX += dx * 0.25D;
      this.capeZ += dz * 0.25D;
      this.capeY += dy * 0.25D;
      // Clearing the start point once the player dismounts makes the next minecart ride measure
      // its journey from a fresh position.
      if(this.ridingEntity == null) {
         this.rideCheckPos = null;
      }

      // Food, play time and time-since-death advance only on the server, once per tick.
      if(!this.world.isRemote) {
         this.foodStats.tick(this);
         this.triggerStat(Effects.PLAY_TIME);
         if(this.isEntityAlive()) {
            this.triggerStat(Effects.TIME_SINCE_DEATH);
         }
      }

      // Keeps X and Z within plus or minus 29,999,999; Y is never clamped, and the position is
      // rewritten only when a clamp changed something.
      double clampedX = MathHelper.clamp(this.posX, -2.9999999E7D, 2.9999999E7D);
      double clampedZ = MathHelper.clamp(this.posZ, -2.9999999E7D, 2.9999999E7D);
      if(clampedX != this.posX || clampedZ != this.posZ) {
         this.setPosition(clampedX, this.posY, clampedZ);
      }

   }

   @Override
   public int getMaxInPortalTime() {
      // Invulnerable players cross portals at once; others wait 80 ticks.
      return this.abilities.invulnerable?0:80;
   }

   @Override
   protected String getSwimSound() {
      // Sound names come from the string table by index.
      return strings[18];
   }

   @Override
   protected String getSplashSound() {
      return strings[22];
   }

   @Override
   public int getPortalCooldown() {
      return 10;
   }

   @Override
   public void playSound(String sound, float volume, float pitch) {
      this.world.playSoundAtEntity(this, sound, volume, pitch);
   }

   /**
    * Plays feedback for the item being used: drinking gives one sound, eating gives particleCount
    * crumb particles followed by a chewing sound; other use actions do nothing here.
    */
   protected void updateItemUse(ItemStack stack, int particleCount) {
      int flowFlag = Config.flowFlag;
      if(stack.getUseAnimation() == EnumAction.DRINK) {
         this.playSound(strings[16], 0.5F, this.world.rand.nextFloat() * 0.1F + 0.9F);
      }

      if(stack.getUseAnimation() == EnumAction.EAT) {
         for(int i = 0; i < particleCount; ++i) {
            // Crumb velocity: small random sideways drift and an upward speed between 0.1 and 0.2,
            // rotated below by pitch then yaw so it follows the view direction.
            SpawnPos velocity = new SpawnPos(((double)this.rand.nextFloat() - 0.5D) * 0.1D, Math.random() * 0.1D + 0.1D, 0.0D);
            velocity = velocity.rotatePitch(-this.rotationPitch * 3.1415927F / 180.0F);
            velocity = velocity.rotateYaw(-this.rotationYaw * 3.1415927F / 180.0F);
            double offsetY = (double)(-this.rand.nextFloat()) * 0.6D - 0.3D;
            // Crumb origin sits 0.6 in front of the face with random jitter, rotated the same way
            // and then moved to eye height.
            SpawnPos position = new SpawnPos(((double)this.rand.nextFloat() - 0.5D) * 0.3D, offsetY, 0.6D);
            position = position.rotatePitch(-this.rotationPitch * 3.1415927F / 180.0F);
            position = position.rotateYaw(-this.rotationYaw * 3.1415927F / 180.0F);
            position = position.add(this.posX, this.posY + (double)this.getEyeHeight(), this.posZ);
            // With a nonzero flowFlag the method returns here, before any particle or the eating
            // sound.
            if(flowFlag != 0) {
               return;
            }

            // Items with subtypes send their metadata as a second particle argument so the crumbs
            // match the item variant.
            if(stack.getItem().hasSubtypes()) {
               this.world.spawnParticle(EnumParticleTypes.ITEM_CRACK, position.x, position.y, position.z, velocity.x, velocity.y + 0.05D, velocity.z, new int[]{Item.getIdFromItem(stack.getItem()), stack.getMetadata()});
               if(flowFlag != 0) {
                  continue;
               }
            } else {
               this.world.spawnParticle(EnumParticleTypes.ITEM_CRACK, position.x, position.y, position.z, velocity.x, velocity.y + 0.05D, velocity.z, new int[]{Item.getIdFromItem(stack.getItem())});
            }

            if(flowFlag != 0) {
               break;
            }
         }

         // Volume is 0.5 or 1.0 at random and pitch ranges from 0.8 to 1.2.
         this.playSound(strings[17], 0.5F + 0.5F * (float)this.rand.nextInt(2), (this.rand.nextFloat() - this.rand.nextFloat()) * 0.2F + 1.0F);
      }

   }

   /**
    * Completes the current use: plays a large burst of 16 particles, asks the item for its
    * resulting stack, writes that into the selected hotbar slot when it changed, and clears the
    * use state.
    */
   protected void finishUsingItem() {
      if(this.activeItem != null) {
         this.updateItemUse(this.activeItem, 16);
         int previousCount = this.activeItem.count;
         ItemStack result = this.activeItem.finishUsing(this.world, this);
         // The slot is replaced when the item returned a different stack, or the same stack with a
         // changed count.
         if(result != this.activeItem || result != null && result.count != previousCount) {
            this.inventory.mainInventory[this.inventory.currentItem] = result;
            // A result with count 0 leaves the slot empty rather than holding a zero-size stack.
            if(result.count == 0) {
               this.inventory.mainInventory[this.inventory.currentItem] = null;
            }
         }

         this.resetActiveItem();
      }

   }

   /**
    * Status 9 completes item use, 23 clears effectFlag and 22 sets it; with flowFlag zero these
    * return at once, otherwise they also reach the superclass handler.
    */
   @Override
   public void handleStatusUpdate(byte status) {
      int flowFlag = Config.flowFlag;
      if(status == 9) {
         this.finishUsingItem();
         if(flowFlag == 0) {
            return;
         }
      }

      if(status == 23) {
         this.effectFlag = false;
         if(flowFlag == 0) {
            return;
         }
      }

      if(status == 22) {
         this.effectFlag = true;
         if(flowFlag == 0) {
            return;
         }
      }

      super.handleStatusUpdate(status);
   }

   @Override
   protected boolean isMovementBlocked() {
      // Dead or sleeping players cannot move.
      return this.getHealth() <= 0.0F || this.isLeashable();
   }

   /**
    * updateAnimation calls this and then also assigns inventoryContainer itself.
    */
   protected void resetOpenContainer() {
      this.openContainer = this.inventoryContainer;
   }

   /**
    * Rider update: sneaking on the server dismounts; otherwise the mount moves the player, and the
    * distance travelled this tick goes to the mounted stats.
    */
   @Override
   public void updateRidden() {
      if(!this.world.isRemote && this.isSneaking()) {
         this.mountEntity((Entity3)null);
         // Clearing sneaking stops the dismount from repeating on the next tick.
         this.setSneaking(false);
         if(Config.flowFlag == 0) {
            return;
         }
      }

      // The position before the superclass update lets the mounted-distance stat measure only this
      // tick's movement.
      double startX = this.posX;
      double startY = this.posY;
      double startZ = this.posZ;
      float yaw = this.rotationYaw;
      float pitch = this.rotationPitch;
      super.updateRidden();
      this.prevBob = this.bob;
      this.bob = 0.0F;
      this.addMountedMovementStat(this.posX - startX, this.posY - startY, this.posZ - startZ);
      // On a pig the rider keeps its own look angles, and its body yaw follows the pig's.
      if(this.ridingEntity instanceof Pig) {
         this.rotationPitch = pitch;
         this.rotationYaw = yaw;
         this.renderYawOffset = ((Pig)this.ridingEntity).renderYawOffset;
      }

   }

   /**
    * Restores the standing 0.6 by 1.8 hitbox, which death and sleeping shrink to 0.2, and full
    * health before respawning.
    */
   @Override
   public void preparePlayerToSpawn() {
      this.setSize(0.6F, 1.8F);
      super.preparePlayerToSpawn();
      this.setHealth(this.getMaxHealth());
      this.deathTime = 0;
   }

   @Override
   protected void updateRiding() {
      super.updateRiding();
      this.updateSwingProgress();
      // The head always faces the same way as the body after this update.
      this.rotationYawHead = this.rotationYaw;
   }

   /**
    * Per-tick movement state: peaceful regeneration, inventory animations, walk and air speeds,
    * view bob and camera tilt, and touching nearby entities.
    */
   @Override
   public void updateMovementState() {
      int flowFlag = Config.flowFlag;
      if(this.damageCooldown > 0) {
         --this.damageCooldown;
      }

      // On peaceful with the game rule at strings[28] on, health rises by 1 every 20 ticks and
      // food by 1 every 10 ticks while needed; tick 40 heals, tick 45 does not.
      if(this.world.getDifficulty() == Difficulty.PEACEFUL && this.world.getGameRules().getBoolean(strings[28])) {
         if(this.getHealth() < this.getMaxHealth() && this.ticksExisted % 20 == 0) {
            this.heal(1.0F);
         }

         if(this.foodStats.needsFood() && this.ticksExisted % 10 == 0) {
            this.foodStats.setFoodLevel(this.foodStats.getFoodLevel() + 1);
         }
      }

      this.inventory.decrementAnimations();
      this.prevBob = this.bob;
      super.updateMovementState();
      AttributeInstance speed = this.getAttributeInstance(Attributes.MOVEMENT_SPEED);
      if(!this.world.isRemote) {
         // Only the server takes walk speed from abilities; clients keep their current base value.
         speed.setBaseValue(this.abilities.getWalkSpeed());
      }

      // Air control equals flySpeed, 0.02, plus 30 percent while sprinting, giving 0.026.
      this.jumpMovementFactor = this.flySpeed;
      if(this.isSprinting()) {
         this.jumpMovementFactor = (float)((double)this.jumpMovementFactor + (double)this.flySpeed * 0.3D);
      }

      this.setAIMoveSpeed((float)speed.getValue());
      float horizontalSpeed = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
      // Camera tilt grows with vertical speed through atan, and is zeroed below when on the ground
      // or dead.
      float tilt = (float)(Math.atan(-this.motionY * 0.20000000298023224D) * 15.0D);
      if(horizontalSpeed > 0.1F) {
         horizontalSpeed = 0.1F;
      }

      // Bob targets the horizontal speed clamped to 0.1, or 0 while airborne or dead.
      if(!this.onGround || this.getHealth() <= 0.0F) {
         horizontalSpeed = 0.0F;
      }

      if(this.onGround || this.getHealth() <= 0.0F) {
         tilt = 0.0F;
      }

      // Both values ease toward their targets: bob covers 40 percent of the gap per tick, so from
      // 0 toward 0.1 it reaches 0.04, and the camera pitch covers 80 percent.
      this.bob += (horizontalSpeed - this.bob) * 0.4F;
      this.cameraPitch += (tilt - this.cameraPitch) * 0.8F;
      if(this.getHealth() > 0.0F && !this.isSpectator()) {
         Object unused = null;
         BoundingBox reach;
         // The touch area is the player box widened by 1 horizontally and 0.5 vertically, or when
         // riding the union with the mount's box widened by 1 horizontally only.
         if(this.ridingEntity != null && !this.ridingEntity.isDead) {
            reach = this.getEntityBoundingBox().union(this.ridingEntity.getEntityBoundingBox()).expand(1.0D, 0.0D, 1.0D);
         } else {
            reach = this.getEntityBoundingBox().expand(1.0D, 0.5D, 1.0D);
         }

         List nearby = this.world.getEntitiesWithinAABBExcludingEntity(this, reach);

         // Each living-or-not entity that is not dead gets onCollideWithPlayer; a nonzero flowFlag
         // stops after the first list entry.
         for(int i = 0; i < nearby.size(); ++i) {
            Entity3 entity = (Entity3)nearby.get(i);
            if(!entity.isDead) {
               this.collideWithEntity(entity);
            }

            if(flowFlag != 0) {
               break;
            }
         }
      }

   }

   protected void collideWithEntity(Entity3 entity) {
      entity.onCollideWithPlayer(this);
   }

   /**
    * The score lives in watcher slot 18, not in a field.
    */
   public int getScore() {
      return this.dataWatcher.getInt(18);
   }

   public void setScore(int score) {
      this.dataWatcher.update(18, Integer.valueOf(score));
   }

   /**
    * Plain int addition, so a sum past Integer.MAX_VALUE wraps around.
    */
   public void addScore(int amount) {
      int score = this.getScore();
      this.dataWatcher.update(18, Integer.valueOf(score + amount));
   }

   /**
    * Death handling: shrinks the hitbox, gives a small upward hop, drops the inventory unless the
    * game rule at strings[21] is on, pushes the body away from the hit direction, and updates
    * death stats.
    */
   @Override
   public void onDeathEvent(DamageSource source) {
      super.onDeathEvent(source);
      this.setSize(0.2F, 0.2F);
      this.setPosition(this.posX, this.posY, this.posZ);
      this.motionY = 0.10000000149011612D;
      // A player whose name equals string table entry 29 also drops one apple.
      if(this.getName().equals(strings[29])) {
         this.dropItem(new ItemStack(Items.APPLE, 1), true, false);
      }

      if(!this.world.getGameRules().getBoolean(strings[21])) {
         this.inventory.dropAllItems();
      }

      if(source != null) {
         // The body is pushed 0.1 backward along attackedAtYaw plus rotationYaw; a nonzero
         // flowFlag or a null source leaves no horizontal motion.
         this.motionX = (double)(-MathHelper.cos((this.attackedAtYaw + this.rotationYaw) * 3.1415927F / 180.0F) * 0.1F);
         this.motionZ = (double)(-MathHelper.sin((this.attackedAtYaw + this.rotationYaw) * 3.1415927F / 180.0F) * 0.1F);
         if(Config.flowFlag != 0) {
            this.motionZ = 0.0D;
            this.motionX = 0.0D;
         }
      } else {
         this.motionZ = 0.0D;
         this.motionX = 0.0D;
      }

      this.triggerStat(Effects.DEATHS);
      this.takeStat(Effects.TIME_SINCE_DEATH);
   }

   @Override
   protected String getHurtSound() {
      return strings[26];
   }

   @Override
   protected String getDeathSound() {
      return strings[27];
   }

   /**
    * Adds the kill to the score, then increments every objective gathered for it under this
    * player's name: total-kill objectives always, and for player kills also player-kill and
    * team-based objectives.
    */
   @Override
   public void addToPlayerScore(Entity3 killed, int amount) {
      int flowFlag = Config.flowFlag;
      this.addScore(amount);
      Collection objectives = this.getScoreboard().getObjectivesFromCriteria(ScoreboardCategory.TOTAL_KILL_COUNT);
      if(killed instanceof PlayerEntity) {
         this.triggerStat(Effects.PLAYER_KILLS);
         objectives.addAll(this.getScoreboard().getObjectivesFromCriteria(ScoreboardCategory.PLAYER_KILL_COUNT));
         objectives.addAll(this.getRewardsFor(killed));
         // With a nonzero flowFlag a player kill also counts as a mob kill, and the loop below
         // increments only the first objective.
         if(flowFlag != 0) {
            this.triggerStat(Effects.MOB_KILLS);
         }
      } else {
         this.triggerStat(Effects.MOB_KILLS);
      }

      Iterator iterator = objectives.iterator();

      while(iterator.hasNext()) {
         ScoreHolder objective = (ScoreHolder)iterator.next();
         this.getScoreboard().getOrCreateScore(this.getName(), objective).increment();
         if(flowFlag != 0) {
            break;
         }
      }
   }

   /**
    * For a player kill: increments this player's team-colour kill objectives under the victim's
    * name, then returns the killed-by-team objectives for the victim's team colour, or an empty
    * list when the victim has no team.
    */
   private Collection getRewardsFor(Entity3 killed) {
      int flowFlag = Config.flowFlag;
      ServerEntry ownTeam = this.getScoreboard().getPlayersTeam(this.getName());
      ItemStackDataStore scoreboard;
      String killedName;
      if(ownTeam != null) {
         int colorIndex = ownTeam.getColor().getColorIndex();
         // The range check keeps colour indexes such as -1, or one past the array's end, from
         // indexing the criteria array; those skip this step.
         if(colorIndex >= 0 && colorIndex < ScoreboardCategory.TEAM_KILL.length) {
            Iterator iterator = this.getScoreboard().getObjectivesFromCriteria(ScoreboardCategory.TEAM_KILL[colorIndex]).iterator();

            while(iterator.hasNext()) {
               ScoreHolder objective = (ScoreHolder)iterator.next();
               scoreboard = this.getScoreboard();
               killedName = killed.getName();
               if(flowFlag != 0) {
                  break;
               }

               scoreboard.getOrCreateScore(killedName, objective).increment();
               if(flowFlag != 0) {
                  break;
               }
            }
         }
      }

      scoreboard = this.getScoreboard();
      killedName = killed.getName();
      ServerEntry killedTeam = scoreboard.getPlayersTeam(killedName);
      if(killedTeam != null) {
         int colorIndex = killedTeam.getColor().getColorIndex();
         // Colour indexes outside the array fall through to the empty list.
         if(colorIndex >= 0 && colorIndex < ScoreboardCategory.KILLED_BY_TEAM.length) {
            return this.getScoreboard().getObjectivesFromCriteria(ScoreboardCategory.KILLED_BY_TEAM[colorIndex]);
         }
      }

      return Lists.newArrayList();
   }

   /**
    * Drops the whole selected stack when dropAll is set and the slot holds something, otherwise
    * one item, as a traced throw along the view.
    */
   public ItemPickup dropSelectedItem(boolean dropAll) {
      return this.dropItem(this.inventory.decrStackSize(this.inventory.currentItem, dropAll && this.inventory.getCurrentItem() != null?this.inventory.getCurrentItem().count:1), false, true);
   }

   public ItemPickup dropItem(ItemStack stack, boolean scatter) {
      return this.dropItem(stack, false, false);
   }

   /**
    * Spawns a dropped item entity with a 40-tick pickup delay; null or zero-count stacks produce
    * nothing and return null.
    */
   public ItemPickup dropItem(ItemStack stack, boolean scatter, boolean traceItem) {
      if(stack == null) {
         return null;
      } else if(stack.count == 0) {
         return null;
      } else {
         // The item starts 0.3 below eye level.
         double dropY = this.posY - 0.30000001192092896D + (double)this.getEyeHeight();
         ItemPickup pickup = new ItemPickup(this.world, this.posX, dropY, this.posZ, stack);
         pickup.setPickupDelay(40);
         // A traced drop records the thrower's name here and counts an items-dropped stat after
         // spawning.
         if(traceItem) {
            pickup.setThrower(this.getName());
         }

         if(scatter) {
            // Scatter mode flings the item in a random horizontal direction at up to 0.5 speed
            // with 0.2 upward motion.
            float spread = this.rand.nextFloat() * 0.5F;
            float angle = this.rand.nextFloat() * 3.1415927F * 2.0F;
            pickup.motionX = (double)(-MathHelper.sin(angle) * spread);
            pickup.motionZ = (double)(MathHelper.cos(angle) * spread);
            pickup.motionY = 0.20000000298023224D;
         } else {
            float throwSpeed = 0.3F;
            // Throw mode sends the item along the view at 0.3 plus 0.1 up; yaw 0 and pitch 0 give
            // X 0, Z 0.3, Y 0.1 before jitter.
            pickup.motionX = (double)(-MathHelper.sin(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cos(this.rotationPitch / 180.0F * 3.1415927F) * throwSpeed);
            pickup.motionZ = (double)(MathHelper.cos(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cos(this.rotationPitch / 180.0F * 3.1415927F) * throwSpeed);
            pickup.motionY = (double)(-MathHelper.sin(this.rotationPitch / 180.0F * 3.1415927F) * throwSpeed + 0.1F);
            // Jitter adds up to 0.02 horizontally in a random direction and up to plus or minus
            // 0.1 vertically.
            float jitterAngle = this.rand.nextFloat() * 3.1415927F * 2.0F;
            float jitter = 0.02F * this.rand.nextFloat();
            pickup.motionX += Math.cos((double)jitterAngle) * (double)jitter;
            pickup.motionY += (double)((this.rand.nextFloat() - this.rand.nextFloat()) * 0.1F);
            pickup.motionZ += Math.sin((double)jitterAngle) * (double)jitter;
         }

         this.spawnDroppedItem(pickup);
         if(traceItem) {
            this.triggerStat(Effects.ITEMS_DROPPED);
         }

         return pickup;
      }
   }

   protected void spawnDroppedItem(ItemPickup pickup) {
      this.world.spawnEntityInWorld(pickup);
   }

   /**
    * Mining speed for a block: the tool's strength, plus an enchantment bonus, scaled by haste and
    * mining fatigue, then divided by 5 underwater without the armour enchantment and by 5 again
    * when airborne, so 25 in total for both.
    */
   public float getDigSpeed(Config block) {
      float speed = this.inventory.getStrVsBlock(block);
      // The enchantment bonus applies only when the tool is better than bare hands; level 3 adds 3
      // * 3 + 1 = 10.
      if(speed > 1.0F) {
         int efficiency = EnchantmentHelper.getRespirationLevel(this);
         ItemStack current = this.inventory.getCurrentItem();
         if(efficiency > 0 && current != null) {
            speed += (float)(efficiency * efficiency + 1);
         }
      }

      if(this.hasPotion(StatusEffect.HASTE)) {
         // Haste multiplies by 1 plus 0.2 per level; amplifier 1 is level 2, giving 1.4 times.
         speed *= 1.0F + (float)(this.getActivePotionEffect(StatusEffect.HASTE).getAmplifier() + 1) * 0.2F;
      }

      if(this.hasPotion(StatusEffect.MINING_FATIGUE)) {
         float factor;
         // Fatigue shrinks fast by amplifier: 0.3, 0.09, 0.0027, and 0.00081 for every higher
         // level.
         switch(this.getActivePotionEffect(StatusEffect.MINING_FATIGUE).getAmplifier()) {
         case 0:
            factor = 0.3F;
            break;
         case 1:
            factor = 0.09F;
            break;
         case 2:
            factor = 0.0027F;
            break;
         default:
            factor = 8.1E-4F;
         }

         speed *= factor;
      }

      if(this.isInsideOfMaterial(Material.WATER) && !EnchantmentHelper.hasArmorEnchantment(this)) {
         speed /= 5.0F;
      }

      if(!this.onGround) {
         speed /= 5.0F;
      }

      return speed;
   }

   public boolean canHarvestBlock(Config block) {
      return this.inventory.canHeldItemHarvest(block);
   }

   /**
    * Loads player data after the superclass, using string-table entries as tag keys; writeToNbt
    * writes the same keys.
    */
   @Override
   public void readFromNbt(CompoundTag tag) {
      super.readFromNbt(tag);
      // The UUID is re-derived from the game profile, replacing whatever the superclass read.
      this.uniqueId = getUniqueId(this.gameProfile);
      NbtList items = tag.getTagList(strings[12], 10);
      this.inventory.readFromNbt(items);
      this.inventory.currentItem = tag.getInteger(strings[8]);
      this.sleeping = tag.getBoolean(strings[4]);
      this.sleepTimer = tag.getShort(strings[9]);
      this.experienceProgress = tag.getFloat(strings[14]);
      this.experienceLevel = tag.getInteger(strings[7]);
      this.totalExperience = tag.getInteger(strings[3]);
      this.xpSeed = tag.getInteger(strings[2]);
      // A stored seed of 0 is swapped for a random one.
      if(this.xpSeed == 0) {
         this.xpSeed = this.rand.nextInt();
      }

      this.setScore(tag.getInteger(strings[13]));
      // A player saved asleep is woken at once at its current block, with the timer reset and no
      // spawn change.
      if(this.sleeping) {
         this.bedPosition = new BlockPos(this);
         this.wakeUpPlayer(true, true, false);
      }

      // The spawn point loads only when all three coordinate keys are present; otherwise the field
      // keeps its current value.
      if(tag.hasKey(strings[11], 99) && tag.hasKey(strings[5], 99) && tag.hasKey(strings[15], 99)) {
         this.spawnPosition = new BlockPos(tag.getInteger(strings[11]), tag.getInteger(strings[5]), tag.getInteger(strings[15]));
         this.spawnForced = tag.getBoolean(strings[10]);
      }

      this.foodStats.readAdditional(tag);
      this.abilities.readFromNbt(tag);
      // The ender chest loads only when its key is present, so older data without it leaves the
      // chest as constructed.
      if(tag.hasKey(strings[6], 9)) {
         NbtList enderItems = tag.getTagList(strings[6], 10);
         this.enderChest.loadFromNbt(enderItems);
      }

   }

   /**
    * Saves player data after the superclass, under the same string-table keys readFromNbt uses.
    */
   @Override
   public void writeToNbt(CompoundTag tag) {
      super.writeToNbt(tag);
      tag.setTag(strings[12], this.inventory.writeToNbt(new NbtList()));
      tag.setInteger(strings[8], this.inventory.currentItem);
      tag.setBoolean(strings[4], this.sleeping);
      // The sleep timer is stored as a short; its range of 0 to 110 fits.
      tag.setShort(strings[9], (short)this.sleepTimer);
      tag.setFloat(strings[14], this.experienceProgress);
      tag.setInteger(strings[7], this.experienceLevel);
      tag.setInteger(strings[3], this.totalExperience);
      tag.setInteger(strings[2], this.xpSeed);
      tag.setInteger(strings[13], this.getScore());
      // Spawn keys are written only when a spawn is set, which is what makes readFromNbt's
      // presence check work.
      if(this.spawnPosition != null) {
         tag.setInteger(strings[11], this.spawnPosition.getX());
         tag.setInteger(strings[5], this.spawnPosition.getY());
         tag.setInteger(strings[15], this.spawnPosition.getZ());
         tag.setBoolean(strings[10], this.spawnForced);
      }

      this.foodStats.writeAdditional(tag);
      this.abilities.writeToNbt(tag);
      tag.setTag(strings[6], this.enderChest.saveToNbt());
      // The held item is also saved under entry 19, a key that readFromNbt in this class does not
      // read.
      ItemStack current = this.inventory.getCurrentItem();
      if(current != null && current.getItem() != null) {
         tag.setTag(strings[19], current.writeToTag(new CompoundTag()));
      }

   }

   /**
    * Decides whether an incoming hit is taken: rejects invulnerable cases and dead players, wakes
    * a sleeping player on the server, scales difficulty-based damage, and passes non-zero damage
    * to the superclass.
    */
   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      if(this.isEntityInvulnerable(source)) {
         return false;
      } else if(this.abilities.invulnerable && !source.canHarmInCreative()) {
         return false;
      } else {
         // Any hit attempt past the invulnerability checks resets the idle counter, even one later
         // rejected.
         this.idleTime = 0;
         if(this.getHealth() <= 0.0F) {
            return false;
         } else {
            if(this.isLeashable() && !this.world.isRemote) {
               this.wakeUpPlayer(true, true, false);
            }

            // Difficulty scaling for 6 damage: peaceful gives 0, easy gives 6 / 2 + 1 = 4, hard
            // gives 9; normal is unchanged.
            if(source.isDifficultyScaled()) {
               if(this.world.getDifficulty() == Difficulty.PEACEFUL) {
                  amount = 0.0F;
               }

               if(this.world.getDifficulty() == Difficulty.EASY) {
                  amount = amount / 2.0F + 1.0F;
               }

               if(this.world.getDifficulty() == Difficulty.HARD) {
                  amount = amount * 3.0F / 2.0F;
               }
            }

            // Zero damage, including everything scaled away on peaceful, reports no hit.
            if(amount == 0.0F) {
               return false;
            } else {
               Entity3 attacker = source.getEntity();
               if(attacker instanceof EntityArrow && ((EntityArrow)attacker).shooter != null) {
                  attacker = ((EntityArrow)attacker).shooter;
               }

               return super.attackEntityFrom(source, amount);
            }
         }
      }
   }

   /**
    * Returns true when this player has no team or the other player is not on it; on a shared team
    * it returns the friendly-fire setting, so teammates with friendly fire off give false.
    */
   public boolean isSameTeam(PlayerEntity other) {
      Team ownTeam = this.getTeam();
      Team otherTeam = other.getTeam();
      return ownTeam == null?true:(!ownTeam.isSameTeam(otherTeam)?true:ownTeam.getAllowFriendlyFire());
   }

   @Override
   protected void damageArmor(float damage) {
      this.inventory.damageArmor(damage);
   }

   @Override
   public int getTotalArmorValue() {
      return this.inventory.getTotalArmorValue();
   }

   /**
    * Share of armour slots that hold an item; with four slots and two filled it returns 0.5.
    */
   public float getInventoryFullness() {
      int flowFlag = Config.flowFlag;
      int filled = 0;
      ItemStack[] armor = this.inventory.armorInventory;
      int length = armor.length;

      for(int i = 0; i < length; ++i) {
         ItemStack stack = armor[i];
         if(stack != null) {
            ++filled;
         }

         // A nonzero flowFlag stops after the first armour slot.
         if(flowFlag != 0) {
            break;
         }
      }

      return (float)filled / (float)this.inventory.armorInventory.length;
   }

   /**
    * Applies a hit to health in stages: blocking, armour, potions, then absorption, with
    * exhaustion, combat tracking and a damage stat when health is actually lost.
    */
   @Override
   protected void applyDamage(DamageSource source, float amount) {
      if(!this.isEntityInvulnerable(source)) {
         if(!source.isUnblockable() && this.isBlocking() && amount > 0.0F) {
            // Blocking roughly halves damage, rounding toward one more: 9 becomes 5, 1 stays 1.
            amount = (1.0F + amount) * 0.5F;
         }

         amount = this.applyArmorCalculations(source, amount);
         amount = this.applyPotionDamageCalculations(source, amount);
         // Absorption soaks damage first: 5 damage against 3 absorption removes 2 health and
         // leaves 0 absorption.
         float beforeAbsorption = amount;
         amount = Math.max(amount - this.getAbsorptionAmount(), 0.0F);
         this.setAbsorptionAmount(this.getAbsorptionAmount() - (beforeAbsorption - amount));
         if(amount != 0.0F) {
            this.addExhaustion(source.getHungerDamage());
            float health = this.getHealth();
            this.setHealth(this.getHealth() - amount);
            this.getCombatTracker().record(source, health, amount);
            // The stat is kept in tenths, and this bound keeps the times-ten value finite as a
            // float.
            if(amount < 3.4028235E37F) {
               this.addStat(Effects.DAMAGE_TAKEN, Math.round(amount * 10.0F));
            }
         }

      }
   }

   /**
    * These display hooks do nothing in this class; tryAttackEntity calls displayBase for
    * spectators.
    */
   public void openSignEditor(SignBlockEntity sign) {
   }

   public void displayFurnaceLogic(FurnaceLogic logic) {
   }

   public void displayRewardable(Rewardable rewardable) {
   }

   public void displayBase(Base base) {
   }

   public void displayMountInventory(TamableMount mount, Base base) {
   }

   public void displayInteraction(PlacedRef interaction) {
   }

   public void displayItemScreen(ItemStack stack) {
   }

   /**
    * Interacts with an entity: spectators may only open Base targets; others first let the target
    * react, then try the held item on living targets, with creative players keeping their stack's
    * count.
    */
   public boolean tryAttackEntity(Entity3 target) {
      if(this.isSpectator()) {
         if(target instanceof Base) {
            this.displayBase((Base)target);
         }

         return false;
      } else {
         ItemStack held = this.getSelectedItem();
         // The copy keeps the stack's state before interaction, so creative mode can use it as a
         // throwaway or restore the count afterwards.
         ItemStack heldCopy = held != null?held.copy():null;
         if(!target.interact(this)) {
            if(held != null && target instanceof LivingEntity) {
               // In creative mode the item acts on the copy, so the real stack is untouched.
               if(this.abilities.creativeMode) {
                  held = heldCopy;
               }

               if(held.interactWithEntity(this, (LivingEntity)target)) {
                  if(held.count <= 0 && !this.abilities.creativeMode) {
                     this.clearSelectedItem();
                  }

                  return true;
               }
            }

            return false;
         } else {
            // Only clears or restores when the selected slot still holds the same stack object
            // after the target reacted.
            if(held != null && held == this.getSelectedItem()) {
               if(held.count <= 0 && !this.abilities.creativeMode) {
                  this.clearSelectedItem();
                  if(Config.flowFlag == 0) {
                     return true;
                  }
               }

               // Creative players get back any items the interaction used up.
               if(held.count < heldCopy.count && this.abilities.creativeMode) {
                  held.count = heldCopy.count;
               }
            }

            return true;
         }
      }
   }

   public ItemStack getSelectedItem() {
      return this.inventory.getCurrentItem();
   }

   public void clearSelectedItem() {
      this.inventory.setInventorySlotContents(this.inventory.currentItem, (ItemStack)null);
   }

   @Override
   public double getYOffset() {
      return -0.35D;
   }

   /**
    * Melee attack: combines the attribute damage with an enchantment bonus and crit multiplier,
    * deals it, then applies knockback, fire, post-hit enchantment effects, item wear, stats and
    * exhaustion.
    */
   public void attackTargetEntity(Entity3 target) {
      int flowFlag = Config.flowFlag;
      if(target.canBeAttackedWithItem() && !target.hitByEntity(this)) {
         float damage = (float)this.getAttributeInstance(Attributes.ATTACK_DAMAGE).getValue();
         float enchantBonus = 0.0F;
         if(target instanceof LivingEntity) {
            // The enchantment bonus depends on the target's creature attribute; with a nonzero
            // flowFlag it is recomputed as for a target with no attribute.
            enchantBonus = EnchantmentHelper.getDamageModifier(this.getHeldItem(), ((LivingEntity)target).getCreatureAttribute());
            if(flowFlag != 0) {
               enchantBonus = EnchantmentHelper.getDamageModifier(this.getHeldItem(), CreatureAttribute.UNDEFINED);
            }
         } else {
            enchantBonus = EnchantmentHelper.getDamageModifier(this.getHeldItem(), CreatureAttribute.UNDEFINED);
         }

         int knockback = 0;
         // Knockback is the enchantment level from EnchantmentHelper plus one when sprinting.
         knockback += EnchantmentHelper.getThornsLevel(this);
         if(this.isSprinting()) {
            ++knockback;
         }

         if(damage > 0.0F || enchantBonus > 0.0F) {
            // A critical needs the player to be falling and airborne, not on a ladder or in water,
            // not blind, not riding, and the target to be living.
            boolean critical = this.fallDistance > 0.0F && !this.onGround && !this.isOnLadder() && !this.isInWater() && !this.hasPotion(StatusEffect.BLINDNESS) && this.ridingEntity == null && target instanceof LivingEntity;
            if(critical && damage > 0.0F) {
               // The crit multiplies only the base damage before the bonus is added: 4 base with a
               // 1.25 bonus crits to 6 + 1.25 = 7.25.
               damage *= 1.5F;
            }

            damage += enchantBonus;
            boolean ignitedForHit = false;
            int fireAspect = EnchantmentHelper.getFireProtectionLevel(this);
            // A target not already burning is set alight for 1 tick just before the hit; a failed
            // hit puts it out again below.
            if(target instanceof LivingEntity && fireAspect > 0 && !target.isBurning()) {
               ignitedForHit = true;
               target.setFire(1);
            }

            // Motion before the hit, restored below for Vehicle targets after their new velocity
            // is sent.
            double targetMotionX = target.motionX;
            double targetMotionY = target.motionY;
            double targetMotionZ = target.motionZ;
            if(target.attackEntityFrom(DamageSource.causePlayerDamage(this), damage)) {
               if(knockback > 0) {
                  // Pushes the target 0.5 per knockback level along the attacker's yaw plus 0.1
                  // up, while the attacker slows to 60 percent and stops sprinting.
                  target.addVelocity((double)(-MathHelper.sin(this.rotationYaw * 3.1415927F / 180.0F) * (float)knockback * 0.5F), 0.1D, (double)(MathHelper.cos(this.rotationYaw * 3.1415927F / 180.0F) * (float)knockback * 0.5F));
                  this.motionX *= 0.6D;
                  this.motionZ *= 0.6D;
                  this.setSprinting(false);
               }

               if(target instanceof Vehicle && target.velocityChanged) {
                  ((Vehicle)target).connection.sendPacket(new EntityVelocityPacket(target));
                  // The new velocity goes straight to the target's connection; resetting the flag
                  // and motion keeps the local copy on its old velocity.
                  target.velocityChanged = false;
                  target.motionX = targetMotionX;
                  target.motionY = targetMotionY;
                  target.motionZ = targetMotionZ;
               }

               if(critical) {
                  this.onCriticalHit(target);
               }

               if(enchantBonus > 0.0F) {
                  this.onEnchantmentCritical(target);
               }

               // A final damage of 18 or more triggers the overkill achievement.
               if(damage >= 18.0F) {
                  this.triggerStat(Achievements.OVERKILL);
               }

               this.setLastAttacker(target);
               if(target instanceof LivingEntity) {
                  EnchantmentHelper.applyPostAttackEffects((LivingEntity)target, this);
               }

               EnchantmentHelper.applyVictimEffects(this, target);
               ItemStack held = this.getSelectedItem();
               Entity3 hitEntity = target;
               // A hit on a dragon part wears the held item against the part's living parent.
               if(target instanceof DragonPart) {
                  Placeable parent = ((DragonPart)target).parent;
                  if(parent instanceof LivingEntity) {
                     hitEntity = (LivingEntity)parent;
                  }
               }

               if(held != null && hitEntity instanceof LivingEntity) {
                  held.hitEntity((LivingEntity)hitEntity, this);
                  if(held.count <= 0) {
                     this.clearSelectedItem();
                  }
               }

               // Damage dealt is recorded in tenths, and a fire enchantment of level L sets the
               // target burning for L * 4.
               if(target instanceof LivingEntity) {
                  this.addStat(Effects.DAMAGE_DEALT, Math.round(damage * 10.0F));
                  if(fireAspect > 0) {
                     target.setFire(fireAspect * 4);
                  }
               }

               this.addExhaustion(0.3F);
               // With flowFlag zero a successful hit returns here, so the extinguish below runs
               // only after a failed hit.
               if(flowFlag == 0) {
                  return;
               }
            }

            if(ignitedForHit) {
               target.extinguish();
            }
         }

      }
   }

   /**
    * Hit hooks that do nothing in this class.
    */
   public void onCriticalHit(Entity3 target) {
   }

   public void onEnchantmentCritical(Entity3 target) {
   }

   public void onSwordSweep() {
   }

   /**
    * Closes both the player's own container and any open one so their contents are handled before
    * removal.
    */
   @Override
   public void setDead() {
      super.setDead();
      this.inventoryContainer.onContainerClosed(this);
      if(this.openContainer != null) {
         this.openContainer.onContainerClosed(this);
      }

   }

   @Override
   public boolean isInWall() {
      // Sleeping players never count as stuck in a wall.
      return !this.sleeping && super.isInWall();
   }

   public boolean isLocalPlayer() {
      return false;
   }

   public GameProfile getGameProfile() {
      return this.gameProfile;
   }

   /**
    * Tries to sleep in the bed at bedPos: the server checks in order for already sleeping or dead,
    * wrong dimension, daytime, distance and nearby monsters; then the player dismounts, shrinks,
    * is placed on the bed and marked asleep.
    */
   public SleepResult sleepInBedAt(BlockPos bedPos) {
      int flowFlag = Config.flowFlag;
      if(!this.world.isRemote) {
         if(this.isLeashable() || !this.isEntityAlive()) {
            return SleepResult.OTHER;
         }

         if(!this.world.provider.isSurfaceWorld()) {
            return SleepResult.WRONG_DIMENSION;
         }

         if(this.world.isDaytime()) {
            return SleepResult.NOT_NIGHT;
         }

         // Too far means more than 3 blocks from the bed block on X or Z, or more than 2 on Y.
         if(Math.abs(this.posX - (double)bedPos.getX()) > 3.0D || Math.abs(this.posY - (double)bedPos.getY()) > 2.0D || Math.abs(this.posZ - (double)bedPos.getZ()) > 3.0D) {
            return SleepResult.TOO_FAR;
         }

         double rangeXZ = 8.0D;
         double rangeY = 5.0D;
         // Any monster within 8 blocks horizontally and 5 vertically of the bed blocks sleep.
         List monsters = this.world.getEntitiesWithinAABB(Monster.class, new BoundingBox((double)bedPos.getX() - rangeXZ, (double)bedPos.getY() - rangeY, (double)bedPos.getZ() - rangeXZ, (double)bedPos.getX() + rangeXZ, (double)bedPos.getY() + rangeY, (double)bedPos.getZ() + rangeXZ));
         if(!monsters.isEmpty()) {
            return SleepResult.MONSTERS_NEARBY;
         }
      }

      if(this.isRiding()) {
         this.mountEntity((Entity3)null);
      }

      this.setSize(0.2F, 0.2F);
      if(this.world.isBlockLoaded(bedPos)) {
         Direction2 facing = (Direction2)this.world.getBlockState(bedPos).getValue(BedBlock.FACING);
         float offsetX = 0.5F;
         float offsetZ = 0.5F;
         // Each facing case moves the player 0.4 toward one edge of the block, such as Z 0.9
         // instead of 0.5; unmatched facings stay centred.
         switch(FacingSwitchMap.facingOrdinals[facing.ordinal()]) {
         case 1:
            offsetZ = 0.9F;
            break;
         case 2:
            offsetZ = 0.1F;
            break;
         case 3:
            offsetX = 0.1F;
            break;
         case 4:
            offsetX = 0.9F;
            break;
         default:
            break;
         }

         this.setSleepRotation(facing);
         // The player lies at 0.6875 above the bed block's base.
         this.setPosition((double)((float)bedPos.getX() + offsetX), (double)((float)bedPos.getY() + 0.6875F), (double)((float)bedPos.getZ() + offsetZ));
         if(flowFlag != 0) {
            this.setPosition((double)((float)bedPos.getX() + 0.5F), (double)((float)bedPos.getY() + 0.6875F), (double)((float)bedPos.getZ() + 0.5F));
         }
      } else {
         // An unloaded bed gives no facing, so the player is centred on it.
         this.setPosition((double)((float)bedPos.getX() + 0.5F), (double)((float)bedPos.getY() + 0.6875F), (double)((float)bedPos.getZ() + 0.5F));
      }

      this.sleeping = true;
      this.sleepTimer = 0;
      this.bedPosition = bedPos;
      this.motionY = 0.0D;
      this.motionZ = 0.0D;
      this.motionX = 0.0D;
      if(!this.world.isRemote) {
         // The server recomputes the all-players-sleeping state after each change.
         this.world.updateAllPlayersSleepingFlag();
      }

      return SleepResult.OK;
   }

   /**
    * Sets the sleep offsets to 1.8 along the bed's axis; each case is paired with one in
    * sleepInBedAt, for example Z 0.9 there with -1.8 here.
    */
   private void setSleepRotation(Direction2 facing) {
      this.sleepOffsetX = 0.0F;
      this.sleepOffsetZ = 0.0F;
      switch(FacingSwitchMap.facingOrdinals[facing.ordinal()]) {
      case 1:
         this.sleepOffsetZ = -1.8F;
         break;
      case 2:
         this.sleepOffsetZ = 1.8F;
         break;
      case 3:
         this.sleepOffsetX = 1.8F;
         break;
      case 4:
         this.sleepOffsetX = -1.8F;
         break;
      default:
         break;
      }
   }

   /**
    * Gets the player out of bed: restores the standing hitbox, frees the bed and moves the player
    * to a safe exit, marks them awake, and optionally updates the sleeping state and spawn point.
    */
   public void wakeUpPlayer(boolean resetSleepTimer, boolean updateSleepingFlag, boolean setSpawn) {
      this.setSize(0.6F, 1.8F);
      StateHolder bedState = this.world.getBlockState(this.bedPosition);
      if(this.bedPosition != null && bedState.getBlock() == Blocks.BED) {
         // The bed is marked unoccupied before the exit search.
         this.world.setBlockState(this.bedPosition, bedState.withProperty(BedBlock.OCCUPIED, Boolean.valueOf(false)), 4);
         BlockPos exit = BedBlock.getSafeExitLocation(this.world, this.bedPosition, 0);
         // With no safe exit the player goes to the block above the bed, centred and 0.1 up.
         if(exit == null) {
            exit = this.bedPosition.up();
         }

         this.setPosition((double)((float)exit.getX() + 0.5F), (double)((float)exit.getY() + 0.1F), (double)((float)exit.getZ() + 0.5F));
      }

      this.sleeping = false;
      if(!this.world.isRemote && updateSleepingFlag) {
         this.world.updateAllPlayersSleepingFlag();
      }

      // A reset timer counts from 0; otherwise 100 starts the ten-tick count to 110 in
      // updateAnimation.
      this.sleepTimer = resetSleepTimer?0:100;
      if(setSpawn) {
         // The bed becomes the spawn point as an unforced spawn.
         this.setSpawnPoint(this.bedPosition, false);
      }

   }

   private boolean isValidBed() {
      return this.world.getBlockState(this.bedPosition).getBlock() == Blocks.BED;
   }

   /**
    * Finds where to respawn for a stored spawn: a bed gives its safe exit, which may be null; a
    * non-bed block gives pos only when forced and both it and the block above are neither solid
    * nor liquid.
    */
   public static BlockPos getBedSpawnLocation(World2 world, BlockPos pos, boolean forced) {
      if(world.getBlockState(pos).getBlock() != Blocks.BED) {
         if(!forced) {
            return null;
         } else {
            Material feet = world.getBlockState(pos).getBlock().getMaterial();
            Material head = world.getBlockState(pos.up()).getBlock().getMaterial();
            boolean feetFree = !feet.isSolid() && !feet.isLiquid();
            boolean headFree = !head.isSolid() && !head.isLiquid();
            return feetFree && headFree?pos:null;
         }
      } else {
         return BedBlock.getSafeExitLocation(world, pos, 0);
      }
   }

   /**
    * Yaw in degrees for the sleeping pose from the bed's facing; 0 with no bed or an unmatched
    * facing.
    */
   public float getBedOrientationInDegrees() {
      if(this.bedPosition != null) {
         Direction2 facing = (Direction2)this.world.getBlockState(this.bedPosition).getValue(BedBlock.FACING);
         switch(FacingSwitchMap.facingOrdinals[facing.ordinal()]) {
         case 1:
            return 90.0F;
         case 2:
            return 270.0F;
         case 3:
            return 0.0F;
         case 4:
            return 180.0F;
         }
      }

      return 0.0F;
   }

   @Override
   public boolean isLeashable() {
      return this.sleeping;
   }

   /**
    * True once the sleep timer has reached its cap of 100.
    */
   public boolean isSleepingLongEnough() {
      return this.sleeping && this.sleepTimer >= 100;
   }

   public int getSleepTimer() {
      return this.sleepTimer;
   }

   public void addChatMessage(ChatComponent message) {
   }

   public BlockPos getSpawnPosition() {
      return this.spawnPosition;
   }

   public boolean isSpawnForced() {
      return this.spawnForced;
   }

   /**
    * Stores a spawn point, or clears both fields for null; with a nonzero flowFlag the fields end
    * cleared even for a non-null position.
    */
   public void setSpawnPoint(BlockPos pos, boolean forced) {
      if(pos != null) {
         this.spawnPosition = pos;
         this.spawnForced = forced;
         if(Config.flowFlag == 0) {
            return;
         }
      }

      this.spawnPosition = null;
      this.spawnForced = false;
   }

   public void triggerStat(Stat stat) {
      // Every triggered stat counts as 1, but addStat does nothing in this class.
      this.addStat(stat, 1);
   }

   public void addStat(Stat stat, int amount) {
   }

   public void takeStat(Stat stat) {
   }

   /**
    * Each jump counts a stat and costs 0.8 exhaustion when sprinting or 0.2 otherwise; a nonzero
    * flowFlag charges both, for 1.0 in total.
    */
   @Override
   public void jumpUp() {
      super.jumpUp();
      this.triggerStat(Effects.JUMPS);
      if(this.isSprinting()) {
         this.addExhaustion(0.8F);
         if(Config.flowFlag == 0) {
            return;
         }
      }

      this.addExhaustion(0.2F);
   }

   /**
    * Flying without a mount swaps in the flight speed, doubled when sprinting, as air control for
    * one superclass move.
    */
   @Override
   public void moveWithHeading(float strafe, float forward) {
      double startX = this.posX;
      double startY = this.posY;
      double startZ = this.posZ;
      if(this.abilities.flying && this.ridingEntity == null) {
         double oldMotionY = this.motionY;
         float oldFactor = this.jumpMovementFactor;
         this.jumpMovementFactor = this.abilities.getFlySpeed() * (float)(this.isSprinting()?2:1);
         super.moveWithHeading(strafe, forward);
         // Vertical motion is taken from before the move and scaled to 60 percent, so the
         // superclass's vertical change is discarded while flying.
         this.motionY = oldMotionY * 0.6D;
         this.jumpMovementFactor = oldFactor;
         if(Config.flowFlag != 0) {
            super.moveWithHeading(strafe, forward);
         }
      } else {
         super.moveWithHeading(strafe, forward);
      }

      // Whatever moved the player this tick is then recorded by addMovementStat.
      this.addMovementStat(this.posX - startX, this.posY - startY, this.posZ - startZ);
   }

   @Override
   public float getAIMoveSpeed() {
      return (float)this.getAttributeInstance(Attributes.MOVEMENT_SPEED).getValue();
   }

   /**
    * Records movement stats in hundredths of a block, picking one category by priority when
    * flowFlag is zero: underwater, in water, on a ladder, on the ground, then flying; riding
    * players are handled by addMountedMovementStat instead.
    */
   public void addMovementStat(double dx, double dy, double dz) {
      int flowFlag = Config.flowFlag;
      if(this.ridingEntity == null) {
         int distance;
         if(this.isInsideOfMaterial(Material.WATER)) {
            // Underwater uses full 3D distance; 0.5 blocks records 50.
            distance = Math.round(MathHelper.sqrt(dx * dx + dy * dy + dz * dz) * 100.0F);
            if(distance <= 0) {
               return;
            }

            this.addStat(Effects.DIVE_DISTANCE, distance);
            // Swimming and diving cost 0.015 exhaustion per block: 100 recorded units give 0.015.
            this.addExhaustion(0.015F * (float)distance * 0.01F);
            if(flowFlag == 0) {
               return;
            }
         }

         if(this.isInWater()) {
            distance = Math.round(MathHelper.sqrt(dx * dx + dz * dz) * 100.0F);
            if(distance <= 0) {
               return;
            }

            this.addStat(Effects.SWIM_DISTANCE, distance);
            this.addExhaustion(0.015F * (float)distance * 0.01F);
            if(flowFlag == 0) {
               return;
            }
         }

         if(this.isOnLadder()) {
            // Ladders count only upward movement.
            if(!(dy > 0.0D)) {
               return;
            }

            this.addStat(Effects.CLIMB_DISTANCE, (int)Math.round(dy * 100.0D));
            if(flowFlag == 0) {
               return;
            }
         }

         if(this.onGround) {
            distance = Math.round(MathHelper.sqrt(dx * dx + dz * dz) * 100.0F);
            if(distance <= 0) {
               return;
            }

            this.addStat(Effects.WALK_DISTANCE, distance);
            if(this.isSprinting()) {
               this.addStat(Effects.SPRINT_DISTANCE, distance);
               // Sprinting costs about 0.1 per block and returns before the walk charge, so ground
               // sprinting is not charged the 0.01 as well.
               this.addExhaustion(0.099999994F * (float)distance * 0.01F);
               if(flowFlag == 0) {
                  return;
               }
            }

            if(this.isSneaking()) {
               this.addStat(Effects.CROUCH_DISTANCE, distance);
            }

            this.addExhaustion(0.01F * (float)distance * 0.01F);
            if(flowFlag == 0) {
               return;
            }
         }

         distance = Math.round(MathHelper.sqrt(dx * dx + dz * dz) * 100.0F);
         // Airborne movement counts as flying only above 25 units, a quarter block per tick.
         if(distance > 25) {
            this.addStat(Effects.FLY_DISTANCE, distance);
         }
      }

   }

   /**
    * Records ridden distance in hundredths of a block by mount type, and for minecarts also tracks
    * the journey achievement.
    */
   private void addMountedMovementStat(double dx, double dy, double dz) {
      int flowFlag = Config.flowFlag;
      if(this.ridingEntity != null) {
         int distance = Math.round(MathHelper.sqrt(dx * dx + dy * dy + dz * dz) * 100.0F);
         if(distance > 0) {
            if(this.ridingEntity instanceof AbstractMinecart) {
               this.addStat(Effects.MINECART_DISTANCE, distance);
               // The first minecart tick only records the starting block and returns when flowFlag
               // is zero.
               if(this.rideCheckPos == null) {
                  this.rideCheckPos = new BlockPos(this);
                  if(flowFlag == 0) {
                     return;
                  }
               }

               // The squared distance of 1,000,000 means 1000 blocks in a straight line from the
               // start block.
               if(!(this.rideCheckPos.distanceSq((double)MathHelper.floor(this.posX), (double)MathHelper.floor(this.posY), (double)MathHelper.floor(this.posZ)) >= 1000000.0D)) {
                  return;
               }

               this.triggerStat(Achievements.MINECART_JOURNEY);
               if(flowFlag == 0) {
                  return;
               }
            }

            if(this.ridingEntity instanceof BoatEntity) {
               this.addStat(Effects.BOAT_DISTANCE, distance);
               if(flowFlag == 0) {
                  return;
               }
            }

            if(this.ridingEntity instanceof Pig) {
               this.addStat(Effects.PIG_DISTANCE, distance);
               if(flowFlag == 0) {
                  return;
               }
            }

            if(this.ridingEntity instanceof TamableMount) {
               this.addStat(Effects.HORSE_DISTANCE, distance);
            }
         }
      }

   }

   /**
    * Players allowed to fly take neither the fall stat nor fall damage; others record falls of 2
    * blocks or more in hundredths.
    */
   @Override
   public void onFallDamage(float distance, float damageMultiplier) {
      if(!this.abilities.allowFlying) {
         if(distance >= 2.0F) {
            this.addStat(Effects.FALL_DISTANCE, (int)Math.round((double)distance * 100.0D));
         }

         super.onFallDamage(distance, damageMultiplier);
      }

   }

   @Override
   protected void resetHeight() {
      // Spectators skip the superclass height reset.
      if(!this.isSpectator()) {
         super.resetHeight();
      }

   }

   @Override
   protected String getFallSound(int height) {
      // Falls of more than 4 blocks use the heavier sound entry.
      return height > 4?strings[25]:strings[24];
   }

   @Override
   public void onKillEntity(LivingEntity killed) {
      if(killed instanceof Projectile) {
         this.triggerStat(Achievements.KILL_ENEMY);
      }

      // A kill counts the entity type's kill stat when it has egg info.
      EntityEggInfo eggInfo = (EntityEggInfo)EntityRegistry.eggs.get(EntityRegistry.getEntityId(killed));
      if(eggInfo != null) {
         this.triggerStat(eggInfo.killStat);
      }

   }

   @Override
   public void setInWeb() {
      // Flying players are never slowed by webs.
      if(!this.abilities.flying) {
         super.setInWeb();
      }

   }

   @Override
   public ItemStack getArmorInSlot(int slot) {
      return this.inventory.armorItemInSlot(slot);
   }

   /**
    * Adds experience points to both score and total, then fills the bar and rolls over whole
    * levels.
    */
   public void addExperience(int amount) {
      int flowFlag = Config.flowFlag;
      this.addScore(amount);
      // Clamps the amount so totalExperience cannot pass Integer.MAX_VALUE.
      int room = Integer.MAX_VALUE - this.totalExperience;
      if(amount > room) {
         amount = room;
      }

      this.experienceProgress += (float)amount / (float)this.getXpBarCap();
      this.totalExperience += amount;

      // Leftover progress becomes points under the old cap, then a fraction under the new cap:
      // level 0 plus 10 points gives 10 / 7, which leaves 3 points and so 3 / 9 of level 1.
      while(this.experienceProgress >= 1.0F) {
         this.experienceProgress = (this.experienceProgress - 1.0F) * (float)this.getXpBarCap();
         this.addExperienceLevels(1);
         this.experienceProgress /= (float)this.getXpBarCap();
         if(flowFlag != 0) {
            break;
         }
      }

   }

   public int getXpSeed() {
      return this.xpSeed;
   }

   /**
    * Removing levels below 0 resets all experience, and every call gives a new xpSeed.
    */
   public void removeExperienceLevels(int levels) {
      this.experienceLevel -= levels;
      if(this.experienceLevel < 0) {
         this.experienceLevel = 0;
         this.experienceProgress = 0.0F;
         this.totalExperience = 0;
      }

      this.xpSeed = this.rand.nextInt();
   }

   /**
    * Adds levels, clamping below zero the same way as removal, and may play the level-up sound.
    */
   public void addExperienceLevels(int levels) {
      this.experienceLevel += levels;
      if(this.experienceLevel < 0) {
         this.experienceLevel = 0;
         this.experienceProgress = 0.0F;
         this.totalExperience = 0;
      }

      // The sound plays only on gains that land on a multiple of 5 and at most once per 100 ticks;
      // level 15 plays at 15 / 30 * 0.75 = 0.375 volume.
      if(levels > 0 && this.experienceLevel % 5 == 0 && (float)this.lastLevelSoundTick < (float)this.ticksExisted - 100.0F) {
         float volume = this.experienceLevel > 30?1.0F:(float)this.experienceLevel / 30.0F;
         this.world.playSoundAtEntity((Entity3)this, strings[1], volume * 0.75F, 1.0F);
         this.lastLevelSoundTick = this.ticksExisted;
      }

   }

   /**
    * Points per level: 7 + 2L below 15 (level 10 needs 27), 37 + 5(L - 15) up to 29 (level 20
    * needs 62), 112 + 9(L - 30) from 30 (level 32 needs 130).
    */
   public int getXpBarCap() {
      return this.experienceLevel >= 30?112 + (this.experienceLevel - 30) * 9:(this.experienceLevel >= 15?37 + (this.experienceLevel - 15) * 5:7 + this.experienceLevel * 2);
   }

   /**
    * Only the server adds exhaustion, and invulnerable players never gain it.
    */
   public void addExhaustion(float exhaustion) {
      if(!this.abilities.invulnerable && !this.world.isRemote) {
         this.foodStats.addExhaustion(exhaustion);
      }

   }

   public FoodData getFoodStats() {
      return this.foodStats;
   }

   /**
    * Invulnerable players can never eat; others can when hungry or when hunger is ignored.
    */
   public boolean canEat(boolean ignoreHunger) {
      return (ignoreHunger || this.foodStats.needsFood()) && !this.abilities.invulnerable;
   }

   public boolean isInjured() {
      return this.getHealth() > 0.0F && this.getHealth() < this.getMaxHealth();
   }

   /**
    * Setting the same stack object again is ignored, so the running countdown is kept.
    */
   public void setActiveItem(ItemStack stack, int useCount) {
      if(stack != this.activeItem) {
         this.activeItem = stack;
         this.itemUseCount = useCount;
         if(!this.world.isRemote) {
            this.setEating(true);
         }

      }
   }

   public boolean canFly() {
      return this.abilities.allowEdit;
   }

   /**
    * Players with allowEdit may place anywhere; others need a stack that may be placed on the
    * block behind the clicked side, or one that allows editing.
    */
   public boolean canPlaceBlockAt(BlockPos pos, Direction2 side, ItemStack stack) {
      if(this.abilities.allowEdit) {
         return true;
      } else if(stack == null) {
         return false;
      } else {
         BlockPos target = pos.offsetDirection(side.getOpposite());
         return stack.canPlaceOn(this.world.getBlockState(target).getBlock()) || stack.canEditBlocks();
      }
   }

   /**
    * Drops 7 experience per level, capped at 100, and none when the game rule at strings[21] is
    * on; level 10 gives 70 and level 15 gives 100.
    */
   @Override
   protected int getExperiencePoints(PlayerEntity attacker) {
      if(this.world.getGameRules().getBoolean(strings[21])) {
         return 0;
      } else {
         int points = this.experienceLevel * 7;
         return points > 100?100:points;
      }
   }

   @Override
   protected boolean alwaysDropsXp() {
      return true;
   }

   @Override
   public boolean canBeCollidedWith() {
      return true;
   }

   /**
    * Carries state from the old player to this one when respawning: everything with
    * keepEverything, only inventory and experience under the game rule at strings[21], and always
    * the ender chest and model-part bits.
    */
   public void copyFrom(PlayerEntity oldPlayer, boolean keepEverything) {
      if(keepEverything) {
         this.inventory.copyInventory(oldPlayer.inventory);
         this.setHealth(oldPlayer.getHealth());
         // The food object is assigned, not copied, so both player objects share it from here on.
         this.foodStats = oldPlayer.foodStats;
         this.experienceLevel = oldPlayer.experienceLevel;
         this.totalExperience = oldPlayer.totalExperience;
         this.experienceProgress = oldPlayer.experienceProgress;
         this.setScore(oldPlayer.getScore());
         this.persistentState = oldPlayer.persistentState;
         // With flowFlag zero the full copy ends here after the ender chest and model bits;
         // otherwise the rule-based copy below also runs.
         if(Config.flowFlag == 0) {
            this.enderChest = oldPlayer.enderChest;
            this.getDataWatcher().update(10, Byte.valueOf(oldPlayer.getDataWatcher().getByte(10)));
            return;
         }
      }

      if(this.world.getGameRules().getBoolean(strings[21])) {
         this.inventory.copyInventory(oldPlayer.inventory);
         this.experienceLevel = oldPlayer.experienceLevel;
         this.totalExperience = oldPlayer.totalExperience;
         this.experienceProgress = oldPlayer.experienceProgress;
         this.setScore(oldPlayer.getScore());
      }

      this.enderChest = oldPlayer.enderChest;
      this.getDataWatcher().update(10, Byte.valueOf(oldPlayer.getDataWatcher().getByte(10)));
   }

   @Override
   protected boolean canTriggerWalking() {
      return !this.abilities.flying;
   }

   public void sendPlayerAbilities() {
   }

   public void setGameMode(InteractionMode mode) {
   }

   /**
    * The profile name is passed through the client's chat formatter, and this result is the name
    * team and scoreboard lookups use.
    */
   @Override
   public String getName() {
      return Client.getInstance().chatFormatter.format(this.gameProfile.getName());
   }

   public EnderChestInventory getEnderChest() {
      return this.enderChest;
   }

   @Override
   public ItemStack getEquipmentInSlot(int slot) {
      // Slot 0 is the held item and slots 1 and up are armour at index slot - 1, so slot 4 reads
      // armorInventory[3].
      return slot == 0?this.inventory.getCurrentItem():this.inventory.armorInventory[slot - 1];
   }

   @Override
   public ItemStack getHeldItem() {
      return this.inventory.getCurrentItem();
   }

   @Override
   public void setItemInSlot(int slot, ItemStack stack) {
      // Same slot layout as getEquipmentInSlot, writing the arrays directly.
      if(slot == 0) this.inventory.mainInventory[this.inventory.currentItem] = stack; else this.inventory.armorInventory[slot - 1] = stack;
   }

   /**
    * Invisible players stay hidden unless the viewer is a spectator or both are on a team that
    * allows seeing invisible teammates.
    */
   @Override
   public boolean isInvisibleToPlayer(PlayerEntity viewer) {
      if(!this.isInvisible()) {
         return false;
      } else if(viewer.isSpectator()) {
         return false;
      } else {
         Team team = this.getTeam();
         return team == null || viewer == null || viewer.getTeam() != team || !team.canSeeFriendlyInvisibles();
      }
   }

   public abstract boolean isSpectator();

   @Override
   public ItemStack[] getEquipmentAndArmor() {
      return this.inventory.armorInventory;
   }

   @Override
   public boolean isPushedByWater() {
      return !this.abilities.flying;
   }

   public ItemStackDataStore getScoreboard() {
      return this.world.getScoreboard();
   }

   @Override
   public Team getTeam() {
      return this.getScoreboard().getPlayersTeam(this.getName());
   }

   /**
    * The name component suggests a command string starting with table entry 23 when clicked, shows
    * the player on hover, and inserts the name on shift-click.
    */
   @Override
   public ChatComponent getDisplayName() {
      RefNode component = new RefNode(ServerEntry.formatPlayerName(this.getTeam(), this.getName()));
      component.getChatStyle().setClickEvent(new ClickEvent(Base2.SUGGEST_COMMAND, strings[23] + this.getName() + " "));
      component.getChatStyle().setHoverEvent(this.getHoverEvent());
      component.getChatStyle().setInsertion(this.getName());
      return component;
   }

   @Override
   public float getEyeHeight() {
      // Eye height is 1.62, 0.2 while sleeping, and 0.08 lower when sneaking, so 1.54 when
      // crouched.
      float height = 1.62F;
      if(this.isLeashable()) {
         height = 0.2F;
      }

      if(this.isSneaking()) {
         height -= 0.08F;
      }

      return height;
   }

   @Override
   public void setAbsorptionAmount(float amount) {
      // Absorption is stored in watcher slot 17 and never goes below 0.
      if(amount < 0.0F) {
         amount = 0.0F;
      }

      this.getDataWatcher().update(17, Float.valueOf(amount));
   }

   @Override
   public float getAbsorptionAmount() {
      return this.getDataWatcher().getFloat(17);
   }

   /**
    * Uses the profile's UUID when present, otherwise the name-based one.
    */
   public static UUID getUniqueId(GameProfile profile) {
      UUID id = profile.getId();
      if(id == null) {
         id = getOfflineUuid(profile.getName());
      }

      return id;
   }

   public static UUID getOfflineUuid(String name) {
      // UUID.nameUUIDFromBytes builds a version 3 UUID from the UTF-8 bytes of a table prefix plus
      // the name, so the same name always yields the same id.
      return UUID.nameUUIDFromBytes((strings[20] + name).getBytes(Charsets.UTF_8));
   }

   public boolean canOpen(LockCode code) {
      // An empty lock opens for anyone; otherwise the held item's custom display name must equal
      // the lock string exactly.
      if(code.isEmpty()) {
         return true;
      } else {
         ItemStack held = this.getSelectedItem();
         return held != null && held.hasDisplayName()?held.getDisplayName().equals(code.getLock()):false;
      }
   }

   public boolean hasModelPart(ModelPartFlag part) {
      // Every bit of the part's mask must be set in watcher slot 10; bits 0101 with mask 0100 give
      // true.
      return (this.getDataWatcher().getByte(10) & part.getMask()) == part.getMask();
   }

   @Override
   public boolean hasReducedDebug() {
      // Reads the rule at strings[0] from the server's first world, whatever world this player is
      // in.
      return Game.getServer().worldServers[0].getGameRules().getBoolean(strings[0]);
   }

   @Override
   public boolean setInventorySlot(int slot, ItemStack stack) {
      // Slots from 0 up to the main size hit the main inventory directly.
      if(slot >= 0 && slot < this.inventory.mainInventory.length) {
         this.inventory.setInventorySlotContents(slot, stack);
         return true;
      } else {
         // Slots from 100 are armour: slot 103 is armour index 3, equipment slot 4, stored at main
         // size plus 3.
         int armorSlot = slot - 100;
         if(armorSlot >= 0 && armorSlot < this.inventory.armorInventory.length) {
            int equipmentSlot = armorSlot + 1;
            if(stack != null && stack.getItem() != null) {
               // Armour must match the slot it is for; other items fit only equipment slot 4, and
               // only skulls or block items. A null stack passes and clears the slot.
               if(stack.getItem() instanceof ArmorItem) {
                  if(ArmedMob.getArmorSlotIndex(stack) != equipmentSlot) {
                     return false;
                  }
               } else if(equipmentSlot != 4 || stack.getItem() != Items.SKULL && !(stack.getItem() instanceof BlockPlacingItem)) {
                  return false;
               }
            }

            this.inventory.setInventorySlotContents(armorSlot + this.inventory.mainInventory.length, stack);
            return true;
         } else {
            // Slots from 200 address the ender chest; anything else is rejected.
            int enderSlot = slot - 200;
            if(enderSlot >= 0 && enderSlot < this.enderChest.getSize()) {
               this.enderChest.setSlot(enderSlot, stack);
               return true;
            } else {
               return false;
            }
         }
      }
   }

   public boolean getEffectFlag() {
      return this.effectFlag;
   }

   public void setEffectFlag(boolean effectFlag) {
      this.effectFlag = effectFlag;
   }

   static {
      // Fills the 30 entries in index order and only then publishes the array, so code reading
      // strings[i] depends on each entry keeping its position.
      String[] decoded = new String[30];
      stringKey = decodeString("");
      decoded[0] = decodeString("");
      decoded[1] = decodeString("");
      decoded[2] = decodeString("");
      decoded[3] = decodeString("");
      decoded[4] = decodeString("");
      decoded[5] = decodeString("");
      decoded[6] = decodeString("");
      decoded[7] = decodeString("");
      decoded[8] = decodeString("");
      decoded[9] = decodeString("");
      decoded[10] = decodeString("");
      decoded[11] = decodeString("");
      decoded[12] = decodeString("");
      decoded[13] = decodeString("");
      decoded[14] = decodeString("");
      decoded[15] = decodeString("");
      decoded[16] = decodeString("");
      decoded[17] = decodeString("");
      decoded[18] = decodeString("");
      decoded[19] = decodeString("");
      decoded[20] = decodeString("");
      decoded[21] = decodeString("");
      decoded[22] = decodeString("");
      decoded[23] = decodeString("");
      decoded[24] = decodeString("");
      decoded[25] = decodeString("");
      decoded[26] = decodeString("");
      decoded[27] = decodeString("");
      decoded[28] = decodeString("");
      decoded[29] = decodeString("");
      strings = decoded;
   }

   // Reverses the XOR scrambling applied to the string table, cycling a five-value key.
   private static String decodeString(String encoded) {
      // Works on a copy of the characters; the input string is left as it is.
      char[] chars = encoded.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         // The key is picked by position modulo 5, so characters 2 and 7 use the same case.
         switch(i % 5) {
         case 0:
            key = 87;
            break;
         case 1:
            key = 29;
            break;
         case 2:
            key = 65;
            break;
         case 3:
            key = 9;
            break;
         default:
            key = 14;
         }

         // XOR with the same key is its own inverse, so applying this step twice returns the input
         // character.
         chars[i] = (char)(chars[i] ^ key);
      }

      // Interning makes equal decoded strings share one instance.
      return (new String(chars)).intern();
   }
}
