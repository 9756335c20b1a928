/*
 * Climbs from the given position up to y 128 and places a vine in each air block that has a
 * supporting horizontal side. When the block is not air, the position shifts sideways at random
 * before rising. It always reports success.
 */
package unnamed;

import java.util.Random;

public class VineFeature extends Goal2 {
   @Override
   public boolean generate(World2 world, Random random, BlockPos pos) {
      while(pos.getY() < 128) {
         if(world.isAir(pos)) {
            // attach to the first horizontal side that can hold a vine
            for(Direction2 facing : Directions.HORIZONTAL.facings()) {
               if(Blocks.VINE.canPlaceOnSide(world, pos, facing)) {
                  world.setBlockState(pos, Blocks.VINE.getDefaultState().withProperty(Properties2.NORTH, Boolean.valueOf(facing == Direction2.NORTH)).withProperty(Properties2.EAST, Boolean.valueOf(facing == Direction2.EAST)).withProperty(Properties2.SOUTH, Boolean.valueOf(facing == Direction2.SOUTH)).withProperty(Properties2.WEST, Boolean.valueOf(facing == Direction2.WEST)), 2);
                  break;
               }
            }
         } else {
            // Each horizontal offset lies between minus 3 and 3, with values near 0 most likely.
            pos = pos.add(random.nextInt(4) - random.nextInt(4), 0, random.nextInt(4) - random.nextInt(4));
         }

         pos = pos.up();
      }

      return true;
   }
}
