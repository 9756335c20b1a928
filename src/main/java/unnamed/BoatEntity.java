/*
 * Simulates a rideable boat. Each onUpdate tick checks the hull in five horizontal slices for
 * water and sprays splash particles when moving fast. On the client with interpolation on, it
 * eases toward positions received from the server; otherwise it applies buoyancy, rider steering,
 * a speed cap and movement. Time since hit, forward direction and damage are kept in the data
 * watcher under ids 17, 18 and 19, which attackEntityFrom, resetHurtTimers and onUpdate share
 * through the accessors at the end. setPositionAndRotationDirect fills the lerp targets and step
 * count that later client ticks consume, and restores the velocity last stored by setVelocity.
 */
package unnamed;

import java.util.List;

public class BoatEntity extends Entity3 {
   /**
    * When true, client ticks interpolate toward the lerp targets instead of running the physics
    * below, and position updates get increments + 5 steps.
    */
   private boolean lerpEnabled;
   /**
    * Thrust multiplier for rider input; the acceleration block in onUpdate keeps it between 0.07
    * and 0.35, and it starts at the 0.07 floor.
    */
   private double currentSpeed;
   /**
    * Ticks left to reach the lerp target; each interpolating tick covers 1/lerpSteps of the
    * remaining gap, then decrements it.
    */
   private int lerpSteps;
   /**
    * Target position and rotation written by setPositionAndRotationDirect and read only by the
    * interpolation step in onUpdate.
    */
   private double lerpX;
   private double lerpY;
   private double lerpZ;
   private double lerpYaw;
   private double lerpPitch;
   /**
    * Last velocity passed to setVelocity (zeroed by a ridden teleport);
    * setPositionAndRotationDirect copies it back into motion.
    */
   private double savedMotionX;
   private double savedMotionY;
   private double savedMotionZ;

   public BoatEntity(World2 world) {
      super(world);
      this.lerpEnabled = true;
      this.currentSpeed = 0.07;
      this.preventEntitySpawning = true;
      // The 1.5 by 0.6 box sets the height that onUpdate splits into five water-test slices.
      this.setSize(1.5F, 0.6F);
   }

   @Override
   protected boolean canBeCollidedWith() {
      return false;
   }

   @Override
   protected void entityInit() {
      // Ids 17 (time since hit), 18 (forward direction, starting at 1) and 19 (damage) must match
      // the ids the accessors read, and the value types match getInt and getFloat.
      this.dataWatcher.set(17, new Integer(0));
      this.dataWatcher.set(18, new Integer(1));
      this.dataWatcher.set(19, new Float(0.0F));
   }

   @Override
   public BoundingBox getCollisionBox(Entity3 other) {
      return other.getBoundingBox();
   }

   @Override
   public BoundingBox getCollisionBoundingBox() {
      return this.getBoundingBox();
   }

   @Override
   public boolean canBePushed() {
      return true;
   }

   public BoatEntity(World2 world, double x, double y, double z) {
      this(world);
      this.setPosition(x, y, z);
      this.motionX = 0.0;
      this.motionY = 0.0;
      this.motionZ = 0.0;
      this.prevPosX = x;
      this.prevPosY = y;
      this.prevPosZ = z;
   }

   @Override
   public double getMountedYOffset() {
      // The height term is multiplied by zero, so the seat is always about 0.3 below the boat's
      // position whatever the height.
      return (double)this.height * 0.0 - 0.30000001192092896;
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      // Every non-invulnerable hit returns true, including on the client or after death, where
      // nothing is changed.
      if (this.isEntityInvulnerable(source)) {
         return false;
      } else if (!this.world.isRemote && !this.isDead) {
         if (this.rider != null && this.rider == source.getEntity() && source instanceof ComponentLink) {
            return false;
         }

         // A hit flips the direction sign, restarts a 10-tick timer and adds ten times the amount;
         // two 2.5 hits in one tick give 50, past the 40 limit.
         this.setForwardDirection(-this.getForwardDirection());
         this.setTimeSinceHit(10);
         this.setDamage(this.getDamage() + amount * 10.0F);
         this.setBeenAttacked();
         // A creative-mode attacker destroys the boat at once without a drop; anyone else needs
         // damage above 40, since onUpdate drains 1 per tick.
         boolean creative = source.getEntity() instanceof PlayerEntity && ((PlayerEntity)source.getEntity()).abilities.creativeMode;
         if (creative || this.getDamage() > 40.0F) {
            if (this.rider != null) {
               this.rider.mountEntity(this);
            }

            if (!creative) {
               this.dropItemWithOffset(Items.BOAT, 1, 0.0F);
            }

            this.setDead();
         }

         return true;
      } else {
         return true;
      }
   }

   @Override
   public void resetHurtTimers() {
      // Same flip and timer as a hit, but damage is multiplied by 11, so 0 stays 0 and 2 becomes
      // 22.
      this.setForwardDirection(-this.getForwardDirection());
      this.setTimeSinceHit(10);
      this.setDamage(this.getDamage() * 11.0F);
   }

   @Override
   public boolean isAlive() {
      return !this.isDead;
   }

   @Override
   public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int increments, boolean teleport) {
      // With Config.flowFlag zero, a teleport while ridden snaps the current and previous position
      // and the rotation, clears all motion and lerp steps, and returns without setting lerp
      // targets.
      int flag = Config.flowFlag;
      if (teleport && this.rider != null) {
         this.posX = x;
         this.prevPosX = x;
         this.posY = y;
         this.prevPosY = y;
         this.posZ = z;
         this.prevPosZ = z;
         this.rotationYaw = yaw;
         this.rotationPitch = pitch;
         this.lerpSteps = 0;
         this.setPosition(x, y, z);
         this.motionX = this.savedMotionX = 0.0;
         this.motionY = this.savedMotionY = 0.0;
         this.motionZ = this.savedMotionZ = 0.0;
         if (flag == 0) {
            return;
         }
      }

      lerpSetup: {
         if (this.lerpEnabled) {
            // With interpolation on, the move is spread over increments + 5 ticks, so 3 increments
            // give 8 steps.
            this.lerpSteps = increments + 5;
            if (flag == 0) {
               break lerpSetup;
            }
         }

         // With interpolation off, moves of at most one block (squared distance 1.0) are ignored
         // and larger ones are caught up over 3 ticks.
         double dx = x - this.posX;
         double dy = y - this.posY;
         double dz = z - this.posZ;
         if (dx * dx + dy * dy + dz * dz <= 1.0) {
            return;
         }

         this.lerpSteps = 3;
      }

      this.lerpX = x;
      this.lerpY = y;
      this.lerpZ = z;
      this.lerpYaw = (double)yaw;
      this.lerpPitch = (double)pitch;
      // Restores the velocity last recorded by setVelocity so the position update does not replace
      // it.
      this.motionX = this.savedMotionX;
      this.motionY = this.savedMotionY;
      this.motionZ = this.savedMotionZ;
   }

   @Override
   public void setVelocity(double x, double y, double z) {
      // Writes both copies so a later setPositionAndRotationDirect can restore this velocity.
      this.motionX = this.savedMotionX = x;
      this.motionY = this.savedMotionY = y;
      this.motionZ = this.savedMotionZ = z;
   }

   @Override
   public void onUpdate() {
      int flag = Config.flowFlag;
      super.onUpdate();
      // The hit timer and damage each drop by 1 per tick while positive, which is how accumulated
      // hits wear off.
      if (this.getTimeSinceHit() > 0) {
         this.setTimeSinceHit(this.getTimeSinceHit() - 1);
      }

      if (this.getDamage() > 0.0F) {
         this.setDamage(this.getDamage() - 1.0F);
      }

      // Start-of-tick position is saved before any movement; the yaw turn after move compares it
      // with the end position.
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      byte slices = 5;
      double submerged = 0.0;
      int slice = 0;
      BoatEntity self;

      // Measures how much of the hull lies in water, slice by slice.
      while (true) {
         if (slice < slices) {
            // Slice i covers the i-th fifth of the box height, lowered by 0.125; for a box from
            // y=64 to 64.6, slice 0 spans 63.875 to 63.995. Each slice touching water adds 0.2, so
            // submerged runs from 0.0 to 1.0.
            double sliceMinY = this.getBoundingBox().minY + (this.getBoundingBox().maxY - this.getBoundingBox().minY) * (double)(slice + 0) / (double)slices - 0.125;
            double sliceMaxY = this.getBoundingBox().minY + (this.getBoundingBox().maxY - this.getBoundingBox().minY) * (double)(slice + 1) / (double)slices - 0.125;
            BoundingBox sliceBox = new BoundingBox(this.getBoundingBox().minX, sliceMinY, this.getBoundingBox().minZ, this.getBoundingBox().maxX, sliceMaxY, this.getBoundingBox().maxZ);
            self = this;
            if (flag != 0) {
               break;
            }

            if (self.world.isMaterialInBox(sliceBox, Material.water)) {
               submerged += 1.0 / (double)slices;
            }

            ++slice;
            if (flag == 0) {
               continue;
            }
         }

         self = this;
         break;
      }

      // Horizontal speed before this tick's changes; it drives the particle threshold, the
      // acceleration test and the crash test after move.
      double speed = Math.sqrt(self.motionX * this.motionX + this.motionZ * this.motionZ);
      boolean choice;
      particles: {
         // Above 0.2975 per tick, particles are spawned while the counter is below 1 + speed * 60,
         // which gives 19 at speed 0.3.
         if (speed > 0.2975) {
            double cos = Math.cos((double)this.rotationYaw * Math.PI / 180.0);
            double sin = Math.sin((double)this.rotationYaw * Math.PI / 180.0);
            int particle = 0;

            do {
               if (!(particle < 1.0 + speed * 60.0)) {
                  break;
               }

               // Each particle goes either along a random side of the hull (0.7 sideways, spread
               // over 0.8 lengthwise) or across the front one block ahead along the yaw.
               double spread = (double)(this.rand.nextFloat() * 2.0F - 1.0F);
               double side = (double)(this.rand.nextInt(2) * 2 - 1) * 0.7;
               choice = this.rand.nextBoolean();
               if (flag != 0) {
                  break particles;
               }

               double splashX;
               double splashZ;
               if (choice) {
                  double sideX = this.posX - cos * spread * 0.8 + sin * side;
                  double sideZ = this.posZ - sin * spread * 0.8 - cos * side;
                  this.world.spawnParticle(EnumParticleTypes.SPLASH, sideX, this.posY - 0.125, sideZ, this.motionX, this.motionY, this.motionZ, new int[0]);
                  if (flag != 0) {
                     splashX = this.posX + cos + sin * spread * 0.7;
                     splashZ = this.posZ + sin - cos * spread * 0.7;
                     this.world.spawnParticle(EnumParticleTypes.SPLASH, splashX, this.posY - 0.125, splashZ, this.motionX, this.motionY, this.motionZ, new int[0]);
                  }
               } else {
                  splashX = this.posX + cos + sin * spread * 0.7;
                  splashZ = this.posZ + sin - cos * spread * 0.7;
                  this.world.spawnParticle(EnumParticleTypes.SPLASH, splashX, this.posY - 0.125, splashZ, this.motionX, this.motionY, this.motionZ, new int[0]);
               }

               ++particle;
            } while (flag == 0);
         }

         // With Config.flowFlag zero, choice ends as world.isRemote, so the next block runs only
         // on the client.
         choice = this.world.isRemote;
      }

      if (choice && this.lerpEnabled) {
         if (this.lerpSteps > 0) {
            // Moves 1/lerpSteps of the remaining gap; with 4 steps left and the target 2 blocks
            // away it moves 0.5. Yaw uses the wrapped difference so it turns the short way.
            double nextX = this.posX + (this.lerpX - this.posX) / (double)this.lerpSteps;
            double nextY = this.posY + (this.lerpY - this.posY) / (double)this.lerpSteps;
            double nextZ = this.posZ + (this.lerpZ - this.posZ) / (double)this.lerpSteps;
            double yawDelta = MathHelper.wrapDegrees(this.lerpYaw - (double)this.rotationYaw);
            this.rotationYaw = (float)((double)this.rotationYaw + yawDelta / (double)this.lerpSteps);
            this.rotationPitch = (float)((double)this.rotationPitch + (this.lerpPitch - (double)this.rotationPitch) / (double)this.lerpSteps);
            --this.lerpSteps;
            this.setPosition(nextX, nextY, nextZ);
            this.setRotation(this.rotationYaw, this.rotationPitch);
            // Returns here, so interpolating client ticks skip buoyancy, steering, block breaking
            // and move.
            if (flag == 0) {
               return;
            }
         }

         // With no steps left, the client extrapolates from motion, halves it on the ground and
         // damps it by 0.99 horizontally and 0.95 vertically, then returns.
         this.setPosition(this.posX + this.motionX, this.posY + this.motionY, this.posZ + this.motionZ);
         if (this.onGround) {
            this.motionX *= 0.5;
            this.motionY *= 0.5;
            this.motionZ *= 0.5;
         }

         this.motionX *= 0.9900000095367432;
         this.motionY *= 0.949999988079071;
         this.motionZ *= 0.9900000095367432;
         if (flag == 0) {
            return;
         }
      }

      buoyancy: {
         // A partly submerged hull gets 0.04 * (2 * submerged - 1): -0.04 when dry, 0 at half,
         // +0.024 at 0.8. A fully submerged one instead halves any sinking speed and gains 0.007
         // upward.
         if (submerged < 1.0) {
            this.motionY += 0.03999999910593033 * (submerged * 2.0 - 1.0);
            if (flag == 0) {
               break buoyancy;
            }
         }

         if (this.motionY < 0.0) {
            this.motionY /= 2.0;
         }

         this.motionY += 0.007000000216066837;
      }

      if (this.rider instanceof LivingEntity) {
         LivingEntity driver = (LivingEntity)this.rider;
         // A living rider steers: its yaw is turned 90 degrees per unit of strafe, and thrust
         // along that heading is currentSpeed * forward input * 0.05.
         float heading = this.rider.rotationYaw + -driver.moveStrafing * 90.0F;
         this.motionX += -Math.sin((double)(heading * 3.1415927F / 180.0F)) * this.currentSpeed * (double)driver.moveForward * 0.05000000074505806;
         this.motionZ += Math.cos((double)(heading * 3.1415927F / 180.0F)) * this.currentSpeed * (double)driver.moveForward * 0.05000000074505806;
      }

      double newSpeed;
      // Scales both horizontal components by the same factor, keeping direction; a speed of 0.7 is
      // halved to 0.35.
      if ((newSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ)) > 0.35) {
         double scale = 0.35 / newSpeed;
         this.motionX *= scale;
         this.motionZ *= scale;
         newSpeed = 0.35;
      }

      acceleration: {
         // When the boat sped up this tick, currentSpeed closes 1/35 of its gap to 0.35 (from 0.07
         // to 0.078); otherwise it sinks 1/35 of the way back toward the 0.07 floor.
         if (newSpeed > speed && this.currentSpeed < 0.35) {
            this.currentSpeed += (0.35 - this.currentSpeed) / 35.0;
            if (!(this.currentSpeed > 0.35)) {
               break acceleration;
            }

            this.currentSpeed = 0.35;
            if (flag == 0) {
               break acceleration;
            }
         }

         this.currentSpeed -= (this.currentSpeed - 0.07) / 35.0;
         if (this.currentSpeed < 0.07) {
            this.currentSpeed = 0.07;
         }
      }

      int corner = 0;
      int slowDown;

      // Breaks snow layers and lily pads under the hull corners.
      while (true) {
         if (corner < 4) {
            // Probes four points 0.4 blocks off centre on both axes, at the boat's block level and
            // the block above.
            int blockX = MathHelper.floor(this.posX + ((double)(corner % 2) - 0.5) * 0.8);
            int blockZ = MathHelper.floor(this.posZ + ((double)(corner / 2) - 0.5) * 0.8);
            slowDown = 0;
            if (flag != 0) {
               break;
            }

            int layer = slowDown;

            while (true) {
               if (layer < 2) {
                  int blockY = MathHelper.floor(this.posY) + layer;
                  BlockPos pos = new BlockPos(blockX, blockY, blockZ);
                  Config block = this.world.getBlockState(pos).getBlock();
                  if (flag != 0) {
                     break;
                  }

                  breakBlock: {
                     // Snow layers are removed and lily pads destroyed through destroyBlock with
                     // true; both clear the horizontal collision flag so they do not count as a
                     // crash.
                     if (block == Blocks.SNOW_LAYER) {
                        this.world.setBlockToAir(pos);
                        this.isCollidedHorizontally = false;
                        if (flag == 0) {
                           break breakBlock;
                        }
                     }

                     if (block == Blocks.LILY_PAD) {
                        this.world.destroyBlock(pos, true);
                        this.isCollidedHorizontally = false;
                     }
                  }

                  ++layer;
                  if (flag == 0) {
                     continue;
                  }
               }

               ++corner;
               break;
            }

            if (flag == 0) {
               continue;
            }
         }

         // Once all corners are done, slowDown is 1 on the ground, halving all motion before the
         // move.
         slowDown = this.onGround ? 1 : 0;
         break;
      }

      if (slowDown != 0) {
         this.motionX *= 0.5;
         this.motionY *= 0.5;
         this.motionZ *= 0.5;
      }

      this.move(this.motionX, this.motionY, this.motionZ);
      pitchReset: {
         damping: {
            collision: {
               // A horizontal collision when the start-of-tick speed was above 0.2 makes the
               // server kill the boat and drop three planks and two sticks. Damping is skipped in
               // that case, even on the client, while pitch is still reset.
               if (this.isCollidedHorizontally && speed > 0.2) {
                  if (!this.world.isRemote && !this.isDead) {
                     this.setDead();
                     int drop = 0;

                     drops:
                     while (true) {
                        if (drop < 3) {
                           this.dropItemWithOffset(Item.fromBlock(Blocks.PLANKS), 1, 0.0F);
                           ++drop;
                           if (flag == 0) {
                              if (flag == 0) {
                                 continue;
                              }

                              drop = 0;
                           }
                        } else {
                           drop = 0;
                        }

                        do {
                           if (drop >= 2) {
                              break drops;
                           }

                           this.dropItemWithOffset(Items.STICK, 1, 0.0F);
                           ++drop;
                           if (flag != 0) {
                              break pitchReset;
                           }
                        } while (flag == 0);

                        break collision;
                     }
                  }

                  break damping;
               }
            }

            // Normal tick damping: 0.99 on each horizontal axis and 0.95 vertically.
            this.motionX *= 0.9900000095367432;
            this.motionY *= 0.949999988079071;
            this.motionZ *= 0.9900000095367432;
         }

         this.rotationPitch = 0.0F;
      }

      double targetYaw = (double)this.rotationYaw;
      // Turns toward the angle of the vector from the end position back to the start only if it
      // moved more than about 0.03 blocks (squared 0.001), and by at most 20 degrees per tick.
      double dx = this.prevPosX - this.posX;
      double dz = this.prevPosZ - this.posZ;
      if (dx * dx + dz * dz > 0.001) {
         targetYaw = (double)((float)(Math.atan2(dz, dx) * 180.0 / Math.PI));
      }

      double yawDelta = MathHelper.wrapDegrees(targetYaw - (double)this.rotationYaw);
      if (yawDelta > 20.0) {
         yawDelta = 20.0;
      }

      if (yawDelta < -20.0) {
         yawDelta = -20.0;
      }

      this.rotationYaw = (float)((double)this.rotationYaw + yawDelta);
      this.setRotation(this.rotationYaw, this.rotationPitch);
      if (!this.world.isRemote) {
         // On the server, only other boats within 0.2 blocks horizontally are pushed, through
         // their own applyEntityCollision with this boat; a dead rider is then cleared.
         List nearby = this.world.getEntitiesWithinAABBExcludingEntity(this, this.getBoundingBox().expand(0.20000000298023224, 0.0, 0.20000000298023224));
         Entity3 entity;
         pushing: {
            if (nearby != null && !nearby.isEmpty()) {
               int index = 0;

               do {
                  if (index >= nearby.size()) {
                     break;
                  }

                  Entity3 other = (Entity3)nearby.get(index);
                  entity = other;
                  if (flag != 0) {
                     break pushing;
                  }

                  if (entity != this.rider && other.canBePushed() && other instanceof BoatEntity) {
                     other.applyEntityCollision(this);
                  }

                  ++index;
               } while (flag == 0);
            }

            entity = this.rider;
         }

         if (entity != null && this.rider.isDead) {
            this.rider = null;
         }
      }
   }

   @Override
   public void updatePassenger() {
      if (this.rider != null) {
         // Seats the rider 0.4 blocks along the yaw direction, at posY plus the -0.3 mounted
         // offset plus the rider's own Y offset.
         double offsetX = Math.cos((double)this.rotationYaw * Math.PI / 180.0) * 0.4;
         double offsetZ = Math.sin((double)this.rotationYaw * Math.PI / 180.0) * 0.4;
         this.rider.setPosition(this.posX + offsetX, this.posY + this.getMountedYOffset() + this.rider.getYOffset(), this.posZ + offsetZ);
      }
   }

   @Override
   protected void writeEntityToNBT(CompoundTag tag) {
   }

   @Override
   protected void readEntityFromNBT(CompoundTag tag) {
   }

   @Override
   public boolean interact(PlayerEntity player) {
      // Another player already riding blocks the interaction; in every case it returns true, and
      // mounting happens only on the server.
      if (this.rider != null && this.rider instanceof PlayerEntity && this.rider != player) {
         return true;
      } else {
         if (!this.world.isRemote) {
            player.mountEntity(this);
         }

         return true;
      }
   }

   @Override
   protected void handleFallDamage(double dy, boolean onGround, Config block, BlockPos pos) {
      int flag = Config.flowFlag;
      // On landing, falls of 3 or less are ignored. Longer ones apply fall damage, make the server
      // break the boat into three planks and two sticks, and reset fallDistance on either side.
      if (onGround) {
         if (!(this.fallDistance > 3.0F)) {
            return;
         }

         this.onFallDamage(this.fallDistance, 1.0F);
         landing: {
            if (!this.world.isRemote && !this.isDead) {
               this.setDead();
               int drop = 0;

               while (true) {
                  if (drop < 3) {
                     this.dropItemWithOffset(Item.fromBlock(Blocks.PLANKS), 1, 0.0F);
                     ++drop;
                     if (flag != 0) {
                        break;
                     }

                     if (flag == 0) {
                        continue;
                     }
                  }

                  drop = 0;
                  break;
               }

               do {
                  if (drop >= 2) {
                     break;
                  }

                  this.dropItemWithOffset(Items.STICK, 1, 0.0F);
                  ++drop;
                  if (flag != 0) {
                     break landing;
                  }
               } while (flag == 0);
            }

            this.fallDistance = 0.0F;
         }

         if (flag == 0) {
            return;
         }
      }

      // In the air, downward moves add to fallDistance unless the block above the boat is water; a
      // dy of -0.5 adds 0.5.
      if (this.world.getBlockState((new BlockPos(this)).up()).getBlock().getMaterial() != Material.water && dy < 0.0) {
         this.fallDistance = (float)((double)this.fallDistance - dy);
      }
   }

   /**
    * Damage (id 19) is built up by attackEntityFrom and resetHurtTimers and drained by onUpdate.
    */
   public void setDamage(float damage) {
      this.dataWatcher.update(19, damage);
   }

   public float getDamage() {
      return this.dataWatcher.getFloat(19);
   }

   public void setTimeSinceHit(int time) {
      this.dataWatcher.update(17, time);
   }

   public int getTimeSinceHit() {
      return this.dataWatcher.getInt(17);
   }

   /**
    * Forward direction (id 18) starts at 1 and changes sign on every hit.
    */
   public void setForwardDirection(int direction) {
      this.dataWatcher.update(18, direction);
   }

   public int getForwardDirection() {
      return this.dataWatcher.getInt(18);
   }

   /**
    * Turning this off makes client ticks run the same buoyancy, steering and move code as the
    * server.
    */
   public void setLerpEnabled(boolean lerpEnabled) {
      this.lerpEnabled = lerpEnabled;
   }

   private static final String boatNameKey;

   // Decodes the obfuscated string constant.
   static {
      // Each character is XORed with one of five keys picked by its index mod 5, and the result is
      // interned.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int phase;
      if (length <= 1) {
         phase = 0;
      } else {
         phase = 1;
      }

      String result = null;

      while (true) {
         if (phase == 0 && pos < length) {
            char[] work = buffer;
            int index = pos;

            while (true) {
               char ch = work[index];
               int key;
               switch (pos % 5) {
               case 0:
                  key = 120;
                  break;
               case 1:
                  key = 79;
                  break;
               case 2:
                  key = 80;
                  break;
               case 3:
                  key = 98;
                  break;
               default:
                  key = 33;
               }

               work[index] = (char)(ch ^ key);
               ++pos;
               if (limit != 0) {
                  break;
               }

               work = buffer;
               index = limit;
            }

            phase = 1;
            continue;
         }

         if (limit <= pos) {
            result = new String(buffer).intern();
            break;
         }

         phase = 0;
      }

      boatNameKey = result;
   }
}
