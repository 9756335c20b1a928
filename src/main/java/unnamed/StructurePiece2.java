/*
 * Base for structure pieces that grow a layout by attaching weighted, randomly chosen children
 * next to themselves. The three nextPiece* helpers compute a cell just outside this piece's region
 * and a direction. generateChild keeps that cell within 112 blocks of the start piece and picks
 * the start's primary or secondary weight list, and nextPiece rolls against the list and builds
 * the child through PieceFactory. The start piece holds the shared state: the weight lists, whose
 * entries are counted and removed when spent, the last entry used, and the pending pieces. When no
 * weighted child can be made, a RoomStructurePiece is returned instead.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.Iterator;
import java.util.List;
import java.util.Random;

abstract class StructurePiece2 extends StructureUtil {

   protected static final List<WeightedPieceRange> PIECE_WEIGHTS = Lists.newArrayList(new WeightedPieceRange[]{
         new WeightedPieceRange(Items.DIAMOND, 0, 1, 3, 5),
         new WeightedPieceRange(Items.IRON_INGOT, 0, 1, 5, 5),
         new WeightedPieceRange(Items.GOLD_INGOT, 0, 1, 3, 15),
         new WeightedPieceRange(Items.GOLDEN_SWORD, 0, 1, 1, 5),
         new WeightedPieceRange(Items.GOLDEN_CHESTPLATE, 0, 1, 1, 5),
         new WeightedPieceRange(Items.FLINT_AND_STEEL, 0, 1, 1, 5),
         new WeightedPieceRange(Items.NETHER_WART, 0, 3, 7, 5),
         new WeightedPieceRange(Items.SADDLE, 0, 1, 1, 10),
         new WeightedPieceRange(Items.GOLDEN_HORSE_ARMOR, 0, 1, 1, 8),
         new WeightedPieceRange(Items.IRON_HORSE_ARMOR, 0, 1, 1, 5),
         new WeightedPieceRange(Items.DIAMOND_HORSE_ARMOR, 0, 1, 1, 3),
         new WeightedPieceRange(Item.fromBlock(Blocks.OBSIDIAN), 0, 2, 4, 2)});


   public StructurePiece2() {}

   protected StructurePiece2(int depth) {
      super(depth);
   }

   @Override
   protected void saveAdditional(CompoundTag tag) {}

   @Override
   protected void loadAdditional(CompoundTag tag) {}

   // Sum of all weights, or -1 when no entry can still be placed
   private int getTotalWeight(List<Counter> weights) {
      boolean placeable = false;
      int total = 0;

      Iterator<Counter> iterator = weights.iterator();

      while(iterator.hasNext()) {
         Counter entry = iterator.next();
         // Only entries with a positive limit and room left make the list placeable, but every
         // entry's slots count toward the total. With slots 10 and 20, the total is 30 even if the
         // first entry is used up.
         if(entry.limit > 0 && entry.count < entry.limit) {
            placeable = true;
         }

         total += entry.slots;
      }

      return placeable?total:-1;
   }

   private StructurePiece2 nextPiece(StartPiece start, List<Counter> weights, List<StructureUtil> pieces, Random random, int x, int y, int z, Direction2 facing, int depth) {
      int totalWeight = this.getTotalWeight(weights);
      // A depth beyond 30, or no placeable entry, skips straight to the room fallback.
      boolean canPlace = totalWeight > 0 && depth <= 30;
      int attempts = 0;

      while(attempts < 5 && canPlace) {
         ++attempts;
         // The roll walks the list subtracting slots: with slots 10 then 20, a roll of 15 goes to
         // 5, then to -15, and lands on the second entry.
         int roll = random.nextInt(totalWeight);
         Iterator<Counter> iterator = weights.iterator();

         while(iterator.hasNext()) {
            Counter entry = iterator.next();
            roll -= entry.slots;
            if(roll < 0) {
               // An entry not allowed at this depth, or one repeating the last placed entry
               // without being persistent, ends this attempt; up to five attempts are made.
               if(!entry.hasCapacity(depth) || entry == start.lastPlaced && !entry.persistent) {
                  break;
               }

               StructurePiece2 piece = PieceFactory.create(entry, pieces, random, x, y, z, facing, depth);
               // If the factory returns null, the scan keeps going, and because roll stays
               // negative it tries each following entry in order.
               if(piece != null) {
                  ++entry.count;
                  start.lastPlaced = entry;
                  // A spent entry leaves the list, so later rolls see fewer entries and a smaller
                  // total.
                  if(!entry.hasCapacity()) {
                     weights.remove(entry);
                  }

                  return piece;
               }
            }
         }
      }

      return RoomStructurePiece.createPiece(pieces, random, x, y, z, facing, depth);
   }

   private StructureUtil generateChild(StartPiece start, List<StructureUtil> pieces, Random random, int x, int y, int z, Direction2 facing, int depth, boolean useSecondary) {
      // Cells more than 112 blocks from the start's min x or min z become rooms and are not added
      // to pieces or pendingPieces here.
      if(Math.abs(x - start.getBounds().minX) <= 112 && Math.abs(z - start.getBounds().minZ) <= 112) {
         List<Counter> weights = start.primaryWeights;
         if(useSecondary) {
            weights = start.secondaryWeights;
         }

         // Only this path raises depth by one; the out-of-range fallback keeps the given depth.
         StructurePiece2 piece = this.nextPiece(start, weights, pieces, random, x, y, z, facing, depth + 1);
         if(piece != null) {
            pieces.add(piece);
            start.pendingPieces.add(piece);
         }

         return piece;
      } else {
         return RoomStructurePiece.createPiece(pieces, random, x, y, z, facing, depth);
      }
   }

   protected StructureUtil nextPieceForward(StartPiece start, List<StructureUtil> pieces, Random random, int sideOffset, int yOffset, boolean useSecondary) {
      if(this.facing != null) {
         // The child cell is one block past this region's edge in the facing direction, with
         // sideOffset measured from min x or min z along the other axis. For example, NORTH gives
         // (minX + sideOffset, minY + yOffset, minZ - 1); any other facing, or none, returns null.
         switch(this.facing) {
         case NORTH:
            return this.generateChild(start, pieces, random, this.region.minX + sideOffset, this.region.minY + yOffset, this.region.minZ - 1, this.facing, this.getDepth(), useSecondary);
         case SOUTH:
            return this.generateChild(start, pieces, random, this.region.minX + sideOffset, this.region.minY + yOffset, this.region.maxZ + 1, this.facing, this.getDepth(), useSecondary);
         case WEST:
            return this.generateChild(start, pieces, random, this.region.minX - 1, this.region.minY + yOffset, this.region.minZ + sideOffset, this.facing, this.getDepth(), useSecondary);
         case EAST:
            return this.generateChild(start, pieces, random, this.region.maxX + 1, this.region.minY + yOffset, this.region.minZ + sideOffset, this.facing, this.getDepth(), useSecondary);
         }
      }

      return null;
   }

   /**
    * Parameters come as yOffset then sideOffset, the reverse of nextPieceForward. North and south
    * pieces branch WEST from minX - 1, and west and east pieces branch NORTH from minZ - 1.
    */
   protected StructureUtil nextPieceLowSide(StartPiece start, List<StructureUtil> pieces, Random random, int yOffset, int sideOffset, boolean useSecondary) {
      if(this.facing != null) {
         switch(this.facing) {
         case NORTH:
            return this.generateChild(start, pieces, random, this.region.minX - 1, this.region.minY + yOffset, this.region.minZ + sideOffset, Direction2.WEST, this.getDepth(), useSecondary);
         case SOUTH:
            return this.generateChild(start, pieces, random, this.region.minX - 1, this.region.minY + yOffset, this.region.minZ + sideOffset, Direction2.WEST, this.getDepth(), useSecondary);
         case WEST:
            return this.generateChild(start, pieces, random, this.region.minX + sideOffset, this.region.minY + yOffset, this.region.minZ - 1, Direction2.NORTH, this.getDepth(), useSecondary);
         case EAST:
            return this.generateChild(start, pieces, random, this.region.minX + sideOffset, this.region.minY + yOffset, this.region.minZ - 1, Direction2.NORTH, this.getDepth(), useSecondary);
         }
      }

      return null;
   }

   /**
    * Mirror of nextPieceLowSide: north and south pieces branch EAST from maxX + 1, and west and
    * east pieces branch SOUTH from maxZ + 1.
    */
   protected StructureUtil nextPieceHighSide(StartPiece start, List<StructureUtil> pieces, Random random, int yOffset, int sideOffset, boolean useSecondary) {
      if(this.facing != null) {
         switch(this.facing) {
         case NORTH:
            return this.generateChild(start, pieces, random, this.region.maxX + 1, this.region.minY + yOffset, this.region.minZ + sideOffset, Direction2.EAST, this.getDepth(), useSecondary);
         case SOUTH:
            return this.generateChild(start, pieces, random, this.region.maxX + 1, this.region.minY + yOffset, this.region.minZ + sideOffset, Direction2.EAST, this.getDepth(), useSecondary);
         case WEST:
            return this.generateChild(start, pieces, random, this.region.minX + sideOffset, this.region.minY + yOffset, this.region.maxZ + 1, Direction2.SOUTH, this.getDepth(), useSecondary);
         case EAST:
            return this.generateChild(start, pieces, random, this.region.minX + sideOffset, this.region.minY + yOffset, this.region.maxZ + 1, Direction2.SOUTH, this.getDepth(), useSecondary);
         }
      }

      return null;
   }

   protected static boolean isAboveGround(BlockBox box) {
      // A null box counts as not above ground; minY 11 passes and minY 10 does not.
      return box != null && box.minY > 10;
   }
}
