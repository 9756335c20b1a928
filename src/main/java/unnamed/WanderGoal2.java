/*
 * Goal that, in daytime, while the mob is burning and stands under open sky, searches for a random
 * nearby block hidden from the sky and moves the mob there. shouldExecute runs the search and
 * caches the target in fields, start hands it to the navigator at the stored speed, and
 * shouldContinue keeps the goal active until the navigator reports it is done.
 */
package unnamed;

import java.util.Random;

public class WanderGoal2 extends Goal
{
   private static final String label;

   private double targetX;

   private double targetY;

   private double targetZ;

   private double speed;

   private World2 world;

   private AbstractFollowingMob entity;

   public WanderGoal2(AbstractFollowingMob entityCreatureIn, double speedIn)
   {
      this.entity = entityCreatureIn;
      this.speed = speedIn;
      this.world = entityCreatureIn.world;
      this.setFlags(1);
   }

   @Override
   public boolean shouldExecute()
   {
      // All three conditions must hold before the random search runs.
      if (!this.world.isDaytime())
         return false;
      else if (!this.entity.isBurning())
         return false;
      else if (!this.world.canSeeSky(new BlockPos(this.entity.posX, this.entity.getBoundingBox().minY, this.entity.posZ)))
         return false;
      else
      {
         SpawnPos vec3d = this.findWanderTarget();
         if (vec3d == null)
         {
            return false;
         }
         else
         {
            // Cached because start runs later and reads the target from these fields.
            this.targetX = vec3d.x;
            this.targetY = vec3d.y;
            this.targetZ = vec3d.z;
            return true;
         }
      }
   }

   @Override
   public boolean shouldContinue()
   {
      return !this.entity.getNavigator().isDone();
   }

   @Override
   public void start()
   {
      this.entity.getNavigator().tryMoveTo(this.targetX, this.targetY, this.targetZ, this.speed);
   }

   private SpawnPos findWanderTarget()
   {
      int flag = Config.state;
      Random random = this.entity.getRandom();
      BlockPos blockPos = new BlockPos(this.entity.posX, this.entity.getBoundingBox().minY, this.entity.posZ);
      int i = 0;

      // Up to 10 tries; nextInt(n) returns 0 to n-1, so x and z offsets span -10 to 9 and y spans
      // -3 to 2, e.g. nextInt(20)=0 gives -10.
      while (i < 10)
      {
         BlockPos blockPos2 = blockPos.offset(random.nextInt(20) - 10, random.nextInt(6) - 3, random.nextInt(20) - 10);
         // The first candidate with no sky view and a negative getFollowRangeFor value wins.
         if (!this.world.canSeeSky(blockPos2) && this.entity.getFollowRangeFor(blockPos2) < 0.0F)
            return new SpawnPos((double)blockPos2.getX(), (double)blockPos2.getY(), (double)blockPos2.getZ());

         i++;
         if (flag != 0)
            break;
      }

      // Reached when every try fails, which makes shouldExecute return false.
      return null;
   }

   static
   {
      label = x("");
   }

   // Decodes a string obfuscated with a repeating five-key XOR.
   private static <T> T x(String icon)
   {
      // Characters are XORed with five keys cycling by index, then interned.
      char[] name = icon.toCharArray();

      for (int k = 0; k < name.length; k++)
      {
         char c = name[k];
         char key;
         switch (k % 5)
         {
            case 0:
               key = '\u0015';
               break;
            case 1:
               key = 'S';
               break;
            case 2:
               key = '\u0012';
               break;
            case 3:
               key = '\u0018';
               break;
            default:
               key = 'V';
         }

         name[k] = (char)(c ^ key);
      }

      return (T)new String(name).intern();
   }
}
