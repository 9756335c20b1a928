/*
 * Builds a 10 by 6 by 7 room piece of cobblestone, planks, logs and fences, with a lava pit behind
 * iron bars, furnaces and a loot chest. create reserves an oriented box and rejects it when
 * isBigEnough fails or it overlaps an existing piece. tryPlace first lifts the piece to the
 * averaged ground level, then places every block through box and adds entrance stairs and
 * foundation columns. chestPlaced is saved and loaded so that a reloaded piece does not place its
 * chest again.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

public class TempleRoomPiece extends StructurePiece {

   /**
    * Loot list handed to placeChestWithLoot together with a count of 3 to 8.
    */
   private static final List chestLoot;
   /**
    * Set once the chest is placed and persisted under TAG, so later tryPlace calls skip the chest.
    */
   private boolean chestPlaced;
   @SuppressWarnings("unused")
   private static final String SECOND_TAG;
   private static final String TAG;

   static {
      TAG = decode("");
      SECOND_TAG = decode("");
      chestLoot = Lists.newArrayList(new WeightedPieceRange[]{new WeightedPieceRange(Items.DIAMOND, 0, 1, 3, 3), new WeightedPieceRange(Items.IRON_INGOT, 0, 1, 5, 10),
            new WeightedPieceRange(Items.GOLD_INGOT, 0, 1, 3, 5), new WeightedPieceRange(Items.BREAD, 0, 1, 3, 15), new WeightedPieceRange(Items.APPLE, 0, 1, 3, 15),
            new WeightedPieceRange(Items.IRON_PICKAXE, 0, 1, 1, 5), new WeightedPieceRange(Items.IRON_SWORD, 0, 1, 1, 5), new WeightedPieceRange(Items.IRON_CHESTPLATE, 0, 1, 1, 5),
            new WeightedPieceRange(Items.IRON_HELMET, 0, 1, 1, 5), new WeightedPieceRange(Items.IRON_LEGGINGS, 0, 1, 1, 5), new WeightedPieceRange(Items.IRON_BOOTS, 0, 1, 1, 5),
            new WeightedPieceRange(Item.fromBlock(Blocks.OBSIDIAN), 0, 3, 7, 5), new WeightedPieceRange(Item.fromBlock(Blocks.SAPLING), 0, 3, 7, 5),
            new WeightedPieceRange(Items.SADDLE, 0, 1, 1, 3), new WeightedPieceRange(Items.IRON_HORSE_ARMOR, 0, 1, 1, 1), new WeightedPieceRange(Items.GOLDEN_HORSE_ARMOR, 0, 1, 1, 1),
            new WeightedPieceRange(Items.DIAMOND_HORSE_ARMOR, 0, 1, 1, 1)});
   }

   // XOR-decodes an embedded string with a five-value rolling key
   private static String decode(String text) {
      char[] chars = text.toCharArray();
      for(int i = 0; i < chars.length; ++i) {
         int key;
         switch(i % 5) {
         case 0:
            key = 75;
            break;
         case 1:
            key = 52;
            break;
         case 2:
            key = 30;
            break;
         case 3:
            key = 35;
            break;
         default:
            key = 102;
            break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      return new String(chars).intern();
   }

   public TempleRoomPiece() {
   }

   public TempleRoomPiece(Level start, int type, Random random, BlockBox box, Direction2 facing) {
      super(start, type);
      this.facing = facing;
      this.region = box;
   }

   public static TempleRoomPiece create(Level level, @SuppressWarnings("rawtypes") List pieces, Random random, int x, int y, int z, Direction2 facing, int type) {
      // The room spans 10 by 6 by 7 from x, y, z, oriented by facing.
      BlockBox box = BlockBox.orientedBox(x, y, z, 0, 0, 0, 10, 6, 7, facing);
      // Returns null when the box is rejected or collides with a piece in the list, so callers
      // must handle null.
      return isBigEnough(box) && StructureUtil.findIntersecting(pieces, box) == null?new TempleRoomPiece(level, type, random, box, facing):null;
   }

   @Override
   protected void saveAdditional(CompoundTag tag) {
      super.saveAdditional(tag);
      tag.putBoolean(TAG, this.chestPlaced);
   }

   @Override
   protected void loadAdditional(CompoundTag tag) {
      super.loadAdditional(tag);
      this.chestPlaced = tag.getBoolean(TAG);
   }

   @Override
   public boolean tryPlace(World2 world, Random random, BlockBox box) {
      int flag = Config.branchFlag;
      // A negative groundLevel means the piece has not been levelled yet. If averaging still gives
      // a negative value, it returns true without building anything.
      if(this.groundLevel < 0) {
         this.groundLevel = this.averageGroundLevel(world, box);
         if(this.groundLevel < 0) {
            return true;
         }

         // Shifts the region so its top sits 5 above ground: ground 64 with maxY 70 moves by 64 -
         // 70 + 6 - 1 = -1, giving maxY 69.
         this.region.move(0, this.groundLevel - this.region.maxY + 6 - 1, 0);
      }

      // Clears the inside, then lays a cobblestone floor at y 0 and ceiling at y 4, and a stone
      // slab rim at y 5 whose centre is cleared again.
      this.fillHollowBox(world, box, 0, 1, 0, 9, 4, 6, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
      this.fillHollowBox(world, box, 0, 0, 0, 9, 0, 6, Blocks.COBBLESTONE.getDefaultState(), Blocks.COBBLESTONE.getDefaultState(), false);
      this.fillHollowBox(world, box, 0, 4, 0, 9, 4, 6, Blocks.COBBLESTONE.getDefaultState(), Blocks.COBBLESTONE.getDefaultState(), false);
      this.fillHollowBox(world, box, 0, 5, 0, 9, 5, 6, Blocks.STONE_SLAB.getDefaultState(), Blocks.STONE_SLAB.getDefaultState(), false);
      this.fillHollowBox(world, box, 1, 5, 1, 8, 5, 5, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
      // Front wall at z 0: planks, log posts at x 0 and 3, and fence posts at x 5 and 9.
      this.fillHollowBox(world, box, 1, 1, 0, 2, 3, 0, Blocks.PLANKS.getDefaultState(), Blocks.PLANKS.getDefaultState(), false);
      this.fillHollowBox(world, box, 0, 1, 0, 0, 4, 0, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);
      this.fillHollowBox(world, box, 3, 1, 0, 3, 4, 0, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);
      this.fillHollowBox(world, box, 0, 1, 6, 0, 4, 6, Blocks.LOG.getDefaultState(), Blocks.LOG.getDefaultState(), false);
      this.placeBlock(world, Blocks.PLANKS.getDefaultState(), 3, 3, 1, box);
      this.fillHollowBox(world, box, 3, 1, 2, 3, 3, 2, Blocks.PLANKS.getDefaultState(), Blocks.PLANKS.getDefaultState(), false);
      this.fillHollowBox(world, box, 4, 1, 3, 5, 3, 3, Blocks.PLANKS.getDefaultState(), Blocks.PLANKS.getDefaultState(), false);
      this.fillHollowBox(world, box, 0, 1, 1, 0, 3, 5, Blocks.PLANKS.getDefaultState(), Blocks.PLANKS.getDefaultState(), false);
      this.fillHollowBox(world, box, 1, 1, 6, 5, 3, 6, Blocks.PLANKS.getDefaultState(), Blocks.PLANKS.getDefaultState(), false);
      this.fillHollowBox(world, box, 5, 1, 0, 5, 3, 0, Blocks.OAK_FENCE.getDefaultState(), Blocks.OAK_FENCE.getDefaultState(), false);
      this.fillHollowBox(world, box, 9, 1, 0, 9, 3, 0, Blocks.OAK_FENCE.getDefaultState(), Blocks.OAK_FENCE.getDefaultState(), false);
      // Cobblestone fills the back corner first; the lava, iron bars and the air at y 2 placed
      // after it overwrite parts of that fill to open the pit.
      this.fillHollowBox(world, box, 6, 1, 4, 9, 4, 6, Blocks.COBBLESTONE.getDefaultState(), Blocks.COBBLESTONE.getDefaultState(), false);
      this.placeBlock(world, Blocks.FLOWING_LAVA.getDefaultState(), 7, 1, 5, box);
      this.placeBlock(world, Blocks.FLOWING_LAVA.getDefaultState(), 8, 1, 5, box);
      this.placeBlock(world, Blocks.IRON_BARS.getDefaultState(), 9, 2, 5, box);
      this.placeBlock(world, Blocks.IRON_BARS.getDefaultState(), 9, 2, 4, box);
      this.fillHollowBox(world, box, 7, 2, 4, 8, 2, 5, Blocks.AIR.getDefaultState(), Blocks.AIR.getDefaultState(), false);
      this.placeBlock(world, Blocks.COBBLESTONE.getDefaultState(), 6, 1, 3, box);
      this.placeBlock(world, Blocks.FURNACE.getDefaultState(), 6, 2, 3, box);
      this.placeBlock(world, Blocks.FURNACE.getDefaultState(), 6, 3, 3, box);
      this.placeBlock(world, Blocks.DOUBLE_STONE_SLAB.getDefaultState(), 8, 1, 1, box);
      this.placeBlock(world, Blocks.GLASS_PANE.getDefaultState(), 0, 2, 2, box);
      this.placeBlock(world, Blocks.GLASS_PANE.getDefaultState(), 0, 2, 4, box);
      this.placeBlock(world, Blocks.GLASS_PANE.getDefaultState(), 2, 2, 6, box);
      this.placeBlock(world, Blocks.GLASS_PANE.getDefaultState(), 4, 2, 6, box);
      this.placeBlock(world, Blocks.OAK_FENCE.getDefaultState(), 2, 1, 4, box);
      this.placeBlock(world, Blocks.WOODEN_PRESSURE_PLATE.getDefaultState(), 2, 2, 4, box);
      this.placeBlock(world, Blocks.PLANKS.getDefaultState(), 1, 1, 5, box);
      // Stair metadata 3 and 1 are passed through rotateForBlock so the stairs turn with the
      // piece's facing.
      this.placeBlock(world, Blocks.OAK_STAIRS.getStateFromMeta(rotateForBlock(Blocks.OAK_STAIRS, 3)), 2, 1, 5, box);
      this.placeBlock(world, Blocks.OAK_STAIRS.getStateFromMeta(rotateForBlock(Blocks.OAK_STAIRS, 1)), 1, 1, 4, box);
      // The chest goes at local (5, 1, 5) only when that world position lies in box; a pass whose
      // box misses it leaves chestPlaced false for a later pass.
      if(!this.chestPlaced) {
         BlockPos chestPos = new BlockPos(this.transformX(5, 5), this.transformY(1), this.transformZ(5, 5));
         if(box.contains(chestPos)) {
            this.chestPlaced = true;
            // Count argument is 3 + nextInt(6), so 3 to 8.
            this.placeChestWithLoot(world, box, random, 5, 1, 5, chestLoot, 3 + random.nextInt(6));
         }
      }

      int i;
      // With branchFlag zero, for x 6 to 8 a stone stair goes at y 0, z -1, just outside the front
      // wall, wherever that spot is air above a non-air block.
      for(i = 6; i <= 8; ++i) {
         if(flag != 0) {
            break;
         }

         if(this.getBlockAt(world, i, 0, -1, box).getBlock().getMaterial() == Material.AIR && this.getBlockAt(world, i, -1, -1, box).getBlock().getMaterial() != Material.AIR) {
            this.placeBlock(world, Blocks.STONE_STAIRS.getStateFromMeta(rotateForBlock(Blocks.STONE_STAIRS, 3)), i, 0, -1, box);
         }

         if(flag != 0) {
            break;
         }
      }

      // With branchFlag zero, each of the 7 by 10 columns gets placeColumnDown from y 6 and a
      // cobblestone fill down from y -1.
      for(i = 0; i < 7; ++i) {
         if(flag != 0) {
            break;
         }

         for(int x = 0; x < 10; ++x) {
            this.placeColumnDown(world, x, 6, i, box);
            this.fillColumnDown(world, Blocks.COBBLESTONE.getDefaultState(), x, -1, i, box);
            if(flag != 0) {
               break;
            }
         }

         if(flag != 0) {
            break;
         }
      }

      this.placeRandomBlocks(world, box, 7, 1, 1, 1);
      return true;
   }

   @Override
   protected int adjustMeta(int x, int z) {
      // Returns 3 whatever x and z are.
      return 3;
   }

}
