/*
 * Implements a water mob that swims in strokes. Each tick, updateMovementState advances a tentacle
 * phase. Late in the first half of the cycle, the mob is pushed at full strength along a stored
 * motion vector, and between strokes that push decays. The vector is supplied through
 * setMovementVector, and only the non-remote side turns it into motion. When the phase passes 2π,
 * the non-remote side raises status 19, which handleStatusUpdate uses to reset the remote copy's
 * phase to 0. Out of water the mob sinks under a downward pull and tilts its pitch toward -90.
 */
package unnamed;

public class Squid extends WaterMob {
   /**
    * Each animated angle is kept as a current and previous-tick pair. The previous value is copied
    * at the start of updateMovementState, so values can be interpolated between ticks.
    */
   public float squidPitch;
   public float prevSquidPitch;
   public float squidYaw;
   public float prevSquidYaw;
   public float tentacleAngle;
   public float lastTentacleAngle;
   public float tentacleMovement;
   public float lastTentacleMovement;
   /**
    * Multiplier on the stored vector. It is set to 1 late in a stroke and shrinks by 0.9 per tick
    * in the second half of the cycle.
    */
   private float movementScale;
   /**
    * Phase step per tick, from 1/(r+1)*0.2 with r in [0, 1), so it lies between 0.1 and 0.2. For
    * example, r = 0.6 gives 0.125, about 50 ticks per cycle.
    */
   private float tentacleSpeed;
   private float rotationSpeed;
   private float randomMotionX;
   private float randomMotionY;
   private float randomMotionZ;
   private static final String decodedString;

   static {
      char[] chars = "".toCharArray();
      int i = 0;

      // XOR-decodes the string constant with a five-value key
      while (i < chars.length) {
         int key;
         switch(i % 5) {
         case 0:
            key = 31;
            break;
         case 1:
            key = 112;
            break;
         case 2:
            key = 101;
            break;
         case 3:
            key = 100;
            break;
         default:
            key = 107;
         }

         chars[i] = (char)(chars[i] ^ key);
         ++i;
      }

      decodedString = new String(chars).intern();
   }

   public Squid(World2 worldIn) {
      super(worldIn);
      this.setSize(0.95F, 0.95F);
      // Seeding from the entity id means two instances with the same id draw the same initial
      // tentacle speed.
      this.rand.setSeed(1 + this.getEntityId());
      this.tentacleSpeed = 1.0F / (this.rand.nextFloat() + 1.0F) * 0.2F;
      this.tasks.add(0, new SquidWanderTask(this));
   }

   @Override
   protected void registerAttributes() {
      super.registerAttributes();
      this.getAttributeInstance(Attributes.MAX_HEALTH).setBaseValue(10.0D);
   }

   @Override
   public float getEyeHeight() {
      return this.height * 0.5F;
   }

   @Override
   protected String getAmbientSound() {
      return null;
   }

   @Override
   protected String getHurtSound() {
      return null;
   }

   @Override
   protected String getDeathSound() {
      return null;
   }

   @Override
   protected float getSoundVolume() {
      return 0.4F;
   }

   @Override
   protected Item getLootTable() {
      return null;
   }

   @Override
   protected boolean canDespawnNow() {
      return false;
   }

   @Override
   protected void dropLoot(boolean recentlyHit, int looting) {
      int flag = Config.controlFlag;
      // nextInt(3 + looting) yields 0 to 2 + looting, so count runs from 1 to 3 + looting; with
      // looting 0 it is 1, 2 or 3 black dye stacks of one item each.
      int count = this.rand.nextInt(3 + looting) + 1;
      int dropped = 0;

      while(dropped < count) {
         this.entityDropItem(new ItemStack(Items.DYE, 1, Enchantments.BLACK.getMetadata()), 0.0F);
         ++dropped;
         if(flag != 0) {
            break;
         }
      }

   }

   @Override
   public boolean isInWater() {
      // Tests the bounding box moved 0.6 down, so water just below the body also counts as being
      // in water.
      return this.world.isMaterialInBox(this.getBoundingBox().offset(0.0D, -0.6000000238418579D, 0.0D), Material.WATER);
   }

   @Override
   public void updateMovementState() {
      int flag = Config.controlFlag;
      super.updateMovementState();
      this.prevSquidPitch = this.squidPitch;
      this.prevSquidYaw = this.squidYaw;
      this.lastTentacleAngle = this.tentacleAngle;
      this.lastTentacleMovement = this.tentacleMovement;
      this.tentacleAngle += this.tentacleSpeed;
      wrapAngle: {
         // On the remote side the phase is held at 2π rather than wrapped, and stays there until
         // status 19 resets it to 0.
         if(this.tentacleAngle > 6.283185307179586D) {
            if(this.world.isRemote) {
               this.tentacleAngle = 6.2831855F;
               if(flag == 0) {
                  break wrapAngle;
               }
            }

            // On the non-remote side the phase wraps by subtracting 2π. There is a 1 in 10 chance
            // of rerolling the speed, and status 19 is raised.
            this.tentacleAngle = (float)((double)this.tentacleAngle - 6.283185307179586D);
            if(this.rand.nextInt(10) == 0) {
               this.tentacleSpeed = 1.0F / (this.rand.nextFloat() + 1.0F) * 0.2F;
            }

            this.world.setEntityState(this, (byte)19);
         }
      }

      if(this.inWater) {
         swim: {
            // In the first half of the cycle progress runs from 0 to 1, and sin(progress²·π)·π/4
            // swells and falls back. For example, progress 0.5 gives sin(π/4)·π/4 ≈ 0.555.
            if(this.tentacleAngle < 3.1415927F) {
               float progress = this.tentacleAngle / 3.1415927F;
               this.tentacleMovement = MathHelper.sin(progress * progress * 3.1415927F) * 3.1415927F * 0.25F;
               // After three quarters of the stroke, both push and spin are restored to full
               // strength.
               if((double)progress > 0.75D) {
                  this.movementScale = 1.0F;
                  this.rotationSpeed = 1.0F;
                  if(flag == 0) {
                     break swim;
                  }
               }

               // Earlier in the stroke, only the spin decays.
               this.rotationSpeed *= 0.8F;
               if(flag != 0) {
                  this.tentacleMovement = 0.0F;
                  this.movementScale *= 0.9F;
                  this.rotationSpeed *= 0.99F;
               }
            } else {
               // In the second half of the cycle the tentacles rest, and both push and spin decay
               // each tick.
               this.tentacleMovement = 0.0F;
               this.movementScale *= 0.9F;
               this.rotationSpeed *= 0.99F;
            }
         }

         // Only the non-remote side derives motion from the stored vector.
         if(!this.world.isRemote) {
            this.motionX = this.randomMotionX * this.movementScale;
            this.motionY = this.randomMotionY * this.movementScale;
            this.motionZ = this.randomMotionZ * this.movementScale;
         }

         float horizontalSpeed = MathHelper.sqrtDouble(this.motionX * this.motionX + this.motionZ * this.motionZ);
         // Body yaw eases 10% per tick toward the heading of the horizontal motion, taken in
         // degrees from atan2(x, z).
         this.renderYawOffset += (-((float)Math.atan2(this.motionX, this.motionZ)) * 180.0F / 3.1415927F - this.renderYawOffset) * 0.1F;
         this.rotationYaw = this.renderYawOffset;
         this.squidYaw = (float)((double)this.squidYaw + 3.141592653589793D * (double)this.rotationSpeed * 1.5D);
         // Pitch eases 10% per tick toward the angle between horizontal speed and vertical motion.
         this.squidPitch += (-((float)Math.atan2((double)horizontalSpeed, this.motionY)) * 180.0F / 3.1415927F - this.squidPitch) * 0.1F;
         if(flag == 0) {
            return;
         }
      }

      // Out of water the tentacles flap with |sin(phase)|. The non-remote side removes horizontal
      // motion, adds 0.08 of downward pull and applies 2% drag.
      this.tentacleMovement = MathHelper.abs(MathHelper.sin(this.tentacleAngle)) * 3.1415927F * 0.25F;
      if(!this.world.isRemote) {
         this.motionX = 0.0D;
         this.motionY -= 0.08D;
         this.motionY *= 0.9800000190734863D;
         this.motionZ = 0.0D;
      }

      // Pitch closes 2% of its gap to -90 per tick, so 0.98^n of the gap remains after n ticks.
      this.squidPitch = (float)((double)this.squidPitch + (double)(-90.0F - this.squidPitch) * 0.02D);
   }

   /**
    * Strafe and forward input are ignored; all movement comes from the motion fields set in
    * updateMovementState.
    */
   @Override
   public void moveWithHeading(float strafe, float forward) {
      this.move(this.motionX, this.motionY, this.motionZ);
   }

   @Override
   public boolean canSpawnHere() {
      // Spawning is allowed only strictly between heights 45 and 63, and then only if the base
      // checks also pass.
      return this.posY > 45.0D && this.posY < 63.0D && super.canSpawnHere();
   }

   @Override
   public void handleStatusUpdate(byte status) {
      // Status 19 resets the phase so this copy restarts its cycle together with the side that
      // raised it.
      if(status == 19) {
         this.tentacleAngle = 0.0F;
         if(Config.controlFlag == 0) {
            return;
         }
      }

      super.handleStatusUpdate(status);
   }

   public void setMovementVector(float x, float y, float z) {
      this.randomMotionX = x;
      this.randomMotionY = y;
      this.randomMotionZ = z;
   }

   public boolean hasMovementVector() {
      // Any non-zero component counts, so setMovementVector(0, 0, 0) clears it.
      return this.randomMotionX != 0.0F || this.randomMotionY != 0.0F || this.randomMotionZ != 0.0F;
   }
}
