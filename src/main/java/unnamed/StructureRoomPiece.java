/*
 * Builds a fixed-layout room piece inside an oriented 9x7x11 box. createPiece places the box at
 * the requested spot and returns a piece only when isBigEnough accepts the box and no existing
 * piece intersects it; otherwise it returns null. tryPlace first moves the box onto the averaged
 * ground level, once. It then writes floors, walls, trim, roof stairs, fittings and two doorways
 * through the inherited helpers, which take coordinates relative to the piece and are passed the
 * clipping box.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class StructureRoomPiece extends StructurePiece {

   public StructureRoomPiece() {
   }

   /**
    * Stores the bounds and orientation the placement helpers work from; tryPlace reads facing
    * again to orient the two facing blocks.
    */
   public StructureRoomPiece(Level level, int componentType, Random random, BlockBox box, Direction2 facing) {
      super(level, componentType);
      this.facing = facing;
      this.region = box;
   }

   public static StructureRoomPiece createPiece(Level level, List pieces, Random random, int x, int y, int z, Direction2 facing, int componentType) {
      // The origin offsets are zero and the extents are 9, 7 and 11, rotated by facing, so a front
      // and back can be told apart.
      BlockBox blockbox = BlockBox.createOriented(x, y, z, 0, 0, 0, 9, 7, 11, facing);
      return isBigEnough(blockbox) && StructureUtil.findIntersecting(pieces, blockbox) == null ? new StructureRoomPiece(level, componentType, random, blockbox, facing) : null;
   }

   @Override
   public boolean tryPlace(World2 world, Random random, BlockBox box) {
      // A negative groundLevel means the piece has not yet been settled, so it is measured once
      // here and reused on later calls.
      if (this.groundLevel < 0) {
         this.groundLevel = averageGroundLevel(world, box);
         // If it is still negative, no ground was found: the method returns before placing any
         // block, and because groundLevel stays negative the next call measures again.
         if (this.groundLevel < 0) {
            return true;
         }

         // Shifts the box so that its top sits at groundLevel + 6. For example, groundLevel 64
         // with maxY 70 gives a move of 64 - 70 + 7 - 1 = 0, while maxY 60 would move the box up
         // by 10.
         this.region.move(0, this.groundLevel - this.region.maxY + 7 - 1, 0);
      }

      fillWithBlocks(world, box, 1, 1, 1, 7, 4, 4, Blocks.PRIMARY_BLOCK.defaultState(), Blocks.PRIMARY_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 2, 1, 6, 8, 4, 10, Blocks.PRIMARY_BLOCK.defaultState(), Blocks.PRIMARY_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 2, 0, 6, 8, 0, 10, Blocks.FLOOR_BLOCK.defaultState(), Blocks.FLOOR_BLOCK.defaultState(), false);
      placeBlock(world, Blocks.WALL_BLOCK.defaultState(), 6, 0, 6, box);
      fillWithBlocks(world, box, 2, 1, 6, 2, 1, 10, Blocks.PANE_BLOCK.defaultState(), Blocks.PANE_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 8, 1, 6, 8, 1, 10, Blocks.PANE_BLOCK.defaultState(), Blocks.PANE_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 3, 1, 10, 7, 1, 10, Blocks.PANE_BLOCK.defaultState(), Blocks.PANE_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 1, 0, 1, 7, 0, 4, Blocks.TRIM_BLOCK.defaultState(), Blocks.TRIM_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 0, 0, 0, 0, 3, 5, Blocks.WALL_BLOCK.defaultState(), Blocks.WALL_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 8, 0, 0, 8, 3, 5, Blocks.WALL_BLOCK.defaultState(), Blocks.WALL_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 1, 0, 0, 7, 1, 0, Blocks.WALL_BLOCK.defaultState(), Blocks.WALL_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 1, 0, 5, 7, 1, 5, Blocks.WALL_BLOCK.defaultState(), Blocks.WALL_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 1, 2, 0, 7, 3, 0, Blocks.TRIM_BLOCK.defaultState(), Blocks.TRIM_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 1, 2, 5, 7, 3, 5, Blocks.TRIM_BLOCK.defaultState(), Blocks.TRIM_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 0, 4, 1, 8, 4, 1, Blocks.TRIM_BLOCK.defaultState(), Blocks.TRIM_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 0, 4, 4, 8, 4, 4, Blocks.TRIM_BLOCK.defaultState(), Blocks.TRIM_BLOCK.defaultState(), false);
      fillWithBlocks(world, box, 0, 5, 2, 8, 5, 3, Blocks.TRIM_BLOCK.defaultState(), Blocks.TRIM_BLOCK.defaultState(), false);
      placeBlock(world, Blocks.TRIM_BLOCK.defaultState(), 0, 4, 2, box);
      placeBlock(world, Blocks.TRIM_BLOCK.defaultState(), 0, 4, 3, box);
      placeBlock(world, Blocks.TRIM_BLOCK.defaultState(), 8, 4, 2, box);
      placeBlock(world, Blocks.TRIM_BLOCK.defaultState(), 8, 4, 3, box);
      // Stair metadata for the two roof slopes: i is used for the row nearer z 0, and j for the
      // mirrored row nearer z 5.
      int i = this.blockMeta(Blocks.STAIRS, 3);
      int j = this.blockMeta(Blocks.STAIRS, 2);

      // Each step of k raises both stair rows by one and moves them one inward. At k = -1 the rows
      // sit at y 3 on z -1 and z 6; at k = 2 they sit at y 6 on z 2 and z 3, meeting over the
      // middle. l runs the rows across x 0 to 8.
      for(int k = -1; k <= 2; ++k) {
         for(int l = 0; l <= 8; ++l) {
            placeBlock(world, Blocks.STAIRS.getStateFromMeta(i), l, 4 + k, k, box);
            placeBlock(world, Blocks.STAIRS.getStateFromMeta(j), l, 4 + k, 5 - k, box);
         }
      }

      placeBlock(world, Blocks.FENCE_BLOCK.defaultState(), 0, 2, 1, box);
      placeBlock(world, Blocks.FENCE_BLOCK.defaultState(), 0, 2, 4, box);
      placeBlock(world, Blocks.FENCE_BLOCK.defaultState(), 8, 2, 1, box);
      placeBlock(world, Blocks.FENCE_BLOCK.defaultState(), 8, 2, 4, box);
      placeBlock(world, Blocks.BAR_BLOCK.defaultState(), 0, 2, 2, box);
      placeBlock(world, Blocks.BAR_BLOCK.defaultState(), 0, 2, 3, box);
      placeBlock(world, Blocks.BAR_BLOCK.defaultState(), 8, 2, 2, box);
      placeBlock(world, Blocks.BAR_BLOCK.defaultState(), 8, 2, 3, box);
      placeBlock(world, Blocks.BAR_BLOCK.defaultState(), 2, 2, 5, box);
      placeBlock(world, Blocks.BAR_BLOCK.defaultState(), 3, 2, 5, box);
      placeBlock(world, Blocks.BAR_BLOCK.defaultState(), 5, 2, 0, box);
      placeBlock(world, Blocks.BAR_BLOCK.defaultState(), 6, 2, 5, box);
      placeBlock(world, Blocks.PANE_BLOCK.defaultState(), 2, 1, 3, box);
      placeBlock(world, Blocks.TABLE_BLOCK.defaultState(), 2, 2, 3, box);
      placeBlock(world, Blocks.TRIM_BLOCK.defaultState(), 1, 1, 4, box);
      placeBlock(world, Blocks.STAIRS.getStateFromMeta(this.blockMeta(Blocks.STAIRS, 3)), 2, 1, 4, box);
      placeBlock(world, Blocks.STAIRS.getStateFromMeta(this.blockMeta(Blocks.STAIRS, 1)), 1, 1, 3, box);
      fillWithBlocks(world, box, 5, 0, 1, 7, 0, 3, Blocks.ACCENT_BLOCK.defaultState(), Blocks.ACCENT_BLOCK.defaultState(), false);
      placeBlock(world, Blocks.ACCENT_BLOCK.defaultState(), 6, 1, 1, box);
      placeBlock(world, Blocks.ACCENT_BLOCK.defaultState(), 6, 1, 2, box);
      placeBlock(world, Blocks.PRIMARY_BLOCK.defaultState(), 2, 1, 0, box);
      placeBlock(world, Blocks.PRIMARY_BLOCK.defaultState(), 2, 2, 0, box);
      placeBlock(world, Blocks.FACING_BLOCK.defaultState().withProperty(ParticleBlock.stateProperty, this.facing), 2, 3, 1, box);
      // The door direction comes from blockMeta of the chest block with index 1, turned into a
      // horizontal direction.
      this.placeDoor(world, box, random, 2, 1, 0, Direction2.byHorizontalIndex(this.blockMeta(Blocks.CHEST_BLOCK, 1)));
      // A torch goes just outside the front doorway only where that spot is air and the block
      // below it is not, so it is never set over empty space.
      if (this.getBlockAt(world, 2, 0, -1, box).getBlock().getMaterial() == Material.AIR && this.getBlockAt(world, 2, -1, -1, box).getBlock().getMaterial() != Material.AIR) {
         placeBlock(world, Blocks.TORCH.getStateFromMeta(this.blockMeta(Blocks.TORCH, 3)), 2, 0, -1, box);
      }

      placeBlock(world, Blocks.PRIMARY_BLOCK.defaultState(), 6, 1, 5, box);
      placeBlock(world, Blocks.PRIMARY_BLOCK.defaultState(), 6, 2, 5, box);
      // The rear facing block uses the opposite of facing, so it points the other way from the one
      // at z 1.
      placeBlock(world, Blocks.FACING_BLOCK.defaultState().withProperty(ParticleBlock.stateProperty, this.facing.getOpposite()), 6, 3, 4, box);
      this.placeDoor(world, box, random, 6, 1, 5, Direction2.byHorizontalIndex(this.blockMeta(Blocks.CHEST_BLOCK, 1)));

      // For each of the 45 columns over x 0 to 8 and z 0 to 4, placeColumnDown runs from y 7 and
      // fillColumnDown extends wall blocks downward from y -1.
      for(int k1 = 0; k1 < 5; ++k1) {
         for(int l1 = 0; l1 < 9; ++l1) {
            placeColumnDown(world, l1, 7, k1, box);
            fillColumnDown(world, Blocks.WALL_BLOCK.defaultState(), l1, -1, k1, box);
         }
      }

      // Runs after all fixed blocks are in place, at relative position 4, 1, 2 with the final
      // argument 2.
      placeRandomBlocks(world, box, 4, 1, 2, 2);
      return true;
   }

   @Override
   protected int adjustMeta(int index, int meta) {
      // Index 0 always maps to meta 4; every other index falls back to the superclass mapping.
      return index == 0 ? 4 : super.adjustMeta(index, meta);
   }
}
