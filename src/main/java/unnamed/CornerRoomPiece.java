/*
 * Draws a fixed room layout about 14 cells wide in local coordinates through the inherited fill
 * and place helpers, using the block fields inherited from PathResult. tryPlace lays the floor at
 * y -1, builds the perimeter wall and sets lanterns into it. It then adds interior walls, pillars
 * and columns, two floor patches and an opening, and ends by returning true.
 */
package unnamed;

import java.util.Random;

public class CornerRoomPiece extends PathResult {

   public CornerRoomPiece() {
   }

   public CornerRoomPiece(Direction2 dir, BlockBox box) {
      super(dir, box);
   }

   @Override
   public boolean tryPlace(World2 worldIn, Random randomIn, BlockBox structureBoundingBoxIn) {
      int flag = Config.FLAG;
      // The floor is a wallBlock square over x and z 2 to 11, framed by floorBlock strips two
      // cells wide along its edges.
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 2, -1, 2, 11, -1, 11, this.wallBlock, this.wallBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 0, -1, 0, 1, -1, 11, this.floorBlock, this.floorBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 12, -1, 0, 13, -1, 11, this.floorBlock, this.floorBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 2, -1, 0, 11, -1, 1, this.floorBlock, this.floorBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 2, -1, 12, 11, -1, 13, this.floorBlock, this.floorBlock, false);
      // A one-block-high ring of wallBlock runs around the edge at x 0 and 13 and at z 0 and 13.
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 0, 0, 0, 0, 0, 13, this.wallBlock, this.wallBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 13, 0, 0, 13, 0, 13, this.wallBlock, this.wallBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 0, 0, 12, 0, 0, this.wallBlock, this.wallBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 0, 13, 12, 0, 13, this.wallBlock, this.wallBlock, false);

      // Runs for i = 2, 5, 8 and 11, setting lanterns into the ring built above on the x 0, x 13
      // and z 0 sides; the z 13 side gets none.
      for(int i = 2; i <= 11; i += 3) {
         this.placeBlock(worldIn, this.lanternBlock, 0, 0, i, structureBoundingBoxIn);
         this.placeBlock(worldIn, this.lanternBlock, 13, 0, i, structureBoundingBoxIn);
         this.placeBlock(worldIn, this.lanternBlock, i, 0, 0, structureBoundingBoxIn);
         if (flag != 0) {
            return false;
         }
      }

      this.fillHollowBox(worldIn, structureBoundingBoxIn, 2, 0, 3, 4, 0, 9, this.wallBlock, this.wallBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 9, 0, 3, 11, 0, 9, this.wallBlock, this.wallBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 4, 0, 9, 9, 0, 11, this.wallBlock, this.wallBlock, false);
      this.placeBlock(worldIn, this.wallBlock, 5, 0, 8, structureBoundingBoxIn);
      this.placeBlock(worldIn, this.wallBlock, 8, 0, 8, structureBoundingBoxIn);
      this.placeBlock(worldIn, this.wallBlock, 10, 0, 10, structureBoundingBoxIn);
      this.placeBlock(worldIn, this.wallBlock, 3, 0, 10, structureBoundingBoxIn);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 3, 0, 3, 3, 0, 7, this.pillarBlock, this.pillarBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 10, 0, 3, 10, 0, 7, this.pillarBlock, this.pillarBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 6, 0, 10, 7, 0, 10, this.pillarBlock, this.pillarBlock, false);
      int j = 3;

      // The first pass uses x 3 and the second uses x 10, which is set at the end of the pass.
      // Each pass raises three-high wall columns at z 2, 5 and 8, over cells the pillar rows at x
      // 3 and x 10 already requested, so the order of these calls decides which block is requested
      // last there.
      for(int k = 0; k < 2; ++k) {
         for(int l = 2; l <= 8; l += 3) {
            this.fillHollowBox(worldIn, structureBoundingBoxIn, j, 0, l, j, 2, l, this.wallBlock, this.wallBlock, false);
         }

         j = 10;
      }

      this.fillHollowBox(worldIn, structureBoundingBoxIn, 5, 0, 10, 5, 2, 10, this.wallBlock, this.wallBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 8, 0, 10, 8, 2, 10, this.wallBlock, this.wallBlock, false);
      // Two 2-by-2 patches in the floor layer at x 6 to 7: pillarBlock at z 7 to 8 and doorBlock
      // at z 3 to 4.
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 6, -1, 7, 7, -1, 8, this.pillarBlock, this.pillarBlock, false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 6, -1, 3, 7, -1, 4, this.doorBlock, this.doorBlock, false);
      this.placeOpening(worldIn, structureBoundingBoxIn, 6, 1, 6);
      return true;
   }

   private static final String LOOKUP_KEY;

   // Decodes the string constant with a rolling five-value XOR key.
   static {
      char[] buf = "".toCharArray();
      int pos = 0;

      while(pos < buf.length) {
         int key;
         switch(pos % 5) {
            case 0: key = 62; break;
            case 1: key = 65; break;
            case 2: key = 17; break;
            case 3: key = 12; break;
            default: key = 110;
         }
         buf[pos] = (char)(buf[pos] ^ key);
         ++pos;
      }

      LOOKUP_KEY = new String(buf).intern();
   }
}
