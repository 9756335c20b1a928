/*
 * A fishing hook entity tied to a player. The casting constructor links itself to the angler
 * through angler.fishEntity and launches itself through shoot. Each tick does several things in
 * turn: it interpolates toward positions received remotely, drops the hook on the server when the
 * angler no longer qualifies, follows a caught entity, counts time while stuck in a block,
 * ray-traces blocks and entities along its motion, and moves with drag and water buoyancy. While
 * the hook is in water on the server, a wait, bite and hooked countdown runs. getFishLootAndReel
 * ends a cast: it pulls a caught entity or spawns loot from pickLoot, removes the hook and returns
 * a result code.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class FishHook extends Entity3
{
   /**
    * Junk entries weighted for WeightedRandom; the weights sum to 83, so leather boots come up 10
    * times in 83 junk picks.
    */
   private static final List junkLoot = Arrays.asList(new FishingLoot[]{new FishingLoot(new ItemStack(Items.LEATHER_BOOTS), 10).setDamageChance(0.9F), new FishingLoot(new ItemStack(Items.LEATHER), 10), new FishingLoot(new ItemStack(Items.BONE), 10), new FishingLoot(new ItemStack(Items.POTION), 10), new FishingLoot(new ItemStack(Items.STRING), 5), new FishingLoot(new ItemStack(Items.FISHING_ROD), 2).setDamageChance(0.9F), new FishingLoot(new ItemStack(Items.BOWL), 10), new FishingLoot(new ItemStack(Items.STICK), 5), new FishingLoot(new ItemStack(Items.ENCHANTED_BOOK, 10, Enchantment.LUCK_OF_THE_SEA.getId()), 1), new FishingLoot(new ItemStack(Blocks.LILY_PAD), 10), new FishingLoot(new ItemStack(Items.DYE), 10)});
   /**
    * Six treasure entries, each with weight 1, so each has a 1 in 6 chance within a treasure pick.
    */
   private static final List treasureLoot = Arrays.asList(new FishingLoot[]{new FishingLoot(new ItemStack(Blocks.LILY_PAD), 1), new FishingLoot(new ItemStack(Items.SADDLE), 1), new FishingLoot(new ItemStack(Items.BOW), 1), new FishingLoot(new ItemStack(Items.NAME_TAG), 1).setDamageChance(0.25F).setRandomEnchant(), new FishingLoot(new ItemStack(Items.FISHING_ROD), 1).setDamageChance(0.25F).setRandomEnchant(), new FishingLoot(new ItemStack(Items.BOOK), 1).setRandomEnchant()});
   /**
    * The fish weights sum to 100, so cod is picked 60% of the time and clownfish 2%.
    */
   private static final List fishLoot = Arrays.asList(new FishingLoot[]{new FishingLoot(new ItemStack(Items.FISH, 1, FishType.COD.getMetadata()), 60), new FishingLoot(new ItemStack(Items.FISH, 1, FishType.SALMON.getMetadata()), 25), new FishingLoot(new ItemStack(Items.FISH, 1, FishType.CLOWNFISH.getMetadata()), 2), new FishingLoot(new ItemStack(Items.FISH, 1, FishType.SPECIAL.getMetadata()), 13)});
   /**
    * Block coordinates used by the stuck check; -1 until set, and saved as shorts.
    */
   private int xTile;
   private int yTile;
   private int zTile;
   /**
    * The block expected at the stuck coordinates; the stuck state ends as soon as the block there
    * differs.
    */
   private Config inTile;
   private boolean inGround;
   /**
    * Counts down by one each tick while positive; it is saved as a byte and read back in the range
    * 0..255.
    */
   public int catchTimer;
   /**
    * The owning player; the constructors that take a player set the back-link angler.fishEntity to
    * this hook.
    */
   public PlayerEntity angler;
   /**
    * Ticks spent stuck; the hook is removed when this reaches 1200.
    */
   private int ticksInGround;
   /**
    * Ticks in flight; the angler can't be hit until this reaches 5.
    */
   private int ticksInAir;
   /**
    * Ticks during which a fish is on the line; reeling while this is positive yields loot.
    */
   private int hookTime;
   /**
    * Ticks left before a fish starts approaching; set to 100..900 minus 100 per
    * getFrostWalkerLevel level of the angler.
    */
   private int waitTime;
   /**
    * Ticks left for the approaching fish; this also sets how far from the hook its trail particles
    * appear.
    */
   private int biteTime;
   /**
    * Heading in degrees of the approaching fish's trail; it wanders randomly each tick.
    */
   private float fishAngle;
   public Entity3 caughtEntity;
   /**
    * Remaining interpolation ticks, with the lerp fields below as the target pose from
    * setPositionAndRotationDirect.
    */
   private int lerpSteps;
   private double lerpX;
   private double lerpY;
   private double lerpZ;
   private double lerpYaw;
   private double lerpPitch;
   /**
    * The last velocity passed to setVelocity, which setPositionAndRotationDirect puts back into
    * motion.
    */
   private double prevMotionX;
   private double prevMotionY;
   private double prevMotionZ;
   private static final String stringConst;
   private static final String[] strings;

   /**
    * Arrays.asList gives a fixed-size list, so callers can't add or remove entries.
    */
   public static List getFishLoot() {
      return fishLoot;
   }

   /**
    * Tile coordinates of -1 mark the hook as not yet lodged; this constructor leaves angler null.
    */
   public FishHook(World2 world) {
      super(world);
      this.xTile = -1;
      this.yTile = -1;
      this.zTile = -1;
      this.setSize(0.25F, 0.25F);
      this.ignoreFrustumCheck = true;
   }

   public FishHook(World2 world, double x, double y, double z, PlayerEntity angler) {
      this(world);
      this.setPosition(x, y, z);
      this.ignoreFrustumCheck = true;
      this.angler = angler;
      angler.fishEntity = this;
   }

   /**
    * Spawns at the angler's eye position, facing where the angler looks.
    */
   public FishHook(World2 world, PlayerEntity angler) {
      super(world);
      this.xTile = -1;
      this.yTile = -1;
      this.zTile = -1;
      this.ignoreFrustumCheck = true;
      this.angler = angler;
      this.angler.fishEntity = this;
      this.setSize(0.25F, 0.25F);
      this.setLocationAndAngles(angler.posX, angler.posY + (double)angler.getEyeHeight(), angler.posZ, angler.rotationYaw, angler.rotationPitch);
      // Shifts the start point 0.16 sideways and 0.1 down; with yaw 0, cos is 1 and sin is 0, so
      // only posX moves, by -0.16.
      this.posX -= (double)(MathHelper.cos(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
      this.posY -= 0.10000000149011612D;
      this.posZ -= (double)(MathHelper.sin(this.rotationYaw / 180.0F * 3.1415927F) * 0.16F);
      this.setPosition(this.posX, this.posY, this.posZ);
      // shoot normalizes this vector, so the 0.4 factor affects only direction; for yaw 0 and
      // pitch 0 the vector (0, 0, 0.4) becomes about (0, 0, 1.5) after shoot.
      float speed = 0.4F;
      this.motionX = (double)(-MathHelper.sin(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cos(this.rotationPitch / 180.0F * 3.1415927F) * speed);
      this.motionZ = (double)(MathHelper.cos(this.rotationYaw / 180.0F * 3.1415927F) * MathHelper.cos(this.rotationPitch / 180.0F * 3.1415927F) * speed);
      this.motionY = (double)(-MathHelper.sin(this.rotationPitch / 180.0F * 3.1415927F) * speed);
      this.shoot(this.motionX, this.motionY, this.motionZ, 1.5F, 1.0F);
   }

   @Override
   protected void entityInit() {
   }

   @Override
   public boolean isInRangeToRenderDist(double distanceSq) {
      // With the 0.25 box, the range is 0.25 × 4 × 64 = 64 blocks; it is squared because
      // distanceSq is squared.
      double range = this.getBoundingBox().getAverageEdgeLength() * 4.0D * 64.0D;
      return distanceSq < range * range;
   }

   public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
      // The direction is normalized, jittered with Gaussian noise scaled by 0.0075 × inaccuracy,
      // then scaled to velocity, and the rotation is set to face it.
      float length = MathHelper.sqrt(x * x + y * y + z * z);
      x /= (double)length;
      y /= (double)length;
      z /= (double)length;
      x += this.rand.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
      y += this.rand.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
      z += this.rand.nextGaussian() * 0.007499999832361937D * (double)inaccuracy;
      x *= (double)velocity;
      y *= (double)velocity;
      z *= (double)velocity;
      this.motionX = x;
      this.motionY = y;
      this.motionZ = z;
      float horizontal = MathHelper.sqrt(x * x + z * z);
      // atan2(x, z) gives yaw measured from the +Z axis; pitch comes from the vertical component
      // against the horizontal length.
      this.prevRotationYaw = this.rotationYaw = (float)(Math.atan2(x, z) * 180.0D / 3.141592653589793D);
      this.prevRotationPitch = this.rotationPitch = (float)(Math.atan2(y, (double)horizontal) * 180.0D / 3.141592653589793D);
      // A fresh throw restarts the stuck counter.
      this.ticksInGround = 0;
   }

   @Override
   public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int steps, boolean teleport) {
      // tick covers 1/steps of the remaining distance each tick until lerpSteps reaches 0.
      this.lerpX = x;
      this.lerpY = y;
      this.lerpZ = z;
      this.lerpYaw = (double)yaw;
      this.lerpPitch = (double)pitch;
      this.lerpSteps = steps;
      // Keeps the velocity from the last setVelocity in place instead of whatever changed motion
      // since then.
      this.motionX = this.prevMotionX;
      this.motionY = this.prevMotionY;
      this.motionZ = this.prevMotionZ;
   }

   @Override
   public void setVelocity(double x, double y, double z) {
      this.motionX = x;
      this.prevMotionX = x;
      this.motionY = y;
      this.prevMotionY = y;
      this.motionZ = z;
      this.prevMotionZ = z;
   }

   @Override
   public void tick() {
      // Read once per tick; several branches below take one path when it is zero and another when
      // it isn't.
      int flag = Config.FLAG;
      super.tick();
      if (this.lerpSteps > 0) {
         // Example: with 3 steps, position 0 and target 9, the hook moves to 3, then 6, then 9.
         double x = this.posX + (this.lerpX - this.posX) / (double)this.lerpSteps;
         double y = this.posY + (this.lerpY - this.posY) / (double)this.lerpSteps;
         double z = this.posZ + (this.lerpZ - this.posZ) / (double)this.lerpSteps;
         // Wrapping makes the yaw turn the short way around, for example 350° to 10° becomes +20°
         // rather than -340°.
         double yawDelta = MathHelper.wrapDegrees(this.lerpYaw - (double)this.rotationYaw);
         this.rotationYaw = (float)((double)this.rotationYaw + yawDelta / (double)this.lerpSteps);
         this.rotationPitch = (float)((double)this.rotationPitch + (this.lerpPitch - (double)this.rotationPitch) / (double)this.lerpSteps);
         --this.lerpSteps;
         this.setPosition(x, y, z);
         this.setRotation(this.rotationYaw, this.rotationPitch);
         // When the flag is zero, an interpolating tick does no physics.
         if (flag == 0) {
            return;
         }
      }

      if (!this.world.isRemote) {
         ItemStack heldItem = this.angler.getSelectedItem();
         // Removed when the angler is dead, isn't holding a fishing rod, or is more than 32 blocks
         // away (1024 is 32 squared).
         if (this.angler.isDead || !this.angler.isAlive() || heldItem == null || heldItem.getItem() != Items.FISHING_ROD || this.getDistanceSqToEntity(this.angler) > 1024.0D) {
            this.setDead();
            this.angler.fishEntity = null;
            return;
         }

         // Rides a live caught entity at 80% of its height and skips all physics.
         if (this.caughtEntity != null) {
            if (!this.caughtEntity.isDead) {
               this.posX = this.caughtEntity.posX;
               double height = (double)this.caughtEntity.height;
               this.posY = this.caughtEntity.getBoundingBox().minY + height * 0.8D;
               this.posZ = this.caughtEntity.posZ;
               return;
            }

            // A dead caught entity is released and normal physics resumes.
            this.caughtEntity = null;
         }
      }

      if (this.catchTimer > 0) {
         --this.catchTimer;
      }

      if (this.inGround) {
         // The stuck state lasts only while the recorded block is still in place.
         if (this.world.getBlockState(new BlockPos(this.xTile, this.yTile, this.zTile)).getBlock() == this.inTile) {
            ++this.ticksInGround;
            // The char literal compares as 1200, so the hook vanishes after 1200 stuck ticks.
            if (this.ticksInGround == '\u04b0') {
               this.setDead();
            }

            return;
         }

         this.inGround = false;
         // Freed from its block, the hook keeps a random 0–20% of each motion component.
         this.motionX *= (double)(this.rand.nextFloat() * 0.2F);
         this.motionY *= (double)(this.rand.nextFloat() * 0.2F);
         this.motionZ *= (double)(this.rand.nextFloat() * 0.2F);
         this.ticksInGround = 0;
         this.ticksInAir = 0;
         if (flag != 0) {
            ++this.ticksInAir;
         }
      } else {
         ++this.ticksInAir;
      }

      SpawnPos start = new SpawnPos(this.posX, this.posY, this.posZ);
      SpawnPos end = new SpawnPos(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
      // Block trace along this tick's motion; when it hits, the segment end is cut to the hit
      // point so entities past the block are ignored.
      HitResult hit = this.world.rayTrace(start, end);
      start = new SpawnPos(this.posX, this.posY, this.posZ);
      end = new SpawnPos(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
      if (hit != null) {
         end = new SpawnPos(hit.hitVec.x, hit.hitVec.y, hit.hitVec.z);
      }

      Entity3 hitEntity = null;
      // Candidates are entities in the box swept by the motion, grown by 1 on each side.
      List nearby = this.world.getEntitiesWithinAABBExcludingEntity(this, this.getBoundingBox().addCoord(this.motionX, this.motionY, this.motionZ).expand(1.0D, 1.0D, 1.0D));
      double closestDistance = 0.0D;
      // The scan keeps the nearest entity whose box, grown by 0.3, the segment crosses; a
      // closestDistance of 0 means none found yet.
      int index = 0;
      // Holds the candidate's collision state on an early exit, otherwise whether the hook is stuck
      boolean collided;
      while (true) {
         if (index < nearby.size()) {
            Entity3 candidate = (Entity3)nearby.get(index);
            collided = candidate.canBeCollidedWith();
            // When the flag is nonzero the scan stops at the first entity.
            if (flag != 0) {
               break;
            }

            // The angler is ignored during the first 5 ticks of flight so the hook can't catch its
            // own thrower.
            if (collided && (candidate != this.angler || this.ticksInAir >= 5)) {
               float margin = 0.3F;
               BoundingBox box = candidate.getBoundingBox().expand((double)margin, (double)margin, (double)margin);
               HitResult intercept = box.calculateIntercept(start, end);
               if (intercept != null) {
                  double distance = start.distanceTo(intercept.hitVec);
                  if (distance < closestDistance || closestDistance == 0.0D) {
                     hitEntity = candidate;
                     closestDistance = distance;
                  }
               }
            }

            ++index;
            if (flag == 0) {
               continue;
            }
         }

         // An entity hit takes precedence over a block hit.
         if (hitEntity != null) {
            hit = new HitResult(hitEntity);
         }

         if (hit != null) {
            if (hit.entityHit != null) {
               // A zero-damage attack; the hook latches on only if the target accepts it.
               if (hit.entityHit.attackEntityFrom(DamageSource.causeIndirectDamage(this, this.angler), 0.0F)) {
                  this.caughtEntity = hit.entityHit;
                  if (flag != 0) {
                     this.inGround = true;
                  }
               }
            } else {
               // A block hit makes the hook count as stuck.
               this.inGround = true;
            }
         }

         collided = this.inGround;
         break;
      }

      // Movement, rotation and water handling run only when the hook isn't stuck.
      if (!collided) {
         this.move(this.motionX, this.motionY, this.motionZ);
         float horizontalSpeed = MathHelper.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
         this.rotationYaw = (float)(Math.atan2(this.motionX, this.motionZ) * 180.0D / 3.141592653589793D);
         this.rotationPitch = (float)(Math.atan2(this.motionY, (double)horizontalSpeed) * 180.0D / 3.141592653589793D);

         // Shifts the previous angles by 360 until each difference lies within [-180, 180), then
         // eases the angles 20% toward the new heading. Example: previous yaw 170 and new -170
         // give a difference of -340, so the previous yaw becomes -190 and the yaw becomes -190 +
         // 20 × 0.2 = -186.
         rotation:
         while (true) {
            lowerYaw: {
               upperPitch: {
                  if (this.rotationPitch - this.prevRotationPitch < -180.0F) {
                     this.prevRotationPitch -= 360.0F;
                     if (flag != 0) {
                        break upperPitch;
                     }

                     if (flag == 0) {
                        continue;
                     }
                  }

                  while (this.rotationPitch - this.prevRotationPitch >= 180.0F) {
                     this.prevRotationPitch += 360.0F;
                     if (flag != 0) {
                        break lowerYaw;
                     }

                     if (flag != 0) {
                        break;
                     }
                  }
               }

               while (this.rotationYaw - this.prevRotationYaw < -180.0F) {
                  this.prevRotationYaw -= 360.0F;
                  if (flag != 0) {
                     break rotation;
                  }

                  if (flag != 0) {
                     break;
                  }
               }
            }

            while (true) {
               if (this.rotationYaw - this.prevRotationYaw >= 180.0F) {
                  this.prevRotationYaw += 360.0F;
                  if (flag != 0) {
                     break;
                  }

                  if (flag == 0) {
                     continue;
                  }
               }

               this.rotationPitch = this.prevRotationPitch + (this.rotationPitch - this.prevRotationPitch) * 0.2F;
               this.rotationYaw = this.prevRotationYaw + (this.rotationYaw - this.prevRotationYaw) * 0.2F;
               break;
            }

            break;
         }

         // Drag is 0.92 in air and 0.5 on the ground or in water.
         float drag = 0.92F;
         if (this.onGround || this.inWater) {
            drag = 0.5F;
         }

         // The box is cut into 5 horizontal slices and each slice in water adds 0.2; with the
         // lower three slices wet, submerged is 0.6.
         int slices = 5;
         double submerged = 0.0D;
         int slice = 0;
         // Holds the last slice's water check on an early exit, otherwise whether the world is remote
         boolean waterOrRemote;
         while (true) {
            if (slice < slices) {
               BoundingBox box = this.getBoundingBox();
               double boxHeight = box.maxY - box.minY;
               double sliceMinY = box.minY + boxHeight * (double)slice / (double)slices;
               double sliceMaxY = box.minY + boxHeight * (double)(slice + 1) / (double)slices;
               BoundingBox sliceBox = new BoundingBox(box.minX, sliceMinY, box.minZ, box.maxX, sliceMaxY, box.maxZ);
               waterOrRemote = this.world.isMaterialInBB(sliceBox, Material.WATER);
               if (flag != 0) {
                  break;
               }

               if (waterOrRemote) {
                  submerged += 1.0D / (double)slices;
               }

               ++slice;
               if (flag == 0) {
                  continue;
               }
            }

            waterOrRemote = this.world.isRemote;
            break;
         }

         // The fishing countdown runs only on the server and only while some part of the hook is
         // in water.
         if (!waterOrRemote && submerged > 0.0D) {
            World3 serverWorld = (World3)this.world;
            // Rate per tick: 25% chance of 2 under open sky, then a 50% chance of minus 1 over a
            // non-air block, so it ranges from 0 to 2.
            int rate = 1;
            BlockPos below = (new BlockPos(this)).down();
            if (this.rand.nextFloat() < 0.25F && this.world.canSeeSky(below)) {
               rate = 2;
            }

            if (this.rand.nextFloat() < 0.5F && !this.world.isAirBlock(below)) {
               --rate;
            }

            fishing: {
               // Hooked phase: when hookTime runs out, wait and bite are cleared so the next tick
               // starts a new wait.
               if (this.hookTime > 0) {
                  --this.hookTime;
                  if (this.hookTime > 0) {
                     break fishing;
                  }

                  this.waitTime = 0;
                  this.biteTime = 0;
                  if (flag == 0) {
                     break fishing;
                  }
               }

               // Bite phase: when the countdown runs out, the bobber dips 0.2, a sound and splash
               // play, and the fish stays on for 10..30 ticks.
               if (this.biteTime > 0) {
                  this.biteTime -= rate;
                  if (this.biteTime <= 0) {
                     this.motionY -= 0.20000000298023224D;
                     this.playSound(strings[0], 0.25F, 1.0F + (this.rand.nextFloat() - this.rand.nextFloat()) * 0.4F);
                     float surfaceY = MathHelper.floor(this.getBoundingBox().minY);
                     serverWorld.spawnParticle(EnumParticleTypes.SPLASH, this.posX, (double)(surfaceY + 1.0F), this.posZ, (int)(1.0F + this.width * 20.0F), (double)this.width, 0.0D, (double)this.width, 0.20000000298023224D);
                     serverWorld.spawnParticle(EnumParticleTypes.RIPPLE, this.posX, (double)(surfaceY + 1.0F), this.posZ, (int)(1.0F + this.width * 20.0F), (double)this.width, 0.0D, (double)this.width, 0.20000000298023224D);
                     this.hookTime = MathHelper.randomRange(this.rand, 10, 30);
                     if (flag == 0) {
                        break fishing;
                     }
                  }

                  // The trail point sits biteTime × 0.1 blocks out along fishAngle, so it closes
                  // in as biteTime falls; for example 40 ticks give 4 blocks.
                  this.fishAngle = (float)((double)this.fishAngle + this.rand.nextGaussian() * 4.0D);
                  float angle = this.fishAngle * 0.017453292F;
                  float sinAngle = MathHelper.sin(angle);
                  float cosAngle = MathHelper.cos(angle);
                  double particleX = this.posX + (double)(sinAngle * (float)this.biteTime * 0.1F);
                  double particleY = (double)(MathHelper.floor(this.getBoundingBox().minY) + 1.0F);
                  double particleZ = this.posZ + (double)(cosAngle * (float)this.biteTime * 0.1F);
                  if (this.rand.nextFloat() < 0.15F) {
                     serverWorld.spawnParticle(EnumParticleTypes.SPLASH, particleX, particleY - 0.10000000149011612D, particleZ, 1, (double)sinAngle, 0.1D, (double)cosAngle, 0.0D);
                  }

                  float offsetX = sinAngle * 0.04F;
                  float offsetZ = cosAngle * 0.04F;
                  // Two ripples are spawned with opposite perpendicular offsets, one on each side
                  // of the trail.
                  serverWorld.spawnParticle(EnumParticleTypes.RIPPLE, particleX, particleY, particleZ, 0, (double)offsetZ, 0.01D, (double)(-offsetX), 1.0D);
                  serverWorld.spawnParticle(EnumParticleTypes.RIPPLE, particleX, particleY, particleZ, 0, (double)(-offsetZ), 0.01D, (double)offsetX, 1.0D);
                  if (flag == 0) {
                     break fishing;
                  }
               }

               if (this.waitTime > 0) {
                  // Drip chance starts at 0.15 and grows as the wait nears its end: at waitTime 10
                  // it is 0.15 + 10 × 0.05 = 0.65, and at 30 it is 0.15 + 10 × 0.02 = 0.35. When
                  // the flag is zero, only the first matching band adds.
                  this.waitTime -= rate;
                  float chance = 0.15F;
                  bonus: {
                     if (this.waitTime < 20) {
                        chance = (float)((double)chance + (double)(20 - this.waitTime) * 0.05D);
                        if (flag == 0) {
                           break bonus;
                        }
                     }

                     if (this.waitTime < 40) {
                        chance = (float)((double)chance + (double)(40 - this.waitTime) * 0.02D);
                        if (flag == 0) {
                           break bonus;
                        }
                     }

                     if (this.waitTime < 60) {
                        chance = (float)((double)chance + (double)(60 - this.waitTime) * 0.01D);
                     }
                  }

                  if (this.rand.nextFloat() < chance) {
                     // Drips land 2.5 to 6 blocks from the hook in a random direction.
                     float angle = MathHelper.randomFloatRange(this.rand, 0.0F, 360.0F) * 0.017453292F;
                     float distance = MathHelper.randomFloatRange(this.rand, 25.0F, 60.0F);
                     double particleX = this.posX + (double)(MathHelper.sin(angle) * distance * 0.1F);
                     double particleY = (double)(MathHelper.floor(this.getBoundingBox().minY) + 1.0F);
                     double particleZ = this.posZ + (double)(MathHelper.cos(angle) * distance * 0.1F);
                     serverWorld.spawnParticle(EnumParticleTypes.DRIP, particleX, particleY, particleZ, 2 + this.rand.nextInt(2), 0.10000000149011612D, 0.0D, 0.10000000149011612D, 0.0D);
                  }

                  // The wait ends: the fish starts from a random heading with a 20..80 tick
                  // approach.
                  if (this.waitTime <= 0) {
                     this.fishAngle = MathHelper.randomFloatRange(this.rand, 0.0F, 360.0F);
                     this.biteTime = MathHelper.randomRange(this.rand, 20, 80);
                     if (flag != 0) {
                        this.waitTime = MathHelper.randomRange(this.rand, 100, 900);
                        this.waitTime -= EnchantmentHelper.getFrostWalkerLevel(this.angler) * 20 * 5;
                     }
                  }
               } else {
                  // No wait active: a new one starts; for example at level 3 the 100..900 range
                  // becomes 0..600.
                  this.waitTime = MathHelper.randomRange(this.rand, 100, 900);
                  this.waitTime -= EnchantmentHelper.getFrostWalkerLevel(this.angler) * 20 * 5;
               }
            }

            if (this.hookTime > 0) {
               // The product of three random floats favors small values, giving mostly light tugs
               // of at most 0.2.
               this.motionY -= (double)(this.rand.nextFloat() * this.rand.nextFloat() * this.rand.nextFloat()) * 0.2D;
            }
         }

         // Buoyancy: dry gives -0.04 (sinking), fully submerged gives +0.04, and half submerged
         // gives 0.
         this.motionY += 0.03999999910593033D * (submerged * 2.0D - 1.0D);
         if (submerged > 0.0D) {
            // Water adds a 0.9 factor to drag and a 0.8 damping on vertical speed.
            drag = (float)((double)drag * 0.9D);
            this.motionY *= 0.8D;
         }

         this.motionX *= (double)drag;
         this.motionY *= (double)drag;
         this.motionZ *= (double)drag;
         this.setPosition(this.posX, this.posY, this.posZ);
      }

   }

   @Override
   public void writeEntityToNBT(CompoundTag tag) {
      // Coordinates are written as shorts, so values outside -32768..32767 wrap. The block is
      // written by registry name, or as "" when it has none.
      tag.putShort(strings[6], (short)this.xTile);
      tag.putShort(strings[3], (short)this.yTile);
      tag.putShort(strings[2], (short)this.zTile);
      ResourceLocation key = (ResourceLocation)Config.REGISTRY.getNameForObject(this.inTile);
      tag.putString(strings[4], key == null?"":key.toString());
      // A byte holds catchTimer, so values above 127 are stored negative and come back through the
      // & 255 on read.
      tag.putByte(strings[5], (byte)this.catchTimer);
      tag.putByte(strings[1], (byte)(this.inGround?1:0));
   }

   @Override
   public void readEntityFromNBT(CompoundTag tag) {
      this.xTile = tag.getShort(strings[6]);
      this.yTile = tag.getShort(strings[3]);
      this.zTile = tag.getShort(strings[2]);
      // NBT type 8 is a string tag, so the block is looked up by name; otherwise the byte under
      // the same key is used as a numeric block id.
      if (tag.hasKeyOfType(strings[4], 8)) {
         this.inTile = Config.getBlockByName(tag.getString(strings[4]));
         if (Config.FLAG != 0) {
            this.inTile = Config.getBlockById(tag.getByte(strings[4]) & 255);
         }
      } else {
         this.inTile = Config.getBlockById(tag.getByte(strings[4]) & 255);
      }

      this.catchTimer = tag.getByte(strings[5]) & 255;
      // inGround is restored only when the byte is exactly 1.
      this.inGround = tag.getByte(strings[1]) == 1;
   }

   /**
    * Result codes: 0 on the client or when nothing happened, 3 for pulling an entity, 1 for loot,
    * and 2 when stuck, which overrides the others. On the server the hook is removed on every
    * path.
    */
   public int getFishLootAndReel() {
      if (this.world.isRemote) {
         return 0;
      } else {
         byte result = 0;
         reel: {
            if (this.caughtEntity != null) {
               double dx = this.angler.posX - this.posX;
               double dy = this.angler.posY - this.posY;
               double dz = this.angler.posZ - this.posZ;
               double distance = (double)MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
               double pull = 0.1D;
               this.caughtEntity.motionX += dx * pull;
               // The pull is 10% of the offset plus a lift of sqrt(distance) × 0.08; a distance of
               // 16 adds 0.32 upward.
               this.caughtEntity.motionY += dy * pull + (double)MathHelper.sqrt(distance) * 0.08D;
               this.caughtEntity.motionZ += dz * pull;
               result = 3;
               // When the flag is zero, reeling in an entity skips the loot check.
               if (Config.FLAG == 0) {
                  break reel;
               }
            }

            if (this.hookTime > 0) {
               ItemPickup pickup = new ItemPickup(this.world, this.posX, this.posY, this.posZ, this.pickLoot());
               double dx = this.angler.posX - this.posX;
               double dy = this.angler.posY - this.posY;
               double dz = this.angler.posZ - this.posZ;
               double distance = (double)MathHelper.sqrt(dx * dx + dy * dy + dz * dz);
               double pull = 0.1D;
               pickup.motionX = dx * pull;
               pickup.motionY = dy * pull + (double)MathHelper.sqrt(distance) * 0.08D;
               pickup.motionZ = dz * pull;
               this.world.spawnEntity(pickup);
               // The angler also gets an experience orb worth 1..6.
               this.angler.world.spawnEntity(new ExperienceOrb(this.angler.world, this.angler.posX, this.angler.posY + 0.5D, this.angler.posZ + 0.5D, this.rand.nextInt(6) + 1));
               result = 1;
            }
         }

         if (this.inGround) {
            result = 2;
         }

         this.setDead();
         this.angler.fishEntity = null;
         return result;
      }
   }

   private ItemStack pickLoot() {
      float roll = this.world.rand.nextFloat();
      int lure = EnchantmentHelper.getBaneLevel(this.angler);
      int luck = EnchantmentHelper.getFrostWalkerLevel(this.angler);
      // With both levels at 0, a roll below 0.1 gives junk, 0.1 to 0.15 gives treasure, and
      // anything else gives fish (85%). A getBaneLevel of 2 narrows junk to 0.05 and widens
      // treasure to 0.07.
      float junkChance = 0.1F - (float)lure * 0.025F - (float)luck * 0.01F;
      float treasureChance = 0.05F + (float)lure * 0.01F - (float)luck * 0.01F;
      junkChance = MathHelper.clamp(junkChance, 0.0F, 1.0F);
      treasureChance = MathHelper.clamp(treasureChance, 0.0F, 1.0F);
      if (roll < junkChance) {
         this.angler.triggerStat(Effects.JUNK);
         return ((FishingLoot)WeightedRandom.pickWeighted(this.rand, junkLoot)).createStack(this.rand);
      } else {
         // Subtracting the junk band lets the treasure check start where the junk band ended.
         roll -= junkChance;
         if (roll < treasureChance) {
            this.angler.triggerStat(Effects.TREASURE);
            return ((FishingLoot)WeightedRandom.pickWeighted(this.rand, treasureLoot)).createStack(this.rand);
         } else {
            roll -= treasureChance;
            this.angler.triggerStat(Effects.FISH);
            return ((FishingLoot)WeightedRandom.pickWeighted(this.rand, fishLoot)).createStack(this.rand);
         }
      }
   }

   @Override
   public void setDead() {
      super.setDead();
      // The angler's back-link is cleared so it no longer points at a removed hook.
      if (this.angler != null) {
         this.angler.fishEntity = null;
      }

   }

   // Strings are stored masked with a repeating five-value XOR key
   private static String decode(String masked) {
      char[] chars = masked.toCharArray();
      // The key is chosen by index modulo 5 and applied to every character in turn.
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 20;
               break;
            case 1:
               key = 13;
               break;
            case 2:
               key = 20;
               break;
            case 3:
               key = 82;
               break;
            default:
               key = 104;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   static {
      stringConst = decode("");
      // Seven entries: index 0 is the sound played at a bite, and 1 to 6 are the NBT keys used in
      // writeEntityToNBT and readEntityFromNBT.
      String[] decoded = new String[7];
      decoded[0] = decode("");
      decoded[1] = decode("");
      decoded[2] = decode("");
      decoded[3] = decode("");
      decoded[4] = decode("");
      decoded[5] = decode("");
      decoded[6] = decode("");
      strings = decoded;
   }
}
