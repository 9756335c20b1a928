/*
 * Builds one room piece; x, y, z below mean the three local coordinates in argument order.
 * createPiece makes its box with createOriented from the given point, offsets -5, -3, 0 and sizes
 * 13, 14, 13, and constructs the piece only when that box passes isAboveGround and overlaps no
 * piece already in the list. placeChildren then asks the start piece for two forward pieces.
 * tryPlace writes every block through fillHollowBox, placeBlock and fillColumnDown, passing along
 * the blockbox it receives, and takes stair and ledge metadata from rotateForBlock.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class StrongholdRoomPiece extends StructurePiece2 {
   private static final String decodedText;

   static {
      // Decodes the obfuscated string constant.
      char[] chars = "".toCharArray();

      // The key follows index mod 5, so characters 0, 5 and 10 share one key.
      for(int index = 0; index < chars.length; ++index) {
         int key;
         switch(index % 5) {
            case 0:
               key = 85;
               break;
            case 1:
               key = 110;
               break;
            case 2:
               key = 50;
               break;
            case 3:
               key = 25;
               break;
            default:
               key = 62;
               break;
         }

         chars[index] = (char)(chars[index] ^ key);
      }

      decodedText = new String(chars).intern();
   }

   public StrongholdRoomPiece() {
   }

   public StrongholdRoomPiece(int i, Random random, BlockBox blockbox, Direction2 enumdirection) {
      super(i);
      this.facing = enumdirection;
      this.region = blockbox;
   }

   @Override
   public void placeChildren(StructureUtil structurecomponent, List list, Random random) {
      // Both calls cast structurecomponent to StartPiece, so any other type throws
      // ClassCastException; they differ only in the fifth argument, 3 then 11, and run in that
      // order.
      this.nextPieceForward((StartPiece)structurecomponent, list, random, 5, 3, true);
      this.nextPieceForward((StartPiece)structurecomponent, list, random, 5, 11, true);
   }

   public static StrongholdRoomPiece createPiece(List list, Random random, int i, int j, int k, Direction2 enumdirection, int l) {
      // The sizes 13, 14, 13 match the local ranges tryPlace uses, 0..12, 0..13 and 0..12, apart
      // from the columns it starts at y -1.
      BlockBox blockbox = BlockBox.createOriented(i, j, k, -5, -3, 0, 13, 14, 13, enumdirection);
      // Returns null when isAboveGround fails or findIntersecting finds any piece in the list
      // overlapping the box; otherwise l becomes the piece's constructor int.
      return isAboveGround(blockbox) && StructureUtil.findIntersecting(list, blockbox) == null?new StrongholdRoomPiece(l, random, blockbox, enumdirection):null;
   }

   @Override
   public boolean tryPlace(World2 world, Random random, BlockBox blockbox) {
      // flag is read once; with a nonzero value the loops below stop early and the method returns
      // false, while with 0 every loop runs to its bound and the result is true.
      int flag = Config.flag;
      this.fillHollowBox(world, blockbox, 0, 3, 0, 12, 4, 12, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 0, 5, 0, 12, 13, 12, Blocks.ceilingBlock.defaultState(), Blocks.ceilingBlock.defaultState(), false);
      this.fillHollowBox(world, blockbox, 0, 5, 0, 1, 12, 12, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 11, 5, 0, 12, 12, 12, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      // On the z 0..1 and 11..12 faces, stoneBricks cover x 2..4 and 8..10 from y 5 but x 5..7
      // only from y 9, so nothing in this group writes x 5..7 at y 5..8 there after the
      // ceilingBlock fill.
      this.fillHollowBox(world, blockbox, 2, 5, 11, 4, 12, 12, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 8, 5, 11, 10, 12, 12, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 5, 9, 11, 7, 12, 12, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 2, 5, 0, 4, 12, 1, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 8, 5, 0, 10, 12, 1, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 5, 9, 0, 7, 12, 1, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 2, 11, 2, 10, 12, 10, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      // With flag 0, i1 takes 1, 3, 5, 7, 9, 11: each pass puts pillarBlock at y 10..11 on all
      // four outer faces, and at y 13 alternates stoneBricks at i1 with pillarBlock at i1 + 1, so
      // i1 = 11 also writes position 12.
      int i1 = 1;

      int j1;
      while(true) {
         if(i1 <= 11) {
            this.fillHollowBox(world, blockbox, i1, 10, 0, i1, 11, 0, Blocks.pillarBlock.defaultState(), Blocks.pillarBlock.defaultState(), false);
            this.fillHollowBox(world, blockbox, i1, 10, 12, i1, 11, 12, Blocks.pillarBlock.defaultState(), Blocks.pillarBlock.defaultState(), false);
            this.fillHollowBox(world, blockbox, 0, 10, i1, 0, 11, i1, Blocks.pillarBlock.defaultState(), Blocks.pillarBlock.defaultState(), false);
            this.fillHollowBox(world, blockbox, 12, 10, i1, 12, 11, i1, Blocks.pillarBlock.defaultState(), Blocks.pillarBlock.defaultState(), false);
            this.placeBlock(world, Blocks.stoneBricks.defaultState(), i1, 13, 0, blockbox);
            this.placeBlock(world, Blocks.stoneBricks.defaultState(), i1, 13, 12, blockbox);
            this.placeBlock(world, Blocks.stoneBricks.defaultState(), 0, 13, i1, blockbox);
            this.placeBlock(world, Blocks.stoneBricks.defaultState(), 12, 13, i1, blockbox);
            this.placeBlock(world, Blocks.pillarBlock.defaultState(), i1 + 1, 13, 0, blockbox);
            this.placeBlock(world, Blocks.pillarBlock.defaultState(), i1 + 1, 13, 12, blockbox);
            this.placeBlock(world, Blocks.pillarBlock.defaultState(), 0, 13, i1 + 1, blockbox);
            this.placeBlock(world, Blocks.pillarBlock.defaultState(), 12, 13, i1 + 1, blockbox);
            i1 += 2;
            if(flag != 0) {
               break;
            }

            if(flag == 0) {
               continue;
            }
         }

         // Runs once after the loop ends with flag 0; a nonzero flag breaks out after the first
         // pass and skips these placements.
         this.placeBlock(world, Blocks.pillarBlock.defaultState(), 0, 13, 0, blockbox);
         this.placeBlock(world, Blocks.pillarBlock.defaultState(), 0, 13, 12, blockbox);
         this.placeBlock(world, Blocks.pillarBlock.defaultState(), 0, 13, 0, blockbox);
         this.placeBlock(world, Blocks.pillarBlock.defaultState(), 12, 13, 0, blockbox);
         break;
      }

      // With flag 0, k1 takes 3, 5, 7, 9, putting pillarBlock at y 7..8 on x 1 and x 11.
      int k1 = 3;

      while(true) {
         if(k1 <= 9) {
            this.fillHollowBox(world, blockbox, 1, 7, k1, 1, 8, k1, Blocks.pillarBlock.defaultState(), Blocks.pillarBlock.defaultState(), false);
            this.fillHollowBox(world, blockbox, 11, 7, k1, 11, 8, k1, Blocks.pillarBlock.defaultState(), Blocks.pillarBlock.defaultState(), false);
            k1 += 2;
            if(flag != 0) {
               break;
            }

            if(flag == 0) {
               continue;
            }
         }

         // From here k1 is reused as the metadata rotateForBlock returns for 3; every variants
         // block in the stair and its top row uses it.
         k1 = this.rotateForBlock(Blocks.variants, 3);
         break;
      }

      j1 = 0;

      // Builds a stair: for j1 0..6 the row x 5..7 sits at y 5 + j1 and z j1 + 4, rising one step
      // per z, from y 5 at z 4 to y 11 at z 10.
      while(j1 <= 6) {
         int l = j1 + 4;
         if(flag != 0) {
            break;
         }

         int j = 5;

         while(j <= 7) {
            this.placeBlock(world, Blocks.variants.getStateFromMeta(k1), j, 5 + j1, l, blockbox);
            ++j;
         }

         // Fills under each step with stoneBricks: for z 5..8 from y 5 up to j1 + 4 (j1 = 4, z 8
         // gives y 5..8), for z 9..10 from y 8 (j1 = 6 gives y 8..10); z 4 gets none.
         if(l >= 5 && l <= 8) {
            this.fillHollowBox(world, blockbox, 5, 5, l, 7, j1 + 4, l, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
         }

         if(l >= 9 && l <= 10) {
            this.fillHollowBox(world, blockbox, 5, 8, l, 7, j1 + 4, l, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
         }

         // From the second step on, the four cells above the step, y 6 + j1 to 9 + j1, get
         // ceilingBlock; j1 = 1 gives y 7..10.
         if(j1 >= 1) {
            this.fillHollowBox(world, blockbox, 5, 6 + j1, l, 7, 9 + j1, l, Blocks.ceilingBlock.defaultState(), Blocks.ceilingBlock.defaultState(), false);
         }

         ++j1;
      }

      // Places one more row at y 12, z 11, continuing the one-up, one-forward pattern after the
      // last step at y 11, z 10.
      int l1 = 5;

      while(true) {
         if(l1 <= 7) {
            this.placeBlock(world, Blocks.variants.getStateFromMeta(k1), l1, 12, 11, blockbox);
            ++l1;
            if(flag != 0) {
               break;
            }

            if(flag == 0) {
               continue;
            }
         }

         this.fillHollowBox(world, blockbox, 5, 6, 7, 5, 7, 7, Blocks.pillarBlock.defaultState(), Blocks.pillarBlock.defaultState(), false);
         this.fillHollowBox(world, blockbox, 7, 6, 7, 7, 7, 7, Blocks.pillarBlock.defaultState(), Blocks.pillarBlock.defaultState(), false);
         this.fillHollowBox(world, blockbox, 5, 13, 12, 7, 13, 12, Blocks.ceilingBlock.defaultState(), Blocks.ceilingBlock.defaultState(), false);
         // At y 5 these fills outline two ledges: x 2..3 and 9..10 over z 2..3 and 9..10, joined
         // by runs along x 2 and x 10 over z 4..8.
         this.fillHollowBox(world, blockbox, 2, 5, 2, 3, 5, 3, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
         this.fillHollowBox(world, blockbox, 2, 5, 9, 3, 5, 10, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
         this.fillHollowBox(world, blockbox, 2, 5, 4, 2, 5, 8, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
         this.fillHollowBox(world, blockbox, 9, 5, 2, 10, 5, 3, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
         this.fillHollowBox(world, blockbox, 9, 5, 9, 10, 5, 10, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
         this.fillHollowBox(world, blockbox, 10, 5, 4, 10, 5, 8, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
         // l1 is reused as rotateForBlock's metadata for 0 and i2 holds it for 1; i2 is used on x
         // 4 and l1 on x 8, at y 5 and z 2, 3, 9, 10.
         l1 = this.rotateForBlock(Blocks.variants, 0);
         break;
      }

      int i2 = this.rotateForBlock(Blocks.variants, 1);
      this.placeBlock(world, Blocks.variants.getStateFromMeta(i2), 4, 5, 2, blockbox);
      this.placeBlock(world, Blocks.variants.getStateFromMeta(i2), 4, 5, 3, blockbox);
      this.placeBlock(world, Blocks.variants.getStateFromMeta(i2), 4, 5, 9, blockbox);
      this.placeBlock(world, Blocks.variants.getStateFromMeta(i2), 4, 5, 10, blockbox);
      this.placeBlock(world, Blocks.variants.getStateFromMeta(l1), 8, 5, 2, blockbox);
      this.placeBlock(world, Blocks.variants.getStateFromMeta(l1), 8, 5, 3, blockbox);
      this.placeBlock(world, Blocks.variants.getStateFromMeta(l1), 8, 5, 9, blockbox);
      this.placeBlock(world, Blocks.variants.getStateFromMeta(l1), 8, 5, 10, blockbox);
      // At y 4 and then y 5, x 3..4 and x 8..9 over z 4..8 get windowBlock, then doorBlock.
      this.fillHollowBox(world, blockbox, 3, 4, 4, 4, 4, 8, Blocks.windowBlock.defaultState(), Blocks.windowBlock.defaultState(), false);
      this.fillHollowBox(world, blockbox, 8, 4, 4, 9, 4, 8, Blocks.windowBlock.defaultState(), Blocks.windowBlock.defaultState(), false);
      this.fillHollowBox(world, blockbox, 3, 5, 4, 4, 5, 8, Blocks.doorBlock.defaultState(), Blocks.doorBlock.defaultState(), false);
      this.fillHollowBox(world, blockbox, 8, 5, 4, 9, 5, 8, Blocks.doorBlock.defaultState(), Blocks.doorBlock.defaultState(), false);
      // stoneBricks at y 2 form a plus of two strips, x 4..8 across all z and z 4..8 across all x;
      // at y 0..1 only the arm ends are filled, so x 4..8, z 4..8 there is untouched by these
      // fills.
      this.fillHollowBox(world, blockbox, 4, 2, 0, 8, 2, 12, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 0, 2, 4, 12, 2, 8, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 4, 0, 0, 8, 1, 3, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 4, 0, 9, 8, 1, 12, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 0, 0, 4, 3, 1, 8, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      this.fillHollowBox(world, blockbox, 9, 0, 4, 12, 1, 8, Blocks.stoneBricks.defaultState(), Blocks.stoneBricks.defaultState(), false);
      // Calls fillColumnDown from y -1 under the arm ends: x 4..8 with z 0..2 and 10..12 here (k =
      // 0 gives z 0 and z 12), then the next loop covers x 0..2 and 10..12 with z 4..8.
      int j2 = 4;

      while(j2 <= 8) {
         if(flag != 0) {
            break;
         }

         for(int k = 0; k <= 2; ++k) {
            this.fillColumnDown(world, Blocks.stoneBricks.defaultState(), j2, -1, k, blockbox);
            this.fillColumnDown(world, Blocks.stoneBricks.defaultState(), j2, -1, 12 - k, blockbox);
         }

         ++j2;
      }

      for(int l = 0; l <= 2; ++l) {
         if(flag != 0) {
            return false;
         }

         for(int j = 4; j <= 8; ++j) {
            this.fillColumnDown(world, Blocks.stoneBricks.defaultState(), l, -1, j, blockbox);
            this.fillColumnDown(world, Blocks.stoneBricks.defaultState(), 12 - l, -1, j, blockbox);
         }
      }

      return true;
   }
}
