/*
 * Grows a tree of 6 to 9 blocks on grass, dirt or farmland. It first checks that the whole volume
 * holds only air or leaves, then lays leaf layers from the top down, and finally raises the trunk.
 * Any failed check returns false before a block is placed.
 */
package unnamed;

import java.util.Random;

public class TreeFeature extends BaseFeature {
   public TreeFeature(boolean flag) {
      super(flag);
   }

   @Override
   public boolean generate(World2 world, Random random, BlockPos pos) {
      int height = random.nextInt(4) + 6;
      int bareHeight = 1 + random.nextInt(2);
      int leafHeight = height - bareHeight;
      // The leaf radius never exceeds maxRadius, which is 2 or 3, and the clearance check uses the
      // same width.
      int maxRadius = 2 + random.nextInt(2);
      boolean clear = true;
      if(pos.getY() >= 1 && pos.getY() + height + 1 <= 256) {
         // every block of the tree's volume must be free for it to grow
         for(int y = pos.getY(); y <= pos.getY() + 1 + height && clear; ++y) {
            int radius;
            // The bare rows at the bottom only need their centre column free, while the rows above
            // need the full square.
            if(y - pos.getY() < bareHeight) {
               radius = 0;
            } else {
               radius = maxRadius;
            }

            for(int x = pos.getX() - radius; x <= pos.getX() + radius && clear; ++x) {
               for(int z = pos.getZ() - radius; z <= pos.getZ() + radius && clear; ++z) {
                  // Rows outside 0 to 255 count as blocked, so a tree reaching y 256 is rejected.
                  if(y >= 0 && y < 256) {
                     Config block = world.getBlockState(new BlockPos(x, y, z)).getBlock();
                     if(block.getMaterial() != Material.AIR && block.getMaterial() != Material.LEAVES) {
                        clear = false;
                     }
                  } else {
                     clear = false;
                  }
               }
            }
         }

         if(!clear) {
            return false;
         } else {
            Config ground = world.getBlockState(pos.down()).getBlock();
            boolean validGround = ground == Blocks.GRASS || ground == Blocks.DIRT || ground == Blocks.FARMLAND;
            // This bound is stricter than the one above and requires the top row plus one to stay
            // below 256.
            if(validGround && pos.getY() < 256 - height - 1) {
               this.placeLog(world, pos.down());
               // The radius begins at 0 or 1, and layer 0 sits at the top, height blocks above
               // pos.
               int radius = random.nextInt(2);
               int radiusLimit = 1;
               int radiusStart = 0;

               for(int layer = 0; layer <= leafHeight; ++layer) {
                  int y = pos.getY() + height - layer;

                  for(int x = pos.getX() - radius; x <= pos.getX() + radius; ++x) {
                     int dx = x - pos.getX();

                     for(int z = pos.getZ() - radius; z <= pos.getZ() + radius; ++z) {
                        int dz = z - pos.getZ();
                        // leave out the corners of each leaf layer
                        if(Math.abs(dx) != radius || Math.abs(dz) != radius || radius <= 0) {
                           BlockPos leafPos = new BlockPos(x, y, z);
                           if(!world.getBlockState(leafPos).getBlock().isFullBlock()) {
                              this.placeBlock(world, leafPos, Blocks.LEAVES, BlockFlags.DEFAULT.getMeta());
                           }
                        }
                     }
                  }

                  // Starting from 0 with maxRadius 2, the layers run 0, 1, 0, 1, 2, 1, 2, widening
                  // toward the bottom.
                  if(radius >= radiusLimit) {
                     radius = radiusStart;
                     radiusStart = 1;
                     ++radiusLimit;
                     if(radiusLimit > maxRadius) {
                        radiusLimit = maxRadius;
                     }
                  } else {
                     ++radius;
                  }
               }

               // The trunk stops 0 to 2 blocks short of the top leaf layer; for example, a height
               // of 8 with a gap of 2 gives 6 logs from pos upward.
               int topGap = random.nextInt(3);

               for(int dy = 0; dy < height - topGap; ++dy) {
                  Config block = world.getBlockState(pos.up(dy)).getBlock();
                  if(block.getMaterial() == Material.AIR || block.getMaterial() == Material.LEAVES) {
                     this.placeBlock(world, pos.up(dy), Blocks.LOG, BlockFlags.DEFAULT.getMeta());
                  }
               }

               return true;
            } else {
               return false;
            }
         }
      } else {
         return false;
      }
   }
}
