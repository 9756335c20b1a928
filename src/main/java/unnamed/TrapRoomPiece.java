/*
 * Builds a small walled room piece 5 wide, 7 tall and 5 deep. It stores in the save tag whether a
 * loot chest is still owed, and it places that chest at most once even when tryPlace runs for
 * several clipping boxes.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class TrapRoomPiece extends StructurePiece2 {
   private boolean trapPending;
   private static final String flagKey = "".intern();
   private static final String fallbackKey = "".intern();

   public TrapRoomPiece() {
   }

   public TrapRoomPiece(int type, Random random, BlockBox box, Direction2 facing) {
      super(type);
      this.facing = facing;
      this.region = box;
      // nextInt(3) returns 0 for one value in three, so about a third of rooms get a chest.
      this.trapPending = random.nextInt(3) == 0;
   }

   @Override
   protected void loadAdditional(CompoundTag tag) {
      super.loadAdditional(tag);
      this.trapPending = tag.getBoolean(flagKey);
   }

   @Override
   protected void saveAdditional(CompoundTag tag) {
      super.saveAdditional(tag);
      tag.putBoolean(flagKey, this.trapPending);
   }

   @Override
   public void placeChildren(StructureUtil start, List pieces, Random random) {
      this.nextPieceLowSide((StartPiece)start, pieces, random, 0, 1, true);
   }

   /**
    * The box is offset one block sideways from the entrance point and oriented by facing. Null
    * means it is not above ground or it overlaps a piece already in the list.
    */
   public static TrapRoomPiece createPiece(List pieces, Random random, int x, int y, int z, Direction2 facing, int type) {
      BlockBox box = BlockBox.orientedBox(x, y, z, -1, 0, 0, 5, 7, 5, facing);
      return isAboveGround(box) && StructureUtil.findIntersecting(pieces, box) == null?new TrapRoomPiece(type, random, box, facing):null;
   }

   @Override
   public boolean tryPlace(World2 world, Random random, BlockBox box) {
      int flag = Config.flag;
      int edge = 4;
      short origin = 0;
      byte inset = 1;
      // Two solid floor layers from y 0 to 1 across the whole 5x5 footprint.
      this.fillHollowBox(world, box, origin, origin, origin, edge, inset, 4, Blocks.solidBlock.getDefaultState(), Blocks.solidBlock.getDefaultState(), false);
      // Clears the interior from y 2 to 5 before the walls are laid over it.
      this.fillHollowBox(world, box, 0, 2, 0, 4, 5, 4, Blocks.emptyBlock.getDefaultState(), Blocks.emptyBlock.getDefaultState(), false);
      // A solid wall along x 0, with railing openings at z 1 and z 3 cut into it at y 3 to 4.
      this.fillHollowBox(world, box, origin, 2, origin, origin, 5, edge, Blocks.solidBlock.getDefaultState(), Blocks.solidBlock.getDefaultState(), false);
      this.fillHollowBox(world, box, origin, 3, inset, 0, 4, inset, Blocks.railingBlock.getDefaultState(), Blocks.railingBlock.getDefaultState(), false);
      this.fillHollowBox(world, box, 0, 3, 3, 0, 4, 3, Blocks.railingBlock.getDefaultState(), Blocks.railingBlock.getDefaultState(), false);
      this.fillHollowBox(world, box, edge, 2, origin, edge, 5, origin, Blocks.solidBlock.getDefaultState(), Blocks.solidBlock.getDefaultState(), false);
      // The x 4 side gets only a corner column at z 0, and the wall along z 4 gets openings at x 1
      // and x 3.
      this.fillHollowBox(world, box, inset, 2, edge, edge, 5, edge, Blocks.solidBlock.getDefaultState(), Blocks.solidBlock.getDefaultState(), false);
      this.fillHollowBox(world, box, inset, 3, edge, inset, 4, edge, Blocks.railingBlock.getDefaultState(), Blocks.solidBlock.getDefaultState(), false);
      this.fillHollowBox(world, box, 3, 3, edge, 3, 4, edge, Blocks.railingBlock.getDefaultState(), Blocks.solidBlock.getDefaultState(), false);
      if(this.trapPending) {
         int localX = 1;
         int localY = 2;
         int localZ = 3;
         // Local (1, 2, 3) is mapped to world coordinates by the piece orientation; the chest goes
         // in only during the pass whose box holds that spot.
         if(box.contains(new BlockPos(this.transformX(localX, localZ), this.transformY(localY), this.transformZ(localX, localZ)))) {
            // Cleared first so later passes over other boxes, and the saved tag, do not place a
            // second chest.
            this.trapPending = false;
            byte extraRange = 3;
            // nextInt(4) gives 0 to 3, so the loot roll count is 2 to 5.
            this.placeChestWithLoot(world, box, random, localX, localY, localZ, PIECE_WEIGHTS, 2 + random.nextInt(extraRange + 1));
         }
      }

      // Roof layer at y 6 spanning the full footprint.
      this.fillHollowBox(world, box, origin, 6, origin, edge, 6, edge, Blocks.solidBlock.getDefaultState(), Blocks.solidBlock.getDefaultState(), false);

      // Fills downward from y -1 under all 25 footprint cells so the room does not float over
      // gaps.
      for(int x = 0; x <= 4; ++x) {
         if(flag != 0) {
            return false;
         }

         for(int z = 0; z <= 4; ++z) {
            this.fillColumnDown(world, Blocks.solidBlock.getDefaultState(), x, -1, z, box);
            if(flag != 0) {
               break;
            }
         }

         if(flag != 0) {
            break;
         }
      }

      return true;
   }
}
