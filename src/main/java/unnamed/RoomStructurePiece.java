/*
 * Describes a small structure piece whose placement lays down rows of wall-block strips with
 * random lengths. createPiece checks that the oriented box is above ground and free of other
 * pieces, and the constructor draws a seed. saveAdditional and loadAdditional carry that seed, so
 * tryPlace rebuilds the same lengths on every call.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class RoomStructurePiece extends StructurePiece2 {
   /**
    * Seed for the per-placement Random. It is stored under seedKey so that a reloaded piece
    * produces the same strips.
    */
   private int seed;
   private static final String stringKey;
   private static final String seedKey;

   public RoomStructurePiece() {
   }

   public RoomStructurePiece(int type, Random random, BlockBox region, Direction2 facing) {
      super(type);
      this.facing = facing;
      this.region = region;
      this.seed = random.nextInt();
   }

   public static RoomStructurePiece createPiece(List pieces, Random random, int x, int y, int z, Direction2 direction, int depth) {
      // The box comes from createOriented with offsets -1, -3, 0 and extents 5, 10, 8, turned to
      // face direction. A null result tells the caller the spot was rejected.
      BlockBox box = BlockBox.createOriented(x, y, z, -1, -3, 0, 5, 10, 8, direction);
      return isAboveGround(box) && StructureUtil.findIntersecting(pieces, box) == null ? new RoomStructurePiece(depth, random, box, direction) : null;
   }

   @Override
   protected void loadAdditional(CompoundTag tag) {
      super.loadAdditional(tag);
      this.seed = tag.getInt(seedKey);
   }

   @Override
   protected void saveAdditional(CompoundTag tag) {
      super.saveAdditional(tag);
      tag.setInt(seedKey, this.seed);
   }

   @Override
   public boolean tryPlace(World2 world, Random random, BlockBox box) {
      int flag = Config.flowFlag;
      // A fresh Random built from the stored seed, rather than the random argument, draws the same
      // sequence on each call. The strips must stay in this order, since moving any nextInt call
      // shifts the length of every later strip.
      Random seededRandom = new Random(this.seed);
      int x = 0;
      int start;

      // First row: for x 0 to 4 and second coordinate 3 and 4, a strip runs from (x, z, 0) to (x,
      // z, n) with n in 0 to 7, followed by two more strips at (0, 5) and (4, 5). With a nonzero
      // Config.flowFlag this row is skipped and start stays 3.
      while(true) {
         if (x <= 4) {
            start = 3;
            if (flag != 0) {
               break;
            }

            for(int z = start; z <= 4; ++z) {
               this.fillHollowBox(world, box, x, z, 0, x, z, seededRandom.nextInt(8), Blocks.wallBlock.getDefaultState(), Blocks.wallBlock.getDefaultState(), false);
               if (flag != 0) {
                  break;
               }

               if (flag == 0) {
                  continue;
               }
               break;
            }

            ++x;
            if (flag == 0) {
               continue;
            }
         }

         this.fillHollowBox(world, box, 0, 5, 0, 0, 5, seededRandom.nextInt(8), Blocks.wallBlock.getDefaultState(), Blocks.wallBlock.getDefaultState(), false);
         this.fillHollowBox(world, box, 4, 5, 0, 4, 5, seededRandom.nextInt(8), Blocks.wallBlock.getDefaultState(), Blocks.wallBlock.getDefaultState(), false);
         start = 0;
         break;
      }

      x = start;

      // Middle row at second coordinate 2, with lengths 0 to 4. It begins at x = start, so it
      // normally covers all five columns but only x = 3 when the flag cut the first row.
      while(true) {
         if (x <= 4) {
            this.fillHollowBox(world, box, x, 2, 0, x, 2, seededRandom.nextInt(5), Blocks.wallBlock.getDefaultState(), Blocks.wallBlock.getDefaultState(), false);
            ++x;
            if (flag != 0) {
               break;
            }

            if (flag == 0) {
               continue;
            }
         }

         x = 0;
         break;
      }

      // Last rows at second coordinate 0 and 1, with lengths 0 to 2. A nonzero flag reaches this
      // loop with x at 4 and returns false without placing anything.
      while(x <= 4) {
         if (flag != 0) {
            return false;
         }

         for(int z = 0; z <= 1; ++z) {
            this.fillHollowBox(world, box, x, z, 0, x, z, seededRandom.nextInt(3), Blocks.wallBlock.getDefaultState(), Blocks.wallBlock.getDefaultState(), false);
            if (flag != 0) {
               break;
            }

            if (flag == 0) {
               continue;
            }
            break;
         }

         ++x;
         if (flag != 0) {
            break;
         }
      }

      return true;
   }

   static {
      // Runs two decode passes, each XOR-ing the chars with a key picked by index modulo 5. The
      // first result becomes seedKey and the second stringKey.
      String encoded = "";
      int stage = -1;
      String firstDecoded = null;

      decode:
      while(true) {
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int index = 0;

         while(true) {
            char[] target = chars;
            int position = index;

            while(true) {
               char current = index < length ? chars[index] : 0;
               byte key;
               switch (index % 5) {
                  case 0:
                     key = 72;
                     break;
                  case 1:
                     key = 79;
                     break;
                  case 2:
                     key = 19;
                     break;
                  case 3:
                     key = 36;
                     break;
                  default:
                     key = 55;
               }

               if (index < length) target[position] = (char)(current ^ key);
               ++index;
               if (length >= 0) {
                  if (length <= index) {
                     String decoded = new String(chars).intern();
                     switch (stage) {
                        case 0:
                           seedKey = firstDecoded;
                           stringKey = decoded;
                           break decode;
                        default:
                           firstDecoded = decoded;
                           encoded = "";
                           stage = 0;
                           continue decode;
                     }
                  }
                  break;
               }

               target = chars;
               position = length;
            }
         }
      }
   }
}
