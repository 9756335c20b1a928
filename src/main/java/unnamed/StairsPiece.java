/*
 * Describes a crossing piece of a generated structure: a plus-shaped room on a 5x5 footprint,
 * spanning y to y+2 or y to y+6. createBoundingBox reserves space and rejects overlaps, and the
 * constructor records facing and whether the box is tall. placeChildren asks StructureUtils to
 * attach neighbouring pieces, and tryPlace carves the room into the world. This class adds only
 * facing and hasUpperSection to the saved tag.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class StairsPiece extends StructureUtil {
   private Direction2 facing;
   private boolean hasUpperSection;
   private static final String DECODED_TEXT = decode("");
   private static final String UPPER_SECTION_KEY = decode("");

   // Strings are stored XOR-encoded with a repeating five-value key
   private static String decode(String text) {
      char[] chars = text.toCharArray();

      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 14;
            break;
         case 1:
            key = 87;
            break;
         case 2:
            key = 92;
            break;
         case 3:
            key = 62;
            break;
         default:
            key = 78;
            break;
         }

         chars[i] = (char)(chars[i] ^ key);
      }

      return new String(chars).intern();
   }

   /**
    * Leaves facing unset; loadAdditional must run before saveAdditional, which calls
    * facing.getId().
    */
   public StairsPiece() {
   }

   @Override
   protected void saveAdditional(CompoundTag tag) {
      // loadAdditional must read these same keys with the same types; facing is stored as its id
      // and rebuilt through Direction2.fromId.
      tag.putBoolean(UPPER_SECTION_KEY, this.hasUpperSection);
      tag.putInt("", this.facing.getId());
   }

   @Override
   protected void loadAdditional(CompoundTag tag) {
      this.hasUpperSection = tag.getBoolean(UPPER_SECTION_KEY);
      this.facing = Direction2.fromId(tag.getInt(""));
   }

   public StairsPiece(int depth, Random random, BlockBox box, Direction2 facing) {
      super(depth);
      this.facing = facing;
      this.region = box;
      // The box from createBoundingBox spans y..y+2, or y..y+6 after its 1-in-4 roll. A height
      // above 3 enables the upper section.
      this.hasUpperSection = box.getHeight() > 3;
   }

   public static BlockBox createBoundingBox(List pieces, Random random, int x, int y, int z, Direction2 direction) {
      int flag = Config.FLAG;
      // Starts as one column at the entry point, three blocks tall, which the switch widens into a
      // 5x5 footprint away from the entry. For example, NORTH at x=10, z=20 gives x 9..13 and z
      // 16..20.
      BlockBox box = new BlockBox(x, y, z, x, y + 2, z);
      if (random.nextInt(4) == 0) {
         box.maxY += 4;
      }

      switch(direction) {
      case NORTH:
         box.minX = x - 1;
         box.maxX = x + 3;
         box.minZ = z - 4;
         if (flag == 0) {
            // A box intersecting any existing piece yields null, meaning nothing fits here. With
            // Config.FLAG at 0, each case returns instead of falling through to the next
            // direction.
            return StructureUtil.findIntersecting(pieces, box) != null ? null : box;
         }
      case SOUTH:
         box.minX = x - 1;
         box.maxX = x + 3;
         box.maxZ = z + 4;
         if (flag == 0) {
            return StructureUtil.findIntersecting(pieces, box) != null ? null : box;
         }
      case WEST:
         box.minX = x - 4;
         box.minZ = z - 1;
         box.maxZ = z + 3;
         if (flag == 0) {
            return StructureUtil.findIntersecting(pieces, box) != null ? null : box;
         }
      case EAST:
         box.maxX = x + 4;
         box.minZ = z - 1;
         box.maxZ = z + 3;
         return StructureUtil.findIntersecting(pieces, box) != null ? null : box;
      default:
         return StructureUtil.findIntersecting(pieces, box) != null ? null : box;
      }
   }

   @Override
   public void placeChildren(StructureUtil start, List pieces, Random random) {
      int flag = Config.FLAG;
      int depth = this.getDepth();
      // With Config.FLAG at 0, each facing adds three exits: ahead and to both sides, never back
      // the way it came. For NORTH they start one block beyond minZ, minX and maxX.
      switch(this.facing) {
      case NORTH:
         StructureUtils.addNextPiece(start, pieces, random, this.region.minX + 1, this.region.minY, this.region.minZ - 1, Direction2.NORTH, depth);
         StructureUtils.addNextPiece(start, pieces, random, this.region.minX - 1, this.region.minY, this.region.minZ + 1, Direction2.WEST, depth);
         StructureUtils.addNextPiece(start, pieces, random, this.region.maxX + 1, this.region.minY, this.region.minZ + 1, Direction2.EAST, depth);
         if (flag == 0) {
            break;
         }
      case SOUTH:
         StructureUtils.addNextPiece(start, pieces, random, this.region.minX + 1, this.region.minY, this.region.maxZ + 1, Direction2.SOUTH, depth);
         StructureUtils.addNextPiece(start, pieces, random, this.region.minX - 1, this.region.minY, this.region.minZ + 1, Direction2.WEST, depth);
         StructureUtils.addNextPiece(start, pieces, random, this.region.maxX + 1, this.region.minY, this.region.minZ + 1, Direction2.EAST, depth);
         if (flag == 0) {
            break;
         }
      case WEST:
         StructureUtils.addNextPiece(start, pieces, random, this.region.minX + 1, this.region.minY, this.region.minZ - 1, Direction2.NORTH, depth);
         StructureUtils.addNextPiece(start, pieces, random, this.region.minX + 1, this.region.minY, this.region.maxZ + 1, Direction2.SOUTH, depth);
         StructureUtils.addNextPiece(start, pieces, random, this.region.minX - 1, this.region.minY, this.region.minZ + 1, Direction2.WEST, depth);
         if (flag == 0) {
            break;
         }
      case EAST:
         StructureUtils.addNextPiece(start, pieces, random, this.region.minX + 1, this.region.minY, this.region.minZ - 1, Direction2.NORTH, depth);
         StructureUtils.addNextPiece(start, pieces, random, this.region.minX + 1, this.region.minY, this.region.maxZ + 1, Direction2.SOUTH, depth);
         StructureUtils.addNextPiece(start, pieces, random, this.region.maxX + 1, this.region.minY, this.region.minZ + 1, Direction2.EAST, depth);
      }

      // Each of the four upper exits, at minY + 4, is added on its own coin flip. The random calls
      // run in a fixed order, so reordering them changes every layout built from the same seed.
      if (this.hasUpperSection) {
         if (random.nextBoolean()) {
            StructureUtils.addNextPiece(start, pieces, random, this.region.minX + 1, this.region.minY + 3 + 1, this.region.minZ - 1, Direction2.NORTH, depth);
         }

         if (random.nextBoolean()) {
            StructureUtils.addNextPiece(start, pieces, random, this.region.minX - 1, this.region.minY + 3 + 1, this.region.minZ + 1, Direction2.WEST, depth);
         }

         if (random.nextBoolean()) {
            StructureUtils.addNextPiece(start, pieces, random, this.region.maxX + 1, this.region.minY + 3 + 1, this.region.minZ + 1, Direction2.EAST, depth);
         }

         if (random.nextBoolean()) {
            StructureUtils.addNextPiece(start, pieces, random, this.region.minX + 1, this.region.minY + 3 + 1, this.region.maxZ + 1, Direction2.SOUTH, depth);
         }
      }

   }

   @Override
   public boolean tryPlace(World2 world, Random random, BlockBox box) {
      int flag = Config.FLAG;
      // Any liquid in the box cancels the piece before any block is changed.
      if (this.isLiquidInBox(world, box)) {
         return false;
      } else {
         if (this.hasUpperSection) {
            // The tall form clears a three-high plus shape at the floor, another at the top, and a
            // 3x3 layer between them. For x and z 0..4 with y 0..6, it clears y 0..2 and 4..6 in
            // the plus shape, plus x and z 1..3 at y 3.
            this.fillHollowBox(world, box, this.region.minX + 1, this.region.minY, this.region.minZ, this.region.maxX - 1, this.region.minY + 3 - 1, this.region.maxZ, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
            this.fillHollowBox(world, box, this.region.minX, this.region.minY, this.region.minZ + 1, this.region.maxX, this.region.minY + 3 - 1, this.region.maxZ - 1, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
            this.fillHollowBox(world, box, this.region.minX + 1, this.region.maxY - 2, this.region.minZ, this.region.maxX - 1, this.region.maxY, this.region.maxZ, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
            this.fillHollowBox(world, box, this.region.minX, this.region.maxY - 2, this.region.minZ + 1, this.region.maxX, this.region.maxY, this.region.maxZ - 1, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
            this.fillHollowBox(world, box, this.region.minX + 1, this.region.minY + 3, this.region.minZ + 1, this.region.maxX - 1, this.region.minY + 3, this.region.maxZ - 1, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
         }

         if (!this.hasUpperSection || flag != 0) {
            // The short form clears the plus shape through the full height, with x inset across
            // all z and z inset across all x, leaving the four corner columns untouched.
            this.fillHollowBox(world, box, this.region.minX + 1, this.region.minY, this.region.minZ, this.region.maxX - 1, this.region.maxY, this.region.maxZ, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
            this.fillHollowBox(world, box, this.region.minX, this.region.minY, this.region.minZ + 1, this.region.maxX, this.region.maxY, this.region.maxZ - 1, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
         }

         // These are the only calls that pass cobblestone above the floor layer. They make columns
         // from minY to maxY at the plus's inner corners, for x and z 0..4 at (1,1), (1,3), (3,1)
         // and (3,3).
         this.fillHollowBox(world, box, this.region.minX + 1, this.region.minY, this.region.minZ + 1, this.region.minX + 1, this.region.maxY, this.region.minZ + 1, Blocks.COBBLESTONE.getDefaultState(), Blocks.AIR.getDefaultState(), false);
         this.fillHollowBox(world, box, this.region.minX + 1, this.region.minY, this.region.maxZ - 1, this.region.minX + 1, this.region.maxY, this.region.maxZ - 1, Blocks.COBBLESTONE.getDefaultState(), Blocks.AIR.getDefaultState(), false);
         this.fillHollowBox(world, box, this.region.maxX - 1, this.region.minY, this.region.minZ + 1, this.region.maxX - 1, this.region.maxY, this.region.minZ + 1, Blocks.COBBLESTONE.getDefaultState(), Blocks.AIR.getDefaultState(), false);
         this.fillHollowBox(world, box, this.region.maxX - 1, this.region.minY, this.region.maxZ - 1, this.region.maxX - 1, this.region.maxY, this.region.maxZ - 1, Blocks.COBBLESTONE.getDefaultState(), Blocks.AIR.getDefaultState(), false);

         // Put cobblestone into matching blocks of the layer just below the floor
         for(int x = this.region.minX; x <= this.region.maxX; ++x) {
            for(int z = this.region.minZ; z <= this.region.maxZ; ++z) {
               // Only air is replaced, across the whole footprint including the corners, so
               // existing solid blocks under the floor stay.
               if (this.getBlockAt(world, x, this.region.minY - 1, z, box).getBlock().getMaterial() == Material.AIR) {
                  this.placeBlock(world, Blocks.COBBLESTONE.getDefaultState(), x, this.region.minY - 1, z, box);
               }

               if (flag != 0) {
                  break;
               }
            }

            if (flag != 0) {
               break;
            }
         }

         return true;
      }
   }
}
