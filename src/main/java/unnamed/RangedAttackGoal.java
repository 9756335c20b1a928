/*
 * AI goal that drives a SittingCreature against the entity returned by its getOwner. Close in, it
 * attacks in melee; in mid range it fires bursts of projectiles while sitting; farther away it
 * only moves toward the target. canUse gates the goal on a living target, start resets the burst
 * counter, and stop clears sitting. tick runs on every update and counts cooldown down by one each
 * time.
 */
package unnamed;

class RangedAttackGoal extends Goal {
   private SittingCreature mob;
   /**
    * Counts cooldown expiries in the current burst: 1 is the wind-up, 2 to 4 fire, and 5 ends the
    * burst and resets the count to 0.
    */
   private int burstCount;
   /**
    * Ticks left until the next attack step. It is decremented at the start of every tick and may
    * go below zero.
    */
   private int cooldown;
   private static final String unusedKey;
   final SittingCreature ownerMob;

   static {
      // Decodes the masked string constant.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int position = 0;
      int remaining = length;
      char[] buffer = chars;
      int mode;
      if(length == 1) {
         mode = 0;
      } else {
         mode = 1;
      }

      while(true) {
         if(mode == 0) {
            char[] work = buffer;
            int cursor = position;

            while(true) {
               char current = work[cursor];
               int mask;
               // The mask repeats every five characters, chosen by position % 5, and each
               // character is XORed with it in place.
               switch(position % 5) {
               case 0:
                  mask = 10;
                  break;
               case 1:
                  mask = 53;
                  break;
               case 2:
                  mask = 120;
                  break;
               case 3:
                  mask = 81;
                  break;
               default:
                  mask = 119;
               }

               work[cursor] = (char)(current ^ mask);
               ++position;
               if(remaining != 0) {
                  break;
               }

               work = buffer;
               cursor = remaining;
            }

            mode = 1;
         } else {
            if(remaining <= position) {
               unusedKey = (new String(buffer)).intern();
               break;
            }

            mode = 0;
         }
      }
   }

   public RangedAttackGoal(SittingCreature mob) {
      this.ownerMob = mob;
      this.mob = mob;
      this.setMutexBits(3);
   }

   @Override
   public boolean canUse() {
      // tick uses the target without a null check, so it relies on this check passing first.
      LivingEntity target = this.mob.getOwner();
      return target != null && target.isAlive();
   }

   @Override
   public void start() {
      // Only the burst counter resets; cooldown carries over from the previous run.
      this.burstCount = 0;
   }

   @Override
   public void stop() {
      // Stops a mob that was interrupted mid-burst from staying seated.
      this.mob.setSitting(false);
   }

   @Override
   public void tick() {
      int flag = Config.controlFlag;
      --this.cooldown;
      LivingEntity target = this.mob.getOwner();
      double distanceSq = this.mob.getDistanceSqToEntity(target);
      // Within 2 blocks (distance squared below 4), the mob hits whenever cooldown is up, resets
      // cooldown to 20 ticks, and keeps moving onto the target.
      if(distanceSq < 4.0D) {
         if(this.cooldown <= 0) {
            this.cooldown = 20;
            this.mob.attackEntityAsMob(target);
         }

         this.mob.getMoveHelper().setMoveTo(target.posX, target.posY, target.posZ, 1.0D);
         if(flag == 0) {
            super.tick();
            return;
         }
      }

      // Between 2 and 16 blocks (squared 4 to 256), the burst cycle runs. dx and dz aim at the
      // target's position, and dy aims from the mob's middle to the middle of the target's box.
      if(distanceSq < 256.0D) {
         double dx = target.posX - this.mob.posX;
         double dy = target.getBoundingBox().minY + target.height / 2.0F - (this.mob.posY + this.mob.height / 2.0F);
         double dz = target.posZ - this.mob.posZ;
         attack: {
            if(this.cooldown <= 0) {
               ++this.burstCount;
               burst: {
                  // The first expiry waits 60 ticks and sits the mob. The next three each fire and
                  // wait 6. The fifth waits 100, clears the count and stands the mob up. A full
                  // cycle is 60 + 6 + 6 + 6 + 100 = 178 ticks for three shots.
                  if(this.burstCount == 1) {
                     this.cooldown = 60;
                     this.mob.setSitting(true);
                     if(flag == 0) {
                        break burst;
                     }
                  }

                  if(this.burstCount <= 4) {
                     this.cooldown = 6;
                     if(flag != 0) {
                        this.cooldown = 100;
                        this.burstCount = 0;
                        this.mob.setSitting(false);
                     }
                  } else {
                     this.cooldown = 100;
                     this.burstCount = 0;
                     this.mob.setSitting(false);
                  }
               }

               if(this.burstCount > 1) {
                  float spread = MathHelper.sqrtFloat(MathHelper.sqrt(distanceSq)) * 0.5F;
                  this.mob.world.playEvent((PlayerEntity)null, 1009, new BlockPos((int)this.mob.posX, (int)this.mob.posY, (int)this.mob.posZ), 0);

                  for(int shot = 0; shot < 1; ++shot) {
                     // Gaussian noise scaled by spread is added to dx and dz only, so shots
                     // scatter sideways while dy stays exact.
                     ThrownProjectile2 projectile = new ThrownProjectile2(this.mob.world, this.mob, dx + this.mob.getRandom().nextGaussian() * spread, dy, dz + this.mob.getRandom().nextGaussian() * spread);
                     // After construction, the projectile's height is reset to half a block above
                     // the mob's middle.
                     projectile.posY = this.mob.posY + this.mob.height / 2.0F + 0.5D;
                     this.mob.world.spawnEntity(projectile);
                     if(flag != 0) {
                        break attack;
                     }
                  }
               }
            }

            // While in range, the mob keeps looking at the target whether or not it fired this
            // tick.
            this.mob.getLookHelper().lookAt(target, 10.0F, 10.0F);
         }

         if(flag != 0) {
            this.mob.getNavigator().stop();
            this.mob.getMoveHelper().setMoveTo(target.posX, target.posY, target.posZ, 1.0D);
         }
      } else {
         // Beyond 16 blocks, navigation stops and the move helper heads straight for the target.
         this.mob.getNavigator().stop();
         this.mob.getMoveHelper().setMoveTo(target.posX, target.posY, target.posZ, 1.0D);
      }

      super.tick();
   }
}
