/*
 * Defines a wet, swamp-like biome. The constructor sets decorator counts, the water tint and slime
 * spawns. The overrides fix the tree feature, foliage colour and flower, and pick a grass colour
 * from noise. genTerrainBlocks floods some sea-level columns and adds lily pads before handing off
 * to the shared terrain builder. One biomeNoise source drives both the grass colour and the
 * flooding, at different scales (0.0225 and 0.25 per block).
 */
package unnamed;

import java.util.Random;

public class SandyBiome extends Biome {
	private static final String label;
	// XOR-decodes the class's string constant
	static {
		   char[] chars = "".toCharArray();
		   int length = chars.length;
		   int index = 0;
		   int limit = length;
		   char[] source = chars;
		   int state;
		   if (length <= 1) {
		      state = 0;
		   } else {
		      state = 1;
		   }

		   while (true)
		   {
			  if (state == 0 && index < limit) {
			      char[] current = source;
			      int pos = index;
			      while (true)
			      {
			    	 char c = current[pos];
				     int key;
				     switch(index % 5) {
				     case 0:
				    	 key = 25;
				    	 break;
				     case 1:
				    	 key = 102;
				    	 break;
				     case 2:
				    	 key = 105;
				    	 break;
				     case 3:
				    	 key = 64;
				    	 break;
				     default:
					     key = 13;
					     break;
				     }

				     current[pos] = (char) (c ^ key);
				     ++index;
				     if ((limit = limit) != 0) break;
				     current = source;
				     pos = limit;
			      }

			      state = 1;
			  }

			  if ((limit = limit) > index) {
			      state = 0;
			  } else {
	   			  String str = new String(source).intern();
	   		      int pos = limit;
	   		      label = str;
	   		      break;
			  }
			}
		}
	
   protected SandyBiome(int id) {
      super(id);
      decorator.extraCount = 2;
      decorator.flowerRepeats = 1;
      decorator.bigMushroomRepeats = 1;
      decorator.mushroomRepeats = 8;
      decorator.reedRepeats = 10;
      decorator.clayRepeats = 1;
      decorator.lilyPadRepeats = 4;
      decorator.sandRepeats = 0;
      decorator.gravelRepeats = 0;
      decorator.grassRepeats = 5;
      waterColor = 14745518;
      monsterSpawns.add(new ComponentRule(SlimeEntity.class, 1, 1, 1));
   }

   @Override
   public BaseFeature getFeature(Random random) {
      // The random source is ignored, so every tree this biome asks for uses the same feature.
      return swampTreeFeature;
   }

   @Override
   public int getGrassColorAt(BlockPos pos) {
      // The block position is scaled by 0.0225 before sampling: block (100, 0) samples the point
      // (2.25, 0). Values below -0.1 pick the first colour, and all others pick the second.
      double value = biomeNoise.getValue((double)pos.getX() * 0.0225D, (double)pos.getZ() * 0.0225D);
      return value < -0.1D?5011004:6975545;
   }

   @Override
   public int getFoliageColorAt(BlockPos pos) {
      return 6975545;
   }

   @Override
   public DyeColor pickRandomFlower(Random random, BlockPos pos) {
      return DyeColor.BLUE_ORCHID;
   }

   @Override
   public void genTerrainBlocks(World2 world, Random random, ChunkPrimer chunk, int x, int z, double noise) {
	  int configFlag = Config.controlFlag;
      double d = biomeNoise.getValue((double)x * 0.25D, (double)z * 0.25D);
      // Only columns where the noise at a 0.25 scale is positive are considered for flooding; the
      // rest go straight to the terrain builder.
      if(d > 0.0D) {
         int localX = x & 15;
         int localZ = z & 15;

         // Scans down from the top and floods the first solid block at sea level
         for(int y = 255; y >= 0; --y) {
            if(configFlag != 0) return;
            if(chunk.getBlockState(localZ, y, localX).getBlock().getMaterial() != Material.AIR) {
               // Only the first non-air block from the top counts. It is turned to water only if
               // it sits at y 62 and is not already water; a column whose surface is at y 64, for
               // example, is left as it is.
               if(y != 62 || chunk.getBlockState(localZ, y, localX).getBlock() == Blocks.WATER) {
                  break;
               }

               chunk.setBlockState(localZ, y, localX, Blocks.WATER.getDefaultState());
               // Noise of 0.12 or more floods without decoration. For 0 < d < 0.12 (say 0.05), a
               // lily pad is also placed at y 63, directly above the new water.
               if(!(d < 0.12D)) {
                  break;
               }

               chunk.setBlockState(localZ, y + 1, localX, Blocks.WATERLILY.getDefaultState());
               if (configFlag == 0) break;
            }
            if (configFlag != 0) break;
         }
      }

      // Runs for every column, flooded or not, so the usual surface generation always follows.
      this.generateBiomeTerrain(world, random, chunk, x, z, noise);
   }
}
