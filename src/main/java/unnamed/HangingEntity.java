/*
 * Base for an entity fixed to the face of a block: hangingPos names the block, facing is its
 * horizontal side, and subclasses give width and height in pixels at 16 per block. setFacing and
 * setPosition derive the exact position and a thin bounding box from these, so hangingPos must be
 * set before facing. On the server the entity dies and calls breakHanging when a periodic survival
 * check fails, when it is attacked, or when it is moved or pushed. NBT keeps the block coordinates
 * and the facing index, and reading restores the position first.
 */
package unnamed;

import java.util.Iterator;

import org.apache.commons.lang3.Validate;

public abstract class HangingEntity extends Entity3 {
   private int tickCounter;
   protected BlockPos hangingPos;
   public Direction2 facing;
   private static final String lookupKey;
   private static final String[] nbtKeys;

   public HangingEntity(World2 world) {
      super(world);
      this.setSize(0.5F, 0.5F);
   }

   public HangingEntity(World2 worldIn, BlockPos hangingPositionIn) {
      this(worldIn);
      this.hangingPos = hangingPositionIn;
   }

   @Override
   protected void entityInit() {
   }

   protected void setFacing(Direction2 facingDirectionIn) {
      // Commons Lang throws NullPointerException for a null facing and IllegalArgumentException
      // for a vertical one.
      Validate.notNull(facingDirectionIn);
      Validate.isTrue(facingDirectionIn.getAxis().isHorizontal());
      this.facing = facingDirectionIn;
      // Yaw is the horizontal index times 90, e.g. index 3 gives 270.
      this.prevRotationYaw = this.rotationYaw = (float)(this.facing.getHorizontalIndex() * 90);
      this.updateBoundingBox();
   }

   private void updateBoundingBox() {
      // Before a facing is set there is nothing to compute; after that, hangingPos must be
      // non-null.
      if(this.facing != null) {
         double x = (double)this.hangingPos.getX() + 0.5D;
         double y = (double)this.hangingPos.getY() + 0.5D;
         double z = (double)this.hangingPos.getZ() + 0.5D;
         double depth = 0.46875D;
         // Sizes that are multiples of 32 pixels have no centre block, so they shift by half a
         // block. A 32-pixel width moves the centre 0.5 along facing.clockwise(), and a 16-pixel
         // width does not move it.
         double widthOffset = this.pixelOffset(this.getWidthPixels());
         double heightOffset = this.pixelOffset(this.getHeightPixels());
         // From the block centre the entity moves 0.46875 (15/32) of a block against its facing.
         x -= (double)this.facing.getOffsetX() * 0.46875D;
         z -= (double)this.facing.getOffsetZ() * 0.46875D;
         y += heightOffset;
         Direction2 side = this.facing.clockwise();
         x += widthOffset * (double)side.getOffsetX();
         z += widthOffset * (double)side.getOffsetZ();
         // These replace any coordinates passed to setPosition with the computed ones.
         this.posX = x;
         this.posY = y;
         this.posZ = z;
         // These start as pixel counts and become half extents in blocks after the division by 32,
         // e.g. 32 pixels give 1.0, a two-block span.
         double halfWidth = (double)this.getWidthPixels();
         double halfHeight = (double)this.getHeightPixels();
         double halfDepth = (double)this.getWidthPixels();
         // The facing axis gets a half extent of 1/32, so the box is 1/16 of a block thick. When
         // facing along X, the width runs along Z through halfDepth.
         if(this.facing.getAxis() == VariantType.Z) {
            halfDepth = 1.0D;
            if(Config.controlFlag != 0) {
               halfWidth = 1.0D;
            }
         } else {
            halfWidth = 1.0D;
         }

         halfWidth /= 32.0D;
         halfHeight /= 32.0D;
         halfDepth /= 32.0D;
         this.setBoundingBox(new BoundingBox(x - halfWidth, y - halfHeight, z - halfDepth, x + halfWidth, y + halfHeight, z + halfDepth));
      }
   }

   private double pixelOffset(int pixels) {
      return pixels % 32 == 0?0.5D:0.0D;
   }

   @Override
   public void onUpdate() {
      this.prevPosX = this.posX;
      this.prevPosY = this.posY;
      this.prevPosZ = this.posZ;
      // The post-increment fires the check when the counter was 100, on every 101st server update,
      // and then resets it. On the client the check never runs and the counter is never reset.
      if(this.tickCounter++ == 100 && !this.world.isRemote) {
         this.tickCounter = 0;
         if(!this.isDead && !this.canSurvive()) {
            this.setDead();
            this.breakHanging((Entity3)null);
         }
      }

   }

   public boolean canSurvive() {
      int flag = Config.controlFlag;
      // Any collision box that overlaps this entity's box stops it from hanging.
      if(!this.world.getCollisionBoxes(this, this.getBoundingBox()).isEmpty()) {
         return false;
      } else {
         // Counts whole blocks covered, at least one each way: a 32 by 16 pixel entity needs 2
         // columns by 1 row.
         int i = Math.max(1, this.getWidthPixels() / 16);
         int j = Math.max(1, this.getHeightPixels() / 16);
         // The supporting wall is the block behind hangingPos; columns run along
         // facing.clockwise() and rows run down from it.
         BlockPos blockpos = this.hangingPos.offsetDirection(this.facing.getOpposite());
         Direction2 enumfacing = this.facing.clockwise();
         int column = 0;

         outer:
         while(true) {
            // reused as the column bound check and as the solid flag of the last checked block
            int check = column;
            columns:
            while(check < i) {
               int k = 0;
               while(k < j) {
                  BlockPos blockpos1 = blockpos.offsetDirection(enumfacing, column).down(k);
                  Config block = this.world.getBlockState(blockpos1).getBlock();
                  check = block.getMaterial().isSolid() ? 1 : 0;
                  if(flag != 0) {
                     continue columns;
                  }

                  // Every supporting block must be solid or accepted by
                  // SameOwnerPredicate.canSupport; one failure rejects the spot.
                  if(check == 0 && !SameOwnerPredicate.canSupport(block)) {
                     return false;
                  }
                  ++k;
                  if(flag != 0) {
                     break;
                  }
               }

               ++column;
               if(flag == 0) {
                  // With Config.controlFlag at 0 this restarts the outer loop, which sets check to
                  // the next column, until all i columns are done.
                  continue outer;
               }
               break;
            }

            // After the wall check passes, another hanging entity overlapping this box also blocks
            // survival; other entity types do not.
            Iterator iterator = this.world.getEntitiesWithinAABBExcludingEntity(this, this.getBoundingBox()).iterator();
            boolean result;
            do {
               if(!iterator.hasNext()) {
                  result = true;
                  return result;
               }
            } while(!((Entity3)iterator.next() instanceof HangingEntity));

            result = false;
            if(flag == 0) {
               return result;
            }
            return result;
         }
      }
   }

   @Override
   public boolean canBeCollidedWith() {
      return true;
   }

   @Override
   public boolean hitByEntity(Entity3 entityIn) {
      // Only players can knock it down: their hit goes through attackEntityFrom with zero damage,
      // and other entities get false.
      return entityIn instanceof PlayerEntity ?this.attackEntityFrom(DamageSource.fromPlayer((PlayerEntity)entityIn), 0.0F):false;
   }

   @Override
   public Direction2 getFacing() {
      return this.facing;
   }

   @Override
   public boolean attackEntityFrom(DamageSource source, float amount) {
      if(this.isEntityInvulnerable(source)) {
         return false;
      } else {
         // Breaks only on the server and only once, passing the damaging entity, possibly null, to
         // breakHanging. The method still returns true on the client or when already dead.
         if(!this.isDead && !this.world.isRemote) {
            this.setDead();
            this.setBeenAttacked();
            this.breakHanging(source.getSourceEntity());
         }

         return true;
      }
   }

   @Override
   public void moveEntity(double x, double y, double z) {
      // Any nonzero displacement counts, and comparing the squared length with 0 avoids a square
      // root.
      if(!this.world.isRemote && !this.isDead && x * x + y * y + z * z > 0.0D) {
         this.setDead();
         this.breakHanging((Entity3)null);
      }

   }

   @Override
   public void addVelocity(double x, double y, double z) {
      if(!this.world.isRemote && !this.isDead && x * x + y * y + z * z > 0.0D) {
         this.setDead();
         this.breakHanging((Entity3)null);
      }

   }

   @Override
   public void writeEntityToNBT(CompoundTag tagCompound) {
      // Facing goes under nbtKeys[5], and x, y, z under nbtKeys[0], nbtKeys[3], nbtKeys[2];
      // readEntityFromNBT reads the same coordinate keys.
      tagCompound.setByte(nbtKeys[5], (byte)this.facing.getHorizontalIndex());
      tagCompound.setInt(nbtKeys[0], this.getHangingPos().getX());
      tagCompound.setInt(nbtKeys[3], this.getHangingPos().getY());
      tagCompound.setInt(nbtKeys[2], this.getHangingPos().getZ());
   }

   @Override
   public void readEntityFromNBT(CompoundTag tagCompund) {
      int flag = Config.controlFlag;
      // hangingPos is set before setFacing runs because setFacing rebuilds the bounding box from
      // it.
      this.hangingPos = new BlockPos(tagCompund.getInt(nbtKeys[0]), tagCompund.getInt(nbtKeys[3]), tagCompund.getInt(nbtKeys[2]));
      Direction2 enumfacing;
      // When nbtKeys[1] is present, its facing wins and the position moves one block that way;
      // with Config.controlFlag at 0 the method stops there.
      if(tagCompund.hasKey(nbtKeys[1], 99)) {
         enumfacing = Direction2.byHorizontalIndex(tagCompund.getByte(nbtKeys[1]));
         this.hangingPos = this.hangingPos.offsetDirection(enumfacing);
         if(flag == 0) {
            this.setFacing(enumfacing);
            return;
         }
      }

      // Otherwise the facing comes from nbtKeys[5], or from nbtKeys[4] when that entry is absent.
      if(tagCompund.hasKey(nbtKeys[5], 99)) {
         enumfacing = Direction2.byHorizontalIndex(tagCompund.getByte(nbtKeys[5]));
         if(flag != 0) {
            enumfacing = Direction2.byHorizontalIndex(tagCompund.getByte(nbtKeys[4]));
         }
      } else {
         enumfacing = Direction2.byHorizontalIndex(tagCompund.getByte(nbtKeys[4]));
      }

      this.setFacing(enumfacing);
   }

   /**
    * Pixel sizes at 16 per block: canSurvive divides by 16 for block counts, and updateBoundingBox
    * divides by 32 for half extents.
    */
   public abstract int getWidthPixels();

   public abstract int getHeightPixels();

   /**
    * Called after setDead, with the responsible entity or null.
    */
   public abstract void breakHanging(Entity3 brokenBy);

   @Override
   protected boolean canTriggerWalking() {
      return false;
   }

   @Override
   public void setPosition(double x, double y, double z) {
      this.posX = x;
      this.posY = y;
      this.posZ = z;
      BlockPos blockpos = this.hangingPos;
      this.hangingPos = new BlockPos(x, y, z);
      // Position and box are rebuilt only when the block changes; within the same block the raw
      // coordinates stay and the old box is kept.
      if(!this.hangingPos.equals(blockpos)) {
         this.updateBoundingBox();
         this.velocityChanged = true;
      }

   }

   public BlockPos getHangingPos() {
      return this.hangingPos;
   }

   // Decodes the masked string constants: each character is XOR-ed with a five-value repeating mask.
   static {
      String[] encoded = new String[]{"", "", "", "", "", "", ""};
      String[] keys = new String[6];
      String key = null;
      for(int n = 0; n < encoded.length; ++n) {
         char[] chars = encoded[n].toCharArray();
         int index = 0;
         while (index < chars.length) {
            int mask;
            switch(index % 5) {
            case 0:
               mask = 123;
               break;
            case 1:
               mask = 81;
               break;
            case 2:
               mask = 86;
               break;
            case 3:
               mask = 24;
               break;
            default:
               mask = 56;
               break;
            }

            chars[index] = (char)(chars[index] ^ mask);
            ++index;
         }

         String value = new String(chars).intern();
         if(n == 0) {
            key = value;
         } else {
            keys[n - 1] = value;
         }
      }

      lookupKey = key;
      nbtKeys = keys;
   }
}
