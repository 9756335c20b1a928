/*
 * Simulates a rail cart entity. Each tick, onUpdate decays the shake and damage counters and runs
 * portal timing on the server. On the client it eases toward targets sent by the server; on the
 * server it applies gravity and then either steers the cart along the rail beneath it with
 * moveAlongRail or moves it freely with applyDrag. Rail geometry comes from railOffsets, indexed
 * by rail shape metadata, and getRailPosition and getNextRailPosition project points onto that
 * same geometry. Damage, shake and display-tile values live in data watcher slots 17 to 22, which
 * entityInit must register before any getter or setter reads them.
 */
package unnamed;

import java.util.Iterator;

public abstract class AbstractMinecart extends Entity3 implements Labeled {
   /**
    * Set while the yaw derived from movement has been turned by 180 degrees, so the cart keeps
    * facing the same way after reversing; onUpdate toggles it and adds the half turn back each
    * tick.
    */
   private boolean flipped;
   /**
    * Name given through setCustomNameTag or loaded from a saved tag; it is copied onto the dropped
    * item and read by getName, isEmpty and getContainer.
    */
   private String customName;
   /**
    * Indexed by rail shape metadata. Each entry holds the two track endpoints as {x, y, z} offsets
    * from the block centre in half-block steps, with y set to -1 at the lower end of a slope. For
    * example, entry 2 runs from -x, one block lower, to +x.
    */
   private static final int[][][] railOffsets;
   /**
    * Client-side count of ticks left to ease toward the target fields;
    * setPositionAndRotationDirect sets it and onUpdate counts it down.
    */
   private int lerpSteps;
   private double targetX;
   private double targetY;
   private double targetZ;
   private double targetYaw;
   private double targetPitch;
   /**
    * Copy of the last velocity passed to setVelocity; setPositionAndRotationDirect restores it so
    * that a position update does not wipe the velocity.
    */
   private double lastMotionX;
   private double lastMotionY;
   private double lastMotionZ;
   private static final String TAG_KEY;
   /**
    * Tag keys filled by the static initializer: 0 holds the tile metadata, 1 the block name or id,
    * 2 the custom name, 3 the display-tile marker, 4 the tile offset and 5 the profiler section
    * name.
    */
   private static final String[] TAG_NAMES;

   public AbstractMinecart(World2 world) {
      super(world);
      this.preventEntitySpawning = true;
      // The 0.98 by 0.7 size feeds setPosition's bounding box and getMountedYOffset.
      this.setSize(0.98F, 0.7F);
   }

   /**
    * Maps each cart type to its subclass, with RENDER_CONTEXT yielding a TntMinecart. Any constant
    * without its own case falls to CommandBlockMinecart, and a null type makes the enum switch
    * throw NullPointerException.
    */
   public static AbstractMinecart createMinecart(World2 world, double x, double y, double z, MinecartType type) {
      switch(type) {
         case RIDEABLE:
            return new RideableMinecart(world, x, y, z);
         case FUELLED:
            return new FuelledCart(world, x, y, z);
         case FURNACE:
            return new FurnaceMinecart(world, x, y, z);
         case RENDER_CONTEXT:
            return new TntMinecart(world, x, y, z);
         case HOPPER:
            return new HopperMinecart(world, x, y, z);
         case SPAWNER:
            return new SpawnerMinecart(world, x, y, z);
         default:
            return new CommandBlockMinecart(world, x, y, z);
      }
   }

   protected boolean canTriggerWalking() {
      return false;
   }

   /**
    * Slot 17 holds the shake amplitude, 18 the shake direction, 19 the damage as a float, 20 the
    * display tile state id, 21 the tile offset and 22 a byte marking whether a display tile is
    * set. Direction starts at 1, so the first hit flips it to -1, and the offset of 6 matches
    * getDefaultDisplayTileOffset.
    */
   protected void entityInit() {
      this.dataWatcher.set(17, new Integer(0));
      this.dataWatcher.set(18, new Integer(1));
      this.dataWatcher.set(19, new Float(0.0F));
      this.dataWatcher.set(20, new Integer(0));
      this.dataWatcher.set(21, new Integer(6));
      this.dataWatcher.set(22, (byte)0);
   }

   /**
    * Another entity is solid against this cart only when it is pushable, and then its own box is
    * used; getCollisionBoundingBox returns null, so the cart itself offers no solid box.
    */
   public BoundingBox getCollisionBox(Entity3 entity) {
      return entity.canBePushed() ? entity.getBoundingBox() : null;
   }

   public BoundingBox getCollisionBoundingBox() {
      return null;
   }

   public boolean canBePushed() {
      return true;
   }

   /**
    * Setting the previous position equal to the spawn point gives the first tick no false
    * displacement, so the yaw is not turned by stale data.
    */
   public AbstractMinecart(World2 world, double x, double y, double z) {
      this(world);
      this.setPosition(x, y, z);
      this.motionX = 0.0D;
      this.motionY = 0.0D;
      this.motionZ = 0.0D;
      this.prevPosX = x;
      this.prevPosY = y;
      this.prevPosZ = z;
   }

   public double getMountedYOffset() {
      // With the 0.7 height this puts the seat 0.15 above the cart's base.
      return (double)this.height * 0.5D - 0.20000000298023224D;
   }

   /**
    * Runs only on a live server-side cart; in every other case it reports the hit as handled and
    * changes nothing.
    */
   public boolean attackEntityFrom(DamageSource source, float amount) {
      if (!this.world.isRemote && !this.isDead) {
         if (this.isEntityInvulnerable(source)) {
            return false;
         } else {
            this.setRollingDirection(-this.getRollingDirection());
            this.setRollingAmplitude(10);
            this.setBeenAttacked();
            // Each hit adds ten times its amount, and onUpdate takes back one per tick. For
            // example, a hit of 2 adds 20, so two quick hits reach about 40 and a third passes the
            // 40 that breaks the cart.
            this.setDamage(this.getDamage() + amount * 10.0F);
            boolean creative = source.getTrueSource() instanceof PlayerEntity && ((PlayerEntity)source.getTrueSource()).abilities.creativeMode;
            if (creative || this.getDamage() > 40.0F) {
               // The rider is detached before the cart is removed or dropped.
               if (this.rider != null) {
                  this.rider.dismountEntity((Entity3)null);
               }

               // isEmpty is false when no custom name is set, so a creative-mode hit on an unnamed
               // cart removes it; when the shared flag is 0 it then returns without dropping an
               // item.
               if (creative && !this.isEmpty()) {
                  this.setDead();
                  if (Config.sharedFlag == 0) {
                     return true;
                  }
               }

               this.dropCartAsItem(source);
            }

            return true;
         }
      } else {
         return true;
      }
   }

   /**
    * Removes the cart and drops one minecart item, carrying the custom name as the display name
    * when one is set.
    */
   public void dropCartAsItem(DamageSource source) {
      this.setDead();
      ItemStack stack = new ItemStack(Items.MINECART, 1);
      if (this.customName != null) {
         stack.setDisplayName(this.customName);
      }

      this.entityDropItem(stack, 0.0F);
   }

   /**
    * Adds ten times the current damage to itself, so the damage grows elevenfold: 2 becomes 22.
    * The shake direction is also flipped and the amplitude set to 10.
    */
   public void applyDamageBoost() {
      this.setRollingDirection(-this.getRollingDirection());
      this.setRollingAmplitude(10);
      this.setDamage(this.getDamage() + this.getDamage() * 10.0F);
   }

   public boolean isAlive() {
      return !this.isDead;
   }

   public void setDead() {
      super.setDead();
   }

   public void onUpdate() {
      int flag = Config.sharedFlag;
      // Shake and damage each fall by one per tick until they reach zero, so damage only breaks
      // the cart when hits come faster than it decays.
      if (this.getRollingAmplitude() > 0) {
         this.setRollingAmplitude(this.getRollingAmplitude() - 1);
      }

      if (this.getDamage() > 0.0F) {
         this.setDamage(this.getDamage() - 1.0F);
      }

      if (this.posY < -64.0D) {
         this.applyGenericDamage();
      }

      // Portal timing runs only on the server and only when the world is a World3 that can supply
      // the game settings.
      if (!this.world.isRemote && this.world instanceof World3) {
         this.world.profiler.startSection(TAG_NAMES[5]);
         Game game = ((World3)this.world).getGame();
         int maxCooldown = this.getMaxInPortalTime();
         travel: {
            // While the cart stands in a portal and travel is allowed, portalCounter rises by one
            // each tick. Once it reaches getMaxInPortalTime and the cart is not riding anything,
            // the counter is pinned, the cooldown is set and the cart travels: to dimension 0 from
            // a NetherProvider world (when the flag is 0) and to -1 otherwise.
            if (this.inPortal) {
               if (!game.allowsTravel()) {
                  break travel;
               }

               if (this.ridingEntity == null && this.portalCounter++ >= maxCooldown) {
                  this.portalCounter = maxCooldown;
                  this.timeUntilPortal = this.getPortalCooldown();
                  int dimension;
                  if (this.world.provider instanceof NetherProvider) {
                     dimension = 0;
                     if (flag != 0) {
                        dimension = -1;
                     }
                  } else {
                     dimension = -1;
                  }

                  this.travelToDimension(dimension);
               }

               // inPortal is cleared on each tick where it was set, and with the flag at 0 the
               // decay below is skipped for that tick.
               this.inPortal = false;
               if (flag == 0) {
                  break travel;
               }
            }

            // Outside a portal the counter falls by 4 per tick and is clamped at zero, so leaving
            // early loses progress four times faster than it was gained.
            if (this.portalCounter > 0) {
               this.portalCounter -= 4;
            }

            if (this.portalCounter < 0) {
               this.portalCounter = 0;
            }
         }

         if (this.timeUntilPortal > 0) {
            --this.timeUntilPortal;
         }

         this.world.profiler.endSection();
      }

      // The client runs no rail physics; it covers 1/lerpSteps of the remaining gap each tick.
      // With 4 steps left and a target 2 blocks away, it moves 0.5 blocks, and with 1 step left it
      // lands on the target.
      if (this.world.isRemote) {
         if (this.lerpSteps > 0) {
            double nextX = this.posX + (this.targetX - this.posX) / (double)this.lerpSteps;
            double nextY = this.posY + (this.targetY - this.posY) / (double)this.lerpSteps;
            double nextZ = this.posZ + (this.targetZ - this.posZ) / (double)this.lerpSteps;
            // Wrapping takes the short way round, so going from a yaw of 350 to 10 turns by +20
            // rather than -340.
            double yawDelta = MathHelper.wrapDegrees(this.targetYaw - (double)this.rotationYaw);
            this.rotationYaw = (float)((double)this.rotationYaw + yawDelta / (double)this.lerpSteps);
            this.rotationPitch = (float)((double)this.rotationPitch + (this.targetPitch - (double)this.rotationPitch) / (double)this.lerpSteps);
            --this.lerpSteps;
            this.setPosition(nextX, nextY, nextZ);
            this.setRotation(this.rotationYaw, this.rotationPitch);
            if (flag == 0) {
               return;
            }
         }

         // With no steps pending, the current position and rotation are applied again so that the
         // bounding box stays in step.
         this.setPosition(this.posX, this.posY, this.posZ);
         this.setRotation(this.rotationYaw, this.rotationPitch);
         if (flag == 0) {
            return;
         }
      }

      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      // Gravity adds 0.04 downward per tick; moveAlongRail and slowDownOnRail zero motionY again
      // on rails.
      this.motionY -= 0.03999999910593033D;
      int blockX = MathHelper.floor(this.posX);
      int blockY = MathHelper.floor(this.posY);
      int blockZ = MathHelper.floor(this.posZ);
      // If a rail sits in the block just below the floored position, that rail is used, so a cart
      // resting on top of a rail block still finds it.
      if (AbstractNode.isNodeAt(this.world, new BlockPos(blockX, blockY - 1, blockZ))) {
         --blockY;
      }

      BlockPos pos = new BlockPos(blockX, blockY, blockZ);
      StateHolder state = this.world.getBlockState(pos);
      if (AbstractNode.isNodeState(state)) {
         this.moveAlongRail(pos, state);
         // Activator rails still get the normal rail movement first, and then the hook receives
         // the rail's powered state.
         if (state.getBlock() == Blocks.ACTIVATOR_RAIL) {
            this.onActivatorRailPass(blockX, blockY, blockZ, ((Boolean)state.getValue(RedstoneWire2.POWERED)).booleanValue());
            if (flag != 0) {
               this.applyDrag();
            }
         }
      } else {
         this.applyDrag();
      }

      this.doBlockCollisions();
      // The yaw is taken from horizontal displacement only when the cart moved more than about
      // 0.032 blocks (squared distance 0.001), so a resting cart keeps its heading.
      this.rotationPitch = 0.0F;
      double dx = this.prevPosX - this.posX;
      double dz = this.prevPosZ - this.posZ;
      if (dx * dx + dz * dz > 0.001D) {
         this.rotationYaw = (float)(Math.atan2(dz, dx) * 180.0D / 3.141592653589793D);
         if (this.flipped) {
            this.rotationYaw += 180.0F;
         }
      }

      // Reversing turns the derived yaw by about 180 degrees. For example, a previous yaw of 0 and
      // a new yaw of 180 wrap to -180, which is below -170, so 180 is added back and flipped is
      // toggled, keeping the cart's facing steady.
      double yawChange = (double)MathHelper.wrapAngleTo180(this.rotationYaw - this.prevRotationYaw);
      if (yawChange < -170.0D || yawChange >= 170.0D) {
         this.rotationYaw += 180.0F;
         this.flipped = !this.flipped;
      }

      this.setRotation(this.rotationYaw, this.rotationPitch);
      // Scans entities in the cart's box widened by 0.2 on x and z; only pushable carts other than
      // the rider get a collision, and this cart is passed to their applyEntityCollision.
      Iterator iterator = this.world
         .getEntitiesWithinAABBExcludingEntity(this, this.getBoundingBox().expand(0.20000000298023224D, 0.0D, 0.20000000298023224D))
         .iterator();

      while(true) {
         Entity3 entity;
         AbstractMinecart self;
         riderCheck: {
            if (iterator.hasNext()) {
               Entity3 next = (Entity3)iterator.next();
               entity = next;
               self = this;
               if (flag != 0) {
                  break riderCheck;
               }

               if (entity != self.rider && next.canBePushed() && next instanceof AbstractMinecart) {
                  next.applyEntityCollision(this);
               }

               if (flag == 0) {
                  continue;
               }
            }

            // After the scan, a dead rider is dropped, and the rider's own link is cleared as well
            // when it pointed at this cart.
            if (this.rider == null || !this.rider.isDead) {
               break;
            }

            entity = this.rider.ridingEntity;
            self = this;
         }

         if (entity == self) {
            this.rider.ridingEntity = null;
         }

         this.rider = null;
         break;
      }

      this.handleWaterMovement();
   }

   protected double getMaxSpeed() {
      // Caps per-tick horizontal movement both in applyDrag and in moveAlongRail.
      return 0.4D;
   }

   /**
    * Called once per tick while the cart is on an activator rail; the base version does nothing.
    */
   public void onActivatorRailPass(int x, int y, int z, boolean powered) {
   }

   /**
    * Used off rails. Horizontal speed is clamped to the maximum; on the ground all motion is
    * halved before moving, and in the air 5% is lost after moving. For example, motionX 0.6 is
    * clamped to 0.4 and halved to 0.2 on the ground.
    */
   protected void applyDrag() {
      double maxSpeed = this.getMaxSpeed();
      this.motionX = MathHelper.clamp(this.motionX, -maxSpeed, maxSpeed);
      this.motionZ = MathHelper.clamp(this.motionZ, -maxSpeed, maxSpeed);
      if (this.onGround) {
         this.motionX *= 0.5D;
         this.motionY *= 0.5D;
         this.motionZ *= 0.5D;
      }

      this.moveEntity(this.motionX, this.motionY, this.motionZ);
      if (!this.onGround) {
         this.motionX *= 0.949999988079071D;
         this.motionY *= 0.949999988079071D;
         this.motionZ *= 0.949999988079071D;
      }
   }

   protected void moveAlongRail(BlockPos pos, StateHolder state) {
      int flag = Config.sharedFlag;
      // Resetting fall distance here means a cart that lands on a rail takes no fall damage.
      this.fallDistance = 0.0F;
      // The height before snapping is kept so that the slope speed change further down can compare
      // it with the height after moving.
      SpawnPos startPos = this.getRailPosition(this.posX, this.posY, this.posZ);
      this.posY = (double)pos.getY();
      boolean powered = false;
      boolean braking = false;
      AbstractNode rail = (AbstractNode)state.getBlock();
      // A powered golden rail later adds speed, while an unpowered one sets braking.
      if (rail == Blocks.GOLDEN_RAIL) {
         powered = (Boolean)state.getValue(RedstoneWire2.POWERED);
         braking = !powered;
      }

      double slope = 0.0078125D;
      RailDirection direction = (RailDirection)state.getValue(rail.getShapeProperty());
      // On a slope the cart gets 1/128 of motion toward the low end (entry 2, for example, is low
      // at -x, so motionX falls) and rides one block up; each case stops at its own end only when
      // the flag is 0.
      switch(direction) {
         case ASCENDING_EAST:
            this.motionX -= 0.0078125D;
            ++this.posY;
            if (flag == 0) {
               break;
            }
         case ASCENDING_WEST:
            this.motionX += 0.0078125D;
            ++this.posY;
            if (flag == 0) {
               break;
            }
         case ASCENDING_NORTH:
            this.motionZ += 0.0078125D;
            ++this.posY;
            if (flag == 0) {
               break;
            }
         case ASCENDING_SOUTH:
            this.motionZ -= 0.0078125D;
            ++this.posY;
      }

      // The endpoint difference gives the rail direction, of length 2 for straight rails and about
      // 1.41 for curves; it is flipped to match the cart's heading so that speed keeps its sign.
      int[][] offsets = railOffsets[direction.getMetadata()];
      double dirX = (double)(offsets[1][0] - offsets[0][0]);
      double dirZ = (double)(offsets[1][2] - offsets[0][2]);
      double length = Math.sqrt(dirX * dirX + dirZ * dirZ);
      if (this.motionX * dirX + this.motionZ * dirZ < 0.0D) {
         dirX = -dirX;
         dirZ = -dirZ;
      }

      double speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
      if (speed > 2.0D) {
         speed = 2.0D;
      }

      // The speed, capped at 2, is redirected along the rail. For example, motion (0.3, 0.4) on a
      // rail running along z has speed 0.5 and becomes (0, 0.5).
      this.motionX = speed * dirX / length;
      this.motionZ = speed * dirZ / length;
      // A living rider moving forward pushes a nearly stopped cart (speed below 0.1) by 0.1 toward
      // the rider's yaw, and this cancels braking.
      if (this.rider instanceof LivingEntity && ((LivingEntity)this.rider).moveForward > 0.0F) {
         double pushX = -Math.sin(this.rider.rotationYaw * 3.1415927F / 180.0F);
         double pushZ = Math.cos(this.rider.rotationYaw * 3.1415927F / 180.0F);
         double speedSq = this.motionX * this.motionX + this.motionZ * this.motionZ;
         if (speedSq < 0.01D) {
            this.motionX += pushX * 0.1D;
            this.motionZ += pushZ * 0.1D;
            braking = false;
         }
      }

      // Braking stops a cart slower than 0.03 outright; a faster cart has its horizontal speed
      // halved each tick.
      if (braking) {
         double currentSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
         if (currentSpeed < 0.03D) {
            this.motionX *= 0.0D;
            this.motionY *= 0.0D;
            this.motionZ *= 0.0D;
            if (flag != 0) {
               this.motionX *= 0.5D;
               this.motionY *= 0.0D;
               this.motionZ *= 0.5D;
            }
         } else {
            this.motionX *= 0.5D;
            this.motionY *= 0.0D;
            this.motionZ *= 0.5D;
         }
      }

      double t = 0.0D;
      // Endpoints in world coordinates are the block centre plus half the offset; a rail at x = 10
      // with offsets -1 and +1 spans x = 10.0 to 11.0.
      double startX = (double)pos.getX() + 0.5D + (double)offsets[0][0] * 0.5D;
      double startZ = (double)pos.getZ() + 0.5D + (double)offsets[0][2] * 0.5D;
      double endX = (double)pos.getX() + 0.5D + (double)offsets[1][0] * 0.5D;
      double endZ = (double)pos.getZ() + 0.5D + (double)offsets[1][2] * 0.5D;
      dirX = endX - startX;
      dirZ = endZ - startZ;
      // Project the cart's position onto the rail's centre line.
      project: {
         // For a rail along z, x is centred and t is the fraction of the block crossed along z;
         // for a rail along x it is the reverse.
         if (dirX == 0.0D) {
            this.posX = (double)pos.getX() + 0.5D;
            t = this.posZ - (double)pos.getZ();
            if (flag == 0) {
               break project;
            }
         }

         if (dirZ == 0.0D) {
            this.posZ = (double)pos.getZ() + 0.5D;
            t = this.posX - (double)pos.getX();
            if (flag != 0) {
               t = ((this.posX - startX) * dirX + (this.posZ - startZ) * dirZ) * 2.0D;
            }
         } else {
            // On a curve the direction is, for example, (0.5, -0.5), whose squared length is 0.5,
            // so doubling the dot product scales t to run from 0 at the first endpoint to 1 at the
            // second.
            t = ((this.posX - startX) * dirX + (this.posZ - startZ) * dirZ) * 2.0D;
         }
      }

      this.posX = startX + dirX * t;
      this.posZ = startZ + dirZ * t;
      this.setPosition(this.posX, this.posY, this.posZ);
      double moveX = this.motionX;
      double moveZ = this.motionZ;
      // A rider cuts this tick's displacement to 75% without changing the stored motion; the
      // displacement is then clamped to the maximum speed.
      if (this.rider != null) {
         moveX *= 0.75D;
         moveZ *= 0.75D;
      }

      double maxSpeed = this.getMaxSpeed();
      moveX = MathHelper.clamp(moveX, -maxSpeed, maxSpeed);
      moveZ = MathHelper.clamp(moveZ, -maxSpeed, maxSpeed);
      this.moveEntity(moveX, 0.0D, moveZ);
      // If the move left the cart over an endpoint column whose y offset is nonzero, meaning the
      // low end of a slope, the cart is lowered by that offset; when the flag is 0 only the first
      // matching end is applied.
      slopeEnd: {
         if (offsets[0][1] != 0
            && MathHelper.floor(this.posX) - pos.getX() == offsets[0][0]
            && MathHelper.floor(this.posZ) - pos.getZ() == offsets[0][2]) {
            this.setPosition(this.posX, this.posY + (double)offsets[0][1], this.posZ);
            if (flag == 0) {
               break slopeEnd;
            }
         }

         if (offsets[1][1] != 0
            && MathHelper.floor(this.posX) - pos.getX() == offsets[1][0]
            && MathHelper.floor(this.posZ) - pos.getZ() == offsets[1][2]) {
            this.setPosition(this.posX, this.posY + (double)offsets[1][1], this.posZ);
         }
      }

      this.slowDownOnRail();
      SpawnPos endPos = this.getRailPosition(this.posX, this.posY, this.posZ);
      // Dropping height gains speed and climbing loses it: heightBoost is 0.05 per block. A
      // descent of 0.5 adds 0.025 to the speed, and then y is set to the rail surface.
      if (endPos != null && startPos != null) {
         double heightBoost = (startPos.y - endPos.y) * 0.05D;
         speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
         if (speed > 0.0D) {
            this.motionX = this.motionX / speed * (speed + heightBoost);
            this.motionZ = this.motionZ / speed * (speed + heightBoost);
         }

         this.setPosition(this.posX, endPos.y, this.posZ);
      }

      int floorX = MathHelper.floor(this.posX);
      int floorZ = MathHelper.floor(this.posZ);
      // On crossing into another block column, the full speed is pointed along the axis that was
      // crossed; moving into x + 1 gives motion (speed, 0).
      if (floorX != pos.getX() || floorZ != pos.getZ()) {
         speed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
         this.motionX = speed * (double)(floorX - pos.getX());
         this.motionZ = speed * (double)(floorZ - pos.getZ());
      }

      // A powered rail adds 0.06 along the current heading once the speed exceeds 0.01. A nearly
      // stopped cart on a straight powered rail is instead kicked away from a solid neighbouring
      // block at 0.02.
      if (powered) {
         double boostSpeed = Math.sqrt(this.motionX * this.motionX + this.motionZ * this.motionZ);
         if (boostSpeed > 0.01D) {
            double boost = 0.06D;
            this.motionX += this.motionX / boostSpeed * boost;
            this.motionZ += this.motionZ / boostSpeed * boost;
            if (flag == 0) {
               return;
            }
         }

         if (direction == RailDirection.EAST_WEST) {
            if (this.world.getBlockState(pos.west()).getBlock().isNormalCube()) {
               this.motionX = 0.02D;
               if (flag == 0) {
                  return;
               }
            }

            if (this.world.getBlockState(pos.east()).getBlock().isNormalCube()) {
               this.motionX = -0.02D;
               if (flag == 0) {
                  return;
               }
            }
         }

         if (direction == RailDirection.NORTH_SOUTH) {
            if (this.world.getBlockState(pos.north()).getBlock().isNormalCube()) {
               this.motionZ = 0.02D;
               if (flag == 0) {
                  return;
               }
            }

            if (this.world.getBlockState(pos.south()).getBlock().isNormalCube()) {
               this.motionZ = -0.02D;
            }
         }
      }
   }

   /**
    * Rail friction keeps 99.7% of horizontal motion per tick when a rider is aboard and 96% when
    * the cart is empty (only one factor applies when the flag is 0); vertical motion is always
    * zeroed.
    */
   protected void slowDownOnRail() {
      if (this.rider != null) {
         this.motionX *= 0.996999979019165D;
         this.motionY *= 0.0D;
         this.motionZ *= 0.996999979019165D;
         if (Config.sharedFlag == 0) {
            return;
         }
      }

      this.motionX *= 0.9599999785423279D;
      this.motionY *= 0.0D;
      this.motionZ *= 0.9599999785423279D;
   }

   public void setPosition(double x, double y, double z) {
      this.posX = x;
      this.posY = y;
      this.posZ = z;
      // The box is centred on x and z and rises from y by the height; a width of 0.98 gives ±0.49.
      float halfWidth = this.width / 2.0F;
      float height = this.height;
      this.setBoundingBox(new BoundingBox(x - (double)halfWidth, y, z - (double)halfWidth, x + (double)halfWidth, y + (double)height, z + (double)halfWidth));
   }

   /**
    * Moves distance blocks along the rail's unit direction from the point and returns the
    * projected rail point. A positive distance always heads from offsets[0] toward offsets[1],
    * whatever way the cart moves. Returns null when no rail is found.
    */
   public SpawnPos getNextRailPosition(double x, double y, double z, double distance) {
      int blockX = MathHelper.floor(x);
      int blockY = MathHelper.floor(y);
      int blockZ = MathHelper.floor(z);
      if (AbstractNode.isNodeAt(this.world, new BlockPos(blockX, blockY - 1, blockZ))) {
         --blockY;
      }

      StateHolder state = this.world.getBlockState(new BlockPos(blockX, blockY, blockZ));
      if (AbstractNode.isNodeState(state)) {
         RailDirection direction = (RailDirection)state.getValue(((AbstractNode)state.getBlock()).getShapeProperty());
         double railY = (double)blockY;
         // Slopes start one block higher, and crossing into the column of the low end then adds
         // its -1 offset.
         if (direction.isAscending()) {
            railY = (double)(blockY + 1);
         }

         int[][] offsets = railOffsets[direction.getMetadata()];
         double dirX = (double)(offsets[1][0] - offsets[0][0]);
         double dirZ = (double)(offsets[1][2] - offsets[0][2]);
         double length = Math.sqrt(dirX * dirX + dirZ * dirZ);
         double unitX = dirX / length;
         double unitZ = dirZ / length;
         x += unitX * distance;
         z += unitZ * distance;
         if (offsets[0][1] != 0 && MathHelper.floor(x) - blockX == offsets[0][0] && MathHelper.floor(z) - blockZ == offsets[0][2]) {
            railY += (double)offsets[0][1];
            if (Config.sharedFlag == 0) {
               return this.getRailPosition(x, railY, z);
            }
         }

         if (offsets[1][1] != 0 && MathHelper.floor(x) - blockX == offsets[1][0] && MathHelper.floor(z) - blockZ == offsets[1][2]) {
            railY += (double)offsets[1][1];
         }

         return this.getRailPosition(x, railY, z);
      } else {
         return null;
      }
   }

   /**
    * Returns the point on the rail's centre line nearest the given x and z, at 0.0625 above the
    * block floor, or null off rails. The rail below the floored block is checked too, as in
    * onUpdate.
    */
   public SpawnPos getRailPosition(double x, double y, double z) {
      int flag = Config.sharedFlag;
      int blockX = MathHelper.floor(x);
      int blockY = MathHelper.floor(y);
      int blockZ = MathHelper.floor(z);
      if (AbstractNode.isNodeAt(this.world, new BlockPos(blockX, blockY - 1, blockZ))) {
         --blockY;
      }

      StateHolder state = this.world.getBlockState(new BlockPos(blockX, blockY, blockZ));
      if (AbstractNode.isNodeState(state)) {
         RailDirection direction = (RailDirection)state.getValue(((AbstractNode)state.getBlock()).getShapeProperty());
         int[][] offsets = railOffsets[direction.getMetadata()];
         double t = 0.0D;
         double startX = (double)blockX + 0.5D + (double)offsets[0][0] * 0.5D;
         double startY = (double)blockY + 0.0625D + (double)offsets[0][1] * 0.5D;
         double startZ = (double)blockZ + 0.5D + (double)offsets[0][2] * 0.5D;
         double endX = (double)blockX + 0.5D + (double)offsets[1][0] * 0.5D;
         double endY = (double)blockY + 0.0625D + (double)offsets[1][1] * 0.5D;
         double endZ = (double)blockZ + 0.5D + (double)offsets[1][2] * 0.5D;
         double dx = endX - startX;
         // The half-block y offsets are doubled so that t from 0 to 1 spans one full block of
         // rise.
         double dy = (endY - startY) * 2.0D;
         double dz = endZ - startZ;
         // Project the point onto the rail's centre line.
         project: {
            if (dx == 0.0D) {
               x = (double)blockX + 0.5D;
               t = z - (double)blockZ;
               if (flag == 0) {
                  break project;
               }
            }

            if (dz == 0.0D) {
               z = (double)blockZ + 0.5D;
               t = x - (double)blockX;
               if (flag != 0) {
                  t = ((x - startX) * dx + (z - startZ) * dz) * 2.0D;
               }
            } else {
               t = ((x - startX) * dx + (z - startZ) * dz) * 2.0D;
            }
         }

         x = startX + dx * t;
         y = startY + dy * t;
         z = startZ + dz * t;
         // On a slope rising toward the second end, y runs from blockY - 0.4375 to blockY + 0.5625
         // and gains 0.5, ending between blockY + 0.0625 and blockY + 1.0625. A falling slope
         // gains 1 instead and ends in the same range.
         if (dy < 0.0D) {
            ++y;
         }

         if (dy > 0.0D) {
            y += 0.5D;
         }

         return new SpawnPos(x, y, z);
      } else {
         return null;
      }
   }

   /**
    * The display tile is restored only when the marker key is present. A string-typed name key
    * (NBT tag type 8) is looked up by name, and any other value is read as a numeric id; an
    * unknown block becomes air. The custom name is taken only when it is a non-empty string.
    */
   protected void readEntityFromNBT(CompoundTag tag) {
      int flag = Config.sharedFlag;
      if (tag.hasKey(TAG_NAMES[3])) {
         int meta = tag.getInt(TAG_NAMES[0]);
         tile: {
            if (tag.hasTagOfType(TAG_NAMES[1], 8)) {
               Config block = Config.getBlockFromName(tag.getString(TAG_NAMES[1]));
               if (block == null) {
                  this.setDisplayTile(Blocks.AIR.getDefaultState());
                  if (flag == 0) {
                     break tile;
                  }
               }

               this.setDisplayTile(block.getStateFromMeta(meta));
               if (flag == 0) {
                  break tile;
               }
            }

            Config block = Config.getBlockById(tag.getInt(TAG_NAMES[1]));
            if (block == null) {
               this.setDisplayTile(Blocks.AIR.getDefaultState());
               if (flag != 0) {
                  this.setDisplayTile(block.getStateFromMeta(meta));
               }
            } else {
               this.setDisplayTile(block.getStateFromMeta(meta));
            }
         }

         this.setDisplayTileOffset(tag.getInt(TAG_NAMES[4]));
      }

      if (tag.hasTagOfType(TAG_NAMES[2], 8) && tag.getString(TAG_NAMES[2]).length() > 0) {
         this.customName = tag.getString(TAG_NAMES[2]);
      }
   }

   /**
    * Writes the tile as its registry name (empty text when it has none) plus metadata, so loading
    * follows the name branch. The custom name is written only when it is non-empty.
    */
   protected void writeEntityToNBT(CompoundTag tag) {
      if (this.hasDisplayTile()) {
         tag.setBoolean(TAG_NAMES[3], true);
         StateHolder state = this.getDisplayTile();
         ResourceLocation name = (ResourceLocation)Config.blockRegistry.getNameForObject(state.getBlock());
         String nameText = name == null ? "" : name.toString();
         tag.setString(TAG_NAMES[1], nameText);
         tag.setInt(TAG_NAMES[0], state.getBlock().getMetaFromState(state));
         tag.setInt(TAG_NAMES[4], this.getDisplayTileOffset());
      }

      if (this.customName != null && this.customName.length() > 0) {
         tag.setString(TAG_NAMES[2], this.customName);
      }
   }

   public void applyEntityCollision(Entity3 entity) {
      int sharedFlag = Config.sharedFlag;
      if (!this.world.isRemote && !entity.noClip && !this.noClip && entity != this.rider) {
         // Picks up a living entity only when this is an empty rideable cart moving faster than
         // 0.1 per tick and the entity is neither a player nor an iron golem and rides nothing.
         if (entity instanceof LivingEntity && !(entity instanceof PlayerEntity) && !(entity instanceof IronGolem) && this.getMinecartType() == MinecartType.RIDEABLE && this.motionX * this.motionX + this.motionZ * this.motionZ > 0.01D && this.rider == null && entity.ridingEntity == null) {
            entity.dismountEntity(this);
         }

         double pushX = entity.posX - this.posX;
         double pushZ = entity.posZ - this.posZ;
         double distance = pushX * pushX + pushZ * pushZ;
         // Pushes apply only when the centres are more than about 0.01 apart. The push is a unit
         // vector scaled by 1/distance (capped at 1), then 0.1, the reduction factor and 0.5; two
         // blocks apart on x gives 0.5 × 0.1 × 0.5 = 0.025 before the reduction.
         if (distance >= 9.999999747378752E-5D) {
            distance = (double)MathHelper.sqrt(distance);
            pushX /= distance;
            pushZ /= distance;
            double scale = 1.0D / distance;
            if (scale > 1.0D) {
               scale = 1.0D;
            }

            pushX *= scale;
            pushZ *= scale;
            pushX *= 0.10000000149011612D;
            pushZ *= 0.10000000149011612D;
            pushX *= (double)(1.0F - this.entityCollisionReduction);
            pushZ *= (double)(1.0F - this.entityCollisionReduction);
            pushX *= 0.5D;
            pushZ *= 0.5D;
            // Two carts interact only when the other lies within about 37 degrees of this cart's
            // front-to-back axis, at either end (|cos| ≥ 0.8); otherwise nothing is pushed.
            if (entity instanceof AbstractMinecart) {
               double offsetX = entity.posX - this.posX;
               double offsetZ = entity.posZ - this.posZ;
               SpawnPos toOther = new SpawnPos(offsetX, 0.0D, offsetZ).normalize();
               SpawnPos facing = new SpawnPos(
                       (double)MathHelper.cos(this.rotationYaw * 3.1415927F / 180.0F),
                       0.0D,
                       (double)MathHelper.sin(this.rotationYaw * 3.1415927F / 180.0F)
               ).normalize();
               double alignment = Math.abs(toOther.dotProduct(facing));
               if (alignment < 0.800000011920929D) {
                  return;
               }

               double sumX = entity.motionX + this.motionX;
               double sumZ = entity.motionZ + this.motionZ;
               // A furnace cart drives the other: the driven cart keeps 20% of its motion and
               // takes the furnace cart's velocity, offset by the push, while the furnace cart
               // loses 5%.
               if (((AbstractMinecart)entity).getMinecartType() == MinecartType.FURNACE && this.getMinecartType() != MinecartType.FURNACE) {
                  this.motionX *= 0.20000000298023224D;
                  this.motionZ *= 0.20000000298023224D;
                  this.addVelocity(entity.motionX - pushX, 0.0D, entity.motionZ - pushZ);
                  entity.motionX *= 0.949999988079071D;
                  entity.motionZ *= 0.949999988079071D;
                  if (sharedFlag == 0) {
                     return;
                  }
               }

               if (((AbstractMinecart)entity).getMinecartType() != MinecartType.FURNACE && this.getMinecartType() == MinecartType.FURNACE) {
                  entity.motionX *= 0.20000000298023224D;
                  entity.motionZ *= 0.20000000298023224D;
                  entity.addVelocity(this.motionX + pushX, 0.0D, this.motionZ + pushZ);
                  this.motionX *= 0.949999988079071D;
                  this.motionZ *= 0.949999988079071D;
                  if (sharedFlag == 0) {
                     return;
                  }
               }

               // Otherwise both carts keep 20% of their own motion and add their shared average
               // velocity, with the push split in opposite directions so that they separate.
               sumX /= 2.0D;
               sumZ /= 2.0D;
               this.motionX *= 0.20000000298023224D;
               this.motionZ *= 0.20000000298023224D;
               this.addVelocity(sumX - pushX, 0.0D, sumZ - pushZ);
               entity.motionX *= 0.20000000298023224D;
               entity.motionZ *= 0.20000000298023224D;
               entity.addVelocity(sumX + pushX, 0.0D, sumZ + pushZ);
               if (sharedFlag == 0) {
                  return;
               }
            }

            // A non-cart entity gets a quarter of the push, and the cart takes the full push away
            // from it.
            this.addVelocity(-pushX, 0.0D, -pushZ);
            entity.addVelocity(pushX / 4.0D, 0.0D, pushZ / 4.0D);
         }
      }
   }

   public void setPositionAndRotationDirect(double x, double y, double z, float yaw, float pitch, int steps, boolean force) {
      this.targetX = x;
      this.targetY = y;
      this.targetZ = z;
      this.targetYaw = (double)yaw;
      this.targetPitch = (double)pitch;
      // Two extra steps stretch each server update, so an update spread over 3 ticks is eased over
      // 5.
      this.lerpSteps = steps + 2;
      this.motionX = this.lastMotionX;
      this.motionY = this.lastMotionY;
      this.motionZ = this.lastMotionZ;
   }

   /**
    * Keeps a copy of the velocity for setPositionAndRotationDirect to restore.
    */
   public void setVelocity(double x, double y, double z) {
      this.motionX = x;
      this.lastMotionX = x;
      this.motionY = y;
      this.lastMotionY = y;
      this.motionZ = z;
      this.lastMotionZ = z;
   }

   /**
    * The slot numbers in these accessors must match those registered in entityInit.
    */
   public void setDamage(float damage) {
      this.dataWatcher.update(19, damage);
   }

   public float getDamage() {
      return this.dataWatcher.getFloat(19);
   }

   public void setRollingAmplitude(int amplitude) {
      this.dataWatcher.update(17, amplitude);
   }

   public int getRollingAmplitude() {
      return this.dataWatcher.getInt(17);
   }

   public void setRollingDirection(int direction) {
      this.dataWatcher.update(18, direction);
   }

   public int getRollingDirection() {
      return this.dataWatcher.getInt(18);
   }

   public abstract MinecartType getMinecartType();

   /**
    * Returns the default (air here) unless the marker byte is set; otherwise the state is rebuilt
    * from the id stored in slot 20.
    */
   public StateHolder getDisplayTile() {
      return !this.hasDisplayTile() ? this.getDefaultDisplayTile() : Config.getStateById(this.getDataWatcher().getInt(20));
   }

   public StateHolder getDefaultDisplayTile() {
      return Blocks.AIR.getDefaultState();
   }

   public int getDisplayTileOffset() {
      return !this.hasDisplayTile() ? this.getDefaultDisplayTileOffset() : this.getDataWatcher().getInt(21);
   }

   public int getDefaultDisplayTileOffset() {
      return 6;
   }

   /**
    * Setting either the tile or the offset sets the marker, so a tile loaded with only its offset
    * still counts as present and is saved again.
    */
   public void setDisplayTile(StateHolder state) {
      this.getDataWatcher().update(20, Config.getStateId(state));
      this.setHasDisplayTile(true);
   }

   public void setDisplayTileOffset(int offset) {
      this.getDataWatcher().update(21, offset);
      this.setHasDisplayTile(true);
   }

   public boolean hasDisplayTile() {
      return this.getDataWatcher().getByte(22) == 1;
   }

   public void setHasDisplayTile(boolean hasTile) {
      this.getDataWatcher().update(22, (byte)(hasTile ? 1 : 0));
   }

   @Override
   public void setCustomNameTag(String name) {
      this.customName = name;
   }

   @Override
   public String getName() {
      return this.customName != null ? this.customName : super.getName();
   }

   /**
    * True exactly when a custom name is set; attackEntityFrom and getContainer branch on this.
    */
   @Override
   public boolean isEmpty() {
      return this.customName != null;
   }

   @Override
   public String getCustomNameTag() {
      return this.customName;
   }

   /**
    * A named cart yields a RefNode of its raw custom name, and any other cart a BookText of
    * getName. Both carry the hover event and use the entity UUID as insertion text.
    */
   @Override
   public ChatComponent getContainer() {
      if (this.isEmpty()) {
         RefNode text = new RefNode(this.customName);
         text.getChatStyle().setHoverEvent(this.getHoverEvent());
         text.getChatStyle().setInsertion(this.getUniqueID().toString());
         return text;
      }
      BookText book = new BookText(this.getName());
      book.getChatStyle().setHoverEvent(this.getHoverEvent());
      book.getChatStyle().setInsertion(this.getUniqueID().toString());
      return book;
   }

   // Decodes the string table.
   static {
      // Seven passes each take the current encoded string, XOR each character at index i with one
      // of five fixed keys chosen by i mod 5, and intern the result. step picks where it goes: 5
      // goes to TAG_KEY, -1 to names[0], 0 to names[1] and so on, and 4 stores names[5] and ends
      // the loop.
      String[] names = new String[6];
      String[] target = names;
      int slot = 0;
      String encoded = "";
      int step = 5;
      String typeKey = null;

      outer:
      while(true) {
         int current = step;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;
         int limit = length;
         char[] buffer = chars;
         int decoded;
         // The flag only decides whether the first check comes before or after an XOR; every
         // character is XORed exactly once before the string is stored.
         if (length <= 1) {
            decoded = 0;
         } else {
            decoded = 1;
         }

         while(true) {
            if (decoded == 0 && index < length) {
               char[] work = buffer;
               int position = index;

               while(true) {
                  char original = work[position];
                  int key;
                  switch(index % 5) {
                     case 0:
                        key = 104;
                        break;
                     case 1:
                        key = 6;
                        break;
                     case 2:
                        key = 62;
                        break;
                     case 3:
                        key = 60;
                        break;
                     default:
                        key = 74;
                        break;
                  }

                  work[position] = (char)(original ^ key);
                  ++index;
                  if (limit != 0) {
                     break;
                  }

                  work = buffer;
                  position = limit;
               }

               decoded = 1;
               continue;
            }

            if (limit <= index) {
               String value = (new String(buffer)).intern();
               switch(current) {
                  case 0:
                     target[slot] = value;
                     target = names;
                     slot = 2;
                     encoded = "";
                     step = 1;
                     continue outer;
                  case 1:
                     target[slot] = value;
                     target = names;
                     slot = 3;
                     encoded = "";
                     step = 2;
                     continue outer;
                  case 2:
                     target[slot] = value;
                     target = names;
                     slot = 4;
                     encoded = "";
                     step = 3;
                     continue outer;
                  case 3:
                     target[slot] = value;
                     target = names;
                     slot = 5;
                     encoded = "";
                     step = 4;
                     continue outer;
                  case 4:
                     target[slot] = value;
                     break outer;
                  case 5:
                     typeKey = value;
                     encoded = "";
                     step = -1;
                     continue outer;
                  default:
                     target[slot] = value;
                     target = names;
                     slot = 1;
                     encoded = "";
                     step = 0;
                     continue outer;
               }
            }

            decoded = 0;
         }
      }

      TAG_KEY = typeKey;
      TAG_NAMES = names;
      // Entries 0 and 1 are straight rails along z and x; entries 2 to 5 are slopes with y = -1 at
      // the low end; entries 6 to 9 are curves joining two adjacent block edges.
      railOffsets = new int[][][]{{{0, 0, -1}, {0, 0, 1}}, {{-1, 0, 0}, {1, 0, 0}}, {{-1, -1, 0}, {1, 0, 0}}, {{-1, 0, 0}, {1, -1, 0}}, {{0, 0, -1}, {0, -1, 1}}, {{0, -1, -1}, {0, 0, 1}}, {{0, 0, 1}, {1, 0, 0}}, {{0, 0, 1}, {-1, 0, 0}}, {{0, 0, -1}, {-1, 0, 0}}, {{0, 0, -1}, {1, 0, 0}}};
   }
}
