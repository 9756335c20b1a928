/*
 * A structure generator that holds four creature spawn rules and picks start positions with a
 * seeded roll per 16-unit cell. shouldStartAt reseeds the shared random from the cell coordinates
 * and the world seed, and createStart hands that same random, in whatever state it is in, to the
 * new start. The static block sets featureName, which getDataName returns, and featureKey.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

public class RandomChunkFeature extends AbstractStructureGenerator {
   /**
    * Filled per instance by the constructor; getSpawnEntries returns this list itself, so callers
    * that change it change the generator's rules.
    */
   private List spawnEntries = Lists.newArrayList();
   private static final String featureKey;
   private static String featureName;

   static {
      String source = "";
      int phase = -1;

      decoding:
      while(true) {
         int mode = phase;
         char[] chars = source.toCharArray();
         int length = chars.length;
         int position = 0;
         int index = length;
         char[] characters = chars;
         int step;
         if(length == 1) {
            step = 0;
         } else {
            step = 1;
         }

         while(true) {
            if(step != 0) {
               index = index;
               if(index <= position) {
                  String decoded = (new String(characters)).intern();
                  int pos = index;
                  switch(mode) {
                  case 0:
                     featureKey = decoded;
                     break decoding;
                  default:
                     featureName = decoded;
                     source = "";
                     phase = 0;
                     break;
                  }
                  break;
               }

               step = 0;
            } else {
               char[] current = characters;
               int pos = position;

               while(true) {
                  char ch = current[pos];
                  int mask;
                  switch(position % 5) {
                  case 0:
                     mask = 122;
                     break;
                  case 1:
                     mask = 56;
                     break;
                  case 2:
                     mask = 111;
                     break;
                  case 3:
                     mask = 96;
                     break;
                  default:
                     mask = 5;
                  }

                  current[pos] = (char)(ch ^ mask);
                  ++position;
                  index = index;
                  if(index != 0) {
                     break;
                  }

                  current = characters;
                  pos = index;
               }

               step = 1;
            }
         }
      }
   }

   public RandomChunkFeature() {
      this.spawnEntries.add(new ComponentRule(SittingCreature.class, 10, 2, 3));
      this.spawnEntries.add(new ComponentRule(PigZombie.class, 5, 4, 4));
      this.spawnEntries.add(new ComponentRule(ES.class, 10, 4, 4));
      this.spawnEntries.add(new ComponentRule(RarePackMob.class, 3, 4, 4));
   }

   @Override
   public String getDataName() {
      return featureName;
   }

   public List getSpawnEntries() {
      return this.spawnEntries;
   }

   @Override
   protected boolean shouldStartAt(int x, int z) {
      int chunkX = x >> 4;
      int chunkZ = z >> 4;
      // Because << binds tighter than ^, the seed is chunkX ^ (chunkZ << 4), widened and mixed
      // with the world seed; the same cell therefore always replays the same rolls.
      this.random.setSeed((long)(chunkX ^ chunkZ << 4) ^ this.world.getSeed());
      this.random.nextInt();
      // One cell in three qualifies, and then only for the one x and the one z each at 4 plus
      // nextInt(8) inside the cell: for x = 37 the cell starts at 32, so the target x lies in
      // 36..43.
      return this.random.nextInt(3) != 0?false:(x != (chunkX << 4) + 4 + this.random.nextInt(8)?false:z == (chunkZ << 4) + 4 + this.random.nextInt(8));
   }

   @Override
   protected Structure createStart(int x, int z) {
      return new StructureStart(this.world, this.random, x, z);
   }
}
