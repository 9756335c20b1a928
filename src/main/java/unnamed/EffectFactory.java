/*
 * Supplies SparkParticle instances through the EntityFactory2 interface. spawnParticle builds one
 * in the given world at the given position and velocity.
 */
package unnamed;

public class EffectFactory implements EntityFactory2 {
   private static final String xorString;

   static {
      // XORs each character of the literal with a key chosen by its index modulo 5 and interns the
      // result as xorString.
      char[] chars = "".toCharArray();
      int length = chars.length;
      int index = 0;
      int limit = length;
      char[] buffer = chars;
      int state;
      if (length == 1) {
         state = 0;
      } else {
         state = 1;
      }

      while (true) {
         if (state == 0) {
            char[] work = buffer;
            int position = index;
            while (true) {
               char ch = work[position];
               int key;
               switch (index % 5) {
               case 0:
                  key = 89;
                  break;
               case 1:
                  key = 80;
                  break;
               case 2:
                  key = 50;
                  break;
               case 3:
                  key = 53;
                  break;
               default:
                  key = 103;
                  break;
               }
               work[position] = (char)(ch ^ key);
               ++index;
               if (limit != 0) {
                  break;
               }
               work = buffer;
               position = limit;
            }
            state = 1;
            continue;
         }

         if (limit <= index) {
            String decoded = (new String(buffer)).intern();
            xorString = decoded;
            break;
         }
         state = 0;
      }
   }

   public EffectFactory() {
   }

   /**
    * Neither id nor extra is read, so every call returns a new SparkParticle whichever particle id
    * was asked for, built from the world, the three position values and the three velocity values.
    */
   @Override
   public Entity spawnParticle(int id, World2 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, int... extra) {
      return new SparkParticle(world, x, y, z, velocityX, velocityY, velocityZ);
   }
}
