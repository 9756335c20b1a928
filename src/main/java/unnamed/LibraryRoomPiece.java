/*
 * Builds a small cobblestone-and-plank house with a log roof, sized from a 5-by-6-by-5 box. create
 * orients the box and returns no piece if it would intersect an existing one. The constructor
 * rolls hasBonus, which saveAdditional and loadAdditional keep in the piece's tag so a reloaded
 * piece draws the same way. tryPlace first settles the box onto the averaged ground level once,
 * then draws the floor, walls, roof and doorway, an optional roof fence and ladder, a torch, and
 * supports beneath the floor.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class LibraryRoomPiece extends StructurePiece {

   /**
    * Chosen once by rand.nextBoolean(); when true, tryPlace adds a fence ring on the roof and a
    * ladder up to it.
    */
   private boolean hasBonus;

   public LibraryRoomPiece() {
   }

   public LibraryRoomPiece(Level start, int componentType, Random rand, BlockBox box, Direction2 facing) {
      super(start, componentType);
      this.facing = facing;
      this.region = box;
      this.hasBonus = rand.nextBoolean();
   }

   /**
    * Entry point for reading specific structure descriptive data from the compound tag.
    */
   @Override
   protected void loadAdditional(CompoundTag data) {
      super.loadAdditional(data);
      // Read under the same key that saveAdditional writes, so the flag survives a save and
      // reload.
      this.hasBonus = data.getBoolean(LOOKUP_KEY_B);
   }

   /**
    * Helper method to write subclass data to the compound tag.
    */
   @Override
   protected void saveAdditional(CompoundTag data) {
      super.saveAdditional(data);
      data.putBoolean(LOOKUP_KEY_B, this.hasBonus);
   }

   public static LibraryRoomPiece create(Level start, List pieces, Random rand, int x, int y, int z, Direction2 facing, int componentType) {
      BlockBox structureboundingbox = BlockBox.orient(x, y, z, 0, 0, 0, 5, 6, 5, facing);
      // Returns null when the oriented box intersects any piece in pieces, so callers must handle
      // a missing piece.
      return StructureUtil.findIntersecting(pieces, structureboundingbox) != null ? null : new LibraryRoomPiece(start, componentType, rand, structureboundingbox, facing);
   }
   
   @Override
   public boolean tryPlace(World2 worldIn, Random randomIn, BlockBox structureBoundingBoxIn) {
      int flag = Config.FLAG;
      // A negative groundLevel means it has not been measured yet. Once it is measured and
      // non-negative, later calls skip this block, so the box is shifted only once. If the average
      // is still negative, the method returns true without drawing anything.
      if (this.groundLevel < 0) {
         this.groundLevel = averageGroundLevel(worldIn, structureBoundingBoxIn);
         if (this.groundLevel < 0) {
            return true;
         }

         // The offset groundLevel - maxY + 5 moves maxY to groundLevel + 5; for example, maxY 70
         // and groundLevel 64 give a shift of -1.
         this.region.move(0, this.groundLevel - this.region.maxY + 6 - 1, 0);
      }

      // The floor at y 0 and the roof at y 4 come first: logs over the whole 5-by-5 roof, then
      // planks over its inner 3-by-3.
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 0, 0, 0, 4, 0, 4, Blocks.cobblestone.defaultState(), Blocks.cobblestone.defaultState(), false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 0, 4, 0, 4, 4, 4, Blocks.log.defaultState(), Blocks.log.defaultState(), false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 4, 1, 3, 4, 3, Blocks.planks.defaultState(), Blocks.planks.defaultState(), false);
      // Cobblestone corner posts fill y 1 to 3 at all four corners, between the floor and the
      // roof.
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 0, 1, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 0, 2, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 0, 3, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 4, 1, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 4, 2, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 4, 3, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 0, 1, 4, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 0, 2, 4, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 0, 3, 4, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 4, 1, 4, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 4, 2, 4, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.cobblestone.defaultState(), 4, 3, 4, structureBoundingBoxIn);
      // Plank walls fill the spans between the posts on the x 0, x 4 and z 4 sides.
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 0, 1, 1, 0, 3, 3, Blocks.planks.defaultState(), Blocks.planks.defaultState(), false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 4, 1, 1, 4, 3, 3, Blocks.planks.defaultState(), Blocks.planks.defaultState(), false);
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 1, 4, 3, 3, 4, Blocks.planks.defaultState(), Blocks.planks.defaultState(), false);
      this.placeBlock(worldIn, Blocks.glassPane.defaultState(), 0, 2, 2, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.glassPane.defaultState(), 2, 2, 4, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.glassPane.defaultState(), 4, 2, 2, structureBoundingBoxIn);
      // The z 0 side gets only plank columns at x 1 and 3 and a lintel at y 3, leaving a two-high
      // doorway at x 2, y 1 to 2.
      this.placeBlock(worldIn, Blocks.planks.defaultState(), 1, 1, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.planks.defaultState(), 1, 2, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.planks.defaultState(), 1, 3, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.planks.defaultState(), 2, 3, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.planks.defaultState(), 3, 3, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.planks.defaultState(), 3, 2, 0, structureBoundingBoxIn);
      this.placeBlock(worldIn, Blocks.planks.defaultState(), 3, 1, 0, structureBoundingBoxIn);
      // A stair goes just outside the doorway only where that cell is air and the cell below it is
      // not, so it rests on solid ground.
      if (this.getBlockAt(worldIn, 2, 0, -1, structureBoundingBoxIn).getBlock().getMaterial() == Material.air && this.getBlockAt(worldIn, 2, -1, -1, structureBoundingBoxIn).getBlock().getMaterial() != Material.air) {
         this.placeBlock(worldIn, Blocks.stairs.getStateFromMeta(this.rotateForBlock(Blocks.stairs, 3)), 2, 0, -1, structureBoundingBoxIn);
      }

      // The interior is cleared to air after the walls, so anything already in the 3-by-3-by-3
      // space is removed.
      this.fillHollowBox(worldIn, structureBoundingBoxIn, 1, 1, 1, 3, 3, 3, Blocks.air.defaultState(), Blocks.air.defaultState(), false);
      if (this.hasBonus) {
         // The fence follows the roof edge at y 5: all five cells on z 0 and on z 4, plus z 1 to 3
         // on x 0 and on x 4, for 16 posts.
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 0, 5, 0, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 1, 5, 0, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 2, 5, 0, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 3, 5, 0, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 4, 5, 0, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 0, 5, 4, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 1, 5, 4, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 2, 5, 4, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 3, 5, 4, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 4, 5, 4, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 4, 5, 1, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 4, 5, 2, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 4, 5, 3, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 0, 5, 1, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 0, 5, 2, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.fence.defaultState(), 0, 5, 3, structureBoundingBoxIn);
      }

      if (this.hasBonus) {
         // Ladders at x 3, z 3 run from y 1 to 4, so the top one takes the place of the roof plank
         // at that cell.
         int i = this.rotateForBlock(Blocks.ladder, 3);
         this.placeBlock(worldIn, Blocks.ladder.getStateFromMeta(i), 3, 1, 3, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.ladder.getStateFromMeta(i), 3, 2, 3, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.ladder.getStateFromMeta(i), 3, 3, 3, structureBoundingBoxIn);
         this.placeBlock(worldIn, Blocks.ladder.getStateFromMeta(i), 3, 4, 3, structureBoundingBoxIn);
      }

      // The torch takes the piece's facing as its state property.
      this.placeBlock(worldIn, Blocks.torch.defaultState().withProperty(ParticleBlock.stateProperty, this.facing), 2, 3, 1, structureBoundingBoxIn);

      for(int j = 0; j < 5; ++j) {
         if (flag != 0) {
            return false;
         }

         for(int k = 0; k < 5; ++k) {
            // For each of the 25 footprint cells, placeColumnDown is called at local y 6 and
            // fillColumnDown lays cobblestone starting at y -1, just under the floor.
            placeColumnDown(worldIn, k, 6, j, structureBoundingBoxIn);
            this.fillColumnDown(worldIn, Blocks.cobblestone.defaultState(), k, -1, j, structureBoundingBoxIn);
         }
      }

      this.placeRandomBlocks(worldIn, structureBoundingBoxIn, 1, 1, 2, 1);
      return true;
   }

   private static final String LOOKUP_KEY_A;
   private static final String LOOKUP_KEY_B;

   // Decodes both string constants with a rolling five-value XOR key.
   static {
      char[] buf = "".toCharArray();
      int pos = 0;

      while(pos < buf.length) {
         int key;
         switch(pos % 5) {
            case 0: key = 38; break;
            case 1: key = 122; break;
            case 2: key = 10; break;
            case 3: key = 113; break;
            default: key = 16;
         }
         buf[pos] = (char)(buf[pos] ^ key);
         ++pos;
      }

      LOOKUP_KEY_B = new String(buf).intern();

      buf = "".toCharArray();
      pos = 0;

      while(pos < buf.length) {
         int key;
         switch(pos % 5) {
            case 0: key = 38; break;
            case 1: key = 122; break;
            case 2: key = 10; break;
            case 3: key = 113; break;
            default: key = 16;
         }
         buf[pos] = (char)(buf[pos] ^ key);
         ++pos;
      }

      LOOKUP_KEY_A = new String(buf).intern();
   }

}
