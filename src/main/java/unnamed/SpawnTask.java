/*
 * Runs a zombie raid on a large village at most once a night, one step per tick call. tick keeps a
 * small state machine that resets at daylight and rolls for a raid in a narrow window of the
 * night. During a raid it calls findSpawnSpot until that succeeds, then calls trySpawn on a timer.
 * The chosen village and candidate coordinates live in fields shared by all helpers, and
 * findSafePosition jitters that point for each zombie.
 */
package unnamed;

import java.util.Iterator;

public class SpawnTask {
   private World2 world;
   private boolean pathChecked;
   /**
    * -1 until the first daylight tick. 0 waits for the night roll, 1 is an active raid and 2 idles
    * until daylight. Daylight sets 0 even mid-raid, which ends it.
    */
   private int state = -1;
   private int retryTicks;
   private int cooldown;
   private Village target;
   private int candidateX;
   private int candidateY;
   private int candidateZ;
   private static final String DECODED_TEXT = decode("");

   // Strings are stored XOR-encoded with a repeating five-value key
   private static String decode(String text) {
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 72;
            break;
         case 1:
            key = 127;
            break;
         case 2:
            key = 15;
            break;
         case 3:
            key = 13;
            break;
         default:
            key = 3;
            break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }

   public SpawnTask(World2 world) {
      this.world = world;
   }

   public void tick() {
      int flag = Config.FLAG;
      if (this.world.isDaylight()) {
         this.state = 0;
         if (flag == 0) {
            return;
         }
      }

      if (this.state != 2) {
         if (this.state == 0) {
            float angle = this.world.getCelestialAngle(0.0F);
            // Only a celestial angle from 0.5 through 0.501 reaches the roll. At 0.5005 a raid is
            // rolled; at 0.49 the tick returns and state stays 0.
            if (!(angle < 0.5) && !(angle > 0.501)) {
               this.state = this.world.random.nextInt(10) == 0 ? 1 : 2;
               this.pathChecked = false;
               if (this.state == 2) {
                  return;
               }
            } else {
               return;
            }
         }

         if (this.state != -1) {
            if (!this.pathChecked) {
               // A failed search leaves state at 1 with pathChecked false, so the search repeats
               // on each later tick until it succeeds or daylight resets state.
               if (!this.findSpawnSpot()) {
                  return;
               }

               this.pathChecked = true;
            }

            // With Config.FLAG at 0, a positive cooldown uses up the whole tick, and the reset to
            // 2 below means trySpawn runs every third tick. The 20 attempts take about 60 ticks
            // before state becomes 2.
            if (this.cooldown > 0) {
               --this.cooldown;
               if (flag == 0) {
                  return;
               }
            }

            this.cooldown = 2;
            if (this.retryTicks > 0) {
               this.trySpawn();
               --this.retryTicks;
               if (flag == 0) {
                  return;
               }
            }

            this.state = 2;
         }
      }

   }

   private boolean findSpawnSpot() {
      int flag = Config.FLAG;
      Iterator iterator = this.world.players.iterator();

      while(iterator.hasNext()) {
         PlayerEntity player = (PlayerEntity)iterator.next();
         if (player.isSpectator()) {
            continue;
         }

         this.target = this.world.getVillageCollection().findNearestNode(new BlockPos(player), 1);
         // Only the nearest village to a non-spectator player with at least 10 doors, 20 villagers
         // and 20 ticks since add qualifies.
         if (this.target != null && this.target.getDoorCount() >= 10 && this.target.getTicksSinceAdd() >= 20 && this.target.getVillagerCount() >= 20) {
            BlockPos center = this.target.getCenter();
            float radius = this.target.getRadius();
            boolean blocked = false;

            for(int attempt = 0; attempt < 10; ++attempt) {
               float angle = this.world.random.nextFloat() * 3.1415927F * 2.0F;
               // Candidates lie at 90% of the village radius: with radius 32 and angle 0 the x
               // offset is (int)(32*0.9) = 28 and the z offset is 0.
               this.candidateX = center.getX() + (int)(MathHelper.cos(angle) * radius * 0.9);
               this.candidateY = center.getY();
               this.candidateZ = center.getZ() + (int)(MathHelper.sin(angle) * radius * 0.9);
               blocked = false;
               Iterator villages = this.world.getVillageCollection().getNodes().iterator();

               while(villages.hasNext()) {
                  Village village = (Village)villages.next();
                  if (village != this.target && village.isWithinRadius(new BlockPos(this.candidateX, this.candidateY, this.candidateZ))) {
                     blocked = true;
                     if (flag == 0) {
                        break;
                     }
                  }

                  if (flag != 0) {
                     break;
                  }
               }

               if (!blocked) {
                  break;
               }

               if (flag != 0) {
                  break;
               }
            }

            // After 10 candidates that each fall inside another village's radius, the method
            // returns false without trying the remaining players.
            if (blocked) {
               return false;
            }

            // The position found here is discarded; it only confirms that spawning near the
            // candidate is possible. trySpawn searches again around the same point.
            if (this.findSafePosition(new BlockPos(this.candidateX, this.candidateY, this.candidateZ)) != null) {
               this.cooldown = 0;
               this.retryTicks = 20;
               return true;
            }

            if (flag != 0) {
               return false;
            }
         }
      }

      return false;
   }

   private boolean trySpawn() {
      SpawnPos spawnPos;
      try {
         spawnPos = this.findSafePosition(new BlockPos(this.candidateX, this.candidateY, this.candidateZ));
         if (spawnPos == null) {
            return false;
         }
      } catch (Exception e) {
         throw e;
      }

      Zombie zombie;
      try {
         zombie = new Zombie(this.world);
         zombie.finalizeSpawn(this.world.getDifficultyForLocation(new BlockPos(zombie)), (EntityData)null);
         zombie.setVillager(false);
      } catch (Exception e) {
         e.printStackTrace();
         return false;
      }

      zombie.setLocationAndAngles(spawnPos.x, spawnPos.y, spawnPos.z, this.world.random.nextFloat() * 360.0F, 0.0F);
      this.world.spawnEntity(zombie);
      zombie.setHomePosition(this.target.getCenter(), this.target.getRadius());
      return true;
   }

   private SpawnPos findSafePosition(BlockPos origin) {
      int flag = Config.FLAG;
      int attempt = 0;

      while(attempt < 10) {
         // Offsets are -8..7 on x and z and -3..2 on y. A position must be inside the target
         // village's radius and accepted for ground spawning; after 10 misses it returns null.
         BlockPos pos = origin.offset(this.world.random.nextInt(16) - 8, this.world.random.nextInt(6) - 3, this.world.random.nextInt(16) - 8);
         if (this.target.isWithinRadius(pos) && SpawnPlacement.canSpawnAt(SpawnPlacementType.ON_GROUND, this.world, pos)) {
            return new SpawnPos(pos.getX(), pos.getY(), pos.getZ());
         }

         ++attempt;
         if (flag != 0) {
            break;
         }
      }

      return null;
   }
}
