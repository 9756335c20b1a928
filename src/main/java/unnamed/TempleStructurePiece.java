/*
 * Lays out an 11 by 8 by 16 room piece: a randomized outer box, an entrance, pads with path
 * strips, iron-bar windows, a staircase, a ring of frame blocks and one chest. createPiece rejects
 * boxes that are too small or that overlap existing pieces. tryPlace can run with different boxes,
 * so chestPlaced, saved and loaded under stringKeys[0], keeps the chest from being placed twice.
 * placeChildren adds no pieces but records this piece on the parent.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class TempleStructurePiece extends RandomizedStructurePiece {
   /**
    * Set the first time the chest position falls inside a placement box. It is persisted so that a
    * reloaded piece does not add a second chest.
    */
   private boolean chestPlaced;
   private static final String stringKey;
   private static final String[] stringKeys;

   public TempleStructurePiece() {
   }

   public TempleStructurePiece(int type, Random random, BlockBox region, Direction2 facing) {
      super(type);
      this.facing = facing;
      this.region = region;
   }

   @Override
   protected void saveAdditional(CompoundTag tag) {
      super.saveAdditional(tag);
      tag.setBoolean(stringKeys[0], this.chestPlaced);
   }

   @Override
   protected void loadAdditional(CompoundTag tag) {
      super.loadAdditional(tag);
      this.chestPlaced = tag.getBoolean(stringKeys[0]);
   }

   @Override
   public void placeChildren(StructureUtil parent, List list, Random random) {
      if (parent != null) {
         ((StructureWorld)parent).templePiece = this;
      }

   }

   public static TempleStructurePiece createPiece(List pieces, Random random, int x, int y, int z, Direction2 direction, int depth) {
      // The box comes from createOriented with offsets -4, -1, 0 and extents 11, 8, 16, turned to
      // direction. A null result means the spot was rejected.
      BlockBox box = BlockBox.createOriented(x, y, z, -4, -1, 0, 11, 8, 16, direction);
      return isLargeEnough(box) && StructureUtil.findIntersecting(pieces, box) == null ? new TempleStructurePiece(depth, random, box, direction) : null;
   }

   @Override
   public boolean tryPlace(World2 world, Random random, BlockBox box) {
      int flag = Config.flowFlag;
      this.fillRandomizedBox(world, box, 0, 0, 0, 10, 7, 15, false, random, Blocks3.randomSelector);
      this.placeEntrance(world, random, box, EntranceType.OPENING, 4, 1, 0);
      int height = 6;
      // Four strips at height 6 trace a ring along the inner edges. Two run at x = 1 and x = 9
      // across 1..14, and two span 2..8 at the ends 1..2 and 14.
      this.fillRandomizedBox(world, box, 1, height, 1, 1, height, 14, false, random, Blocks3.randomSelector);
      this.fillRandomizedBox(world, box, 9, height, 1, 9, height, 14, false, random, Blocks3.randomSelector);
      this.fillRandomizedBox(world, box, 2, height, 1, 8, height, 2, false, random, Blocks3.randomSelector);
      this.fillRandomizedBox(world, box, 2, height, 14, 8, height, 14, false, random, Blocks3.randomSelector);
      // Two side pads sit at x 1..2 and 8..9, each with a path strip on its outer column over
      // 1..3. A 5 by 5 pad at 3..7, 8..12 then gets a path on its inner 3 by 3 at 4..6, 9..11,
      // leaving a one-block rim; the frames later ring that same 3 by 3 at height 3.
      this.fillRandomizedBox(world, box, 1, 1, 1, 2, 1, 4, false, random, Blocks3.randomSelector);
      this.fillRandomizedBox(world, box, 8, 1, 1, 9, 1, 4, false, random, Blocks3.randomSelector);
      this.fillHollowBox(world, box, 1, 1, 1, 1, 1, 3, Blocks.pathBlock.getDefaultState(), Blocks.pathBlock.getDefaultState(), false);
      this.fillHollowBox(world, box, 9, 1, 1, 9, 1, 3, Blocks.pathBlock.getDefaultState(), Blocks.pathBlock.getDefaultState(), false);
      this.fillRandomizedBox(world, box, 3, 1, 8, 7, 1, 12, false, random, Blocks3.randomSelector);
      this.fillHollowBox(world, box, 4, 1, 9, 6, 1, 11, Blocks.pathBlock.getDefaultState(), Blocks.pathBlock.getDefaultState(), false);

      int zOrMeta = 3;

      // Iron bars two high, at heights 3..4, go on both side walls for third coordinate 3, 5, ...,
      // 13, giving six pairs. The loop exits with zOrMeta at 15, which is then reset to 2 for the
      // end wall.
      while(true) {
         if (zOrMeta < 14) {
            this.fillHollowBox(world, box, 0, 3, zOrMeta, 0, 4, zOrMeta, Blocks.IRON_BARS.getDefaultState(), Blocks.IRON_BARS.getDefaultState(), false);
            this.fillHollowBox(world, box, 10, 3, zOrMeta, 10, 4, zOrMeta, Blocks.IRON_BARS.getDefaultState(), Blocks.IRON_BARS.getDefaultState(), false);
            zOrMeta += 2;
            if (flag != 0) {
               break;
            }

            if (flag == 0) {
               continue;
            }
         }

         zOrMeta = 2;
         break;
      }

      // End-wall bars go at x 2, 4, 6 and 8 on the far face. zOrMeta is then reused as the stairs
      // metadata rotated for this piece, and three fills build the stepped mass that the stairs
      // lead onto.
      while(true) {
         if (zOrMeta < 9) {
            this.fillHollowBox(world, box, zOrMeta, 3, 15, zOrMeta, 4, 15, Blocks.IRON_BARS.getDefaultState(), Blocks.IRON_BARS.getDefaultState(), false);
            zOrMeta += 2;
            if (flag != 0) {
               break;
            }

            if (flag == 0) {
               continue;
            }
         }

         zOrMeta = this.rotateForBlock(Blocks.stairsBlock, 3);
         this.fillRandomizedBox(world, box, 4, 1, 5, 6, 1, 7, false, random, Blocks3.randomSelector);
         this.fillRandomizedBox(world, box, 4, 2, 6, 6, 2, 7, false, random, Blocks3.randomSelector);
         this.fillRandomizedBox(world, box, 4, 3, 7, 6, 3, 7, false, random, Blocks3.randomSelector);
         break;
      }

      int xOrDirection = 4;

      // For x 4 to 6, one stair goes at each of (1, 4), (2, 5) and (3, 6), rising one step per
      // unit of the third coordinate. The loop exits with xOrDirection set to NORTH's index, the
      // default facing of the first frame row.
      while(true) {
         if (xOrDirection <= 6) {
            this.placeBlock(world, Blocks.stairsBlock.getStateFromMeta(zOrMeta), xOrDirection, 1, 4, box);
            this.placeBlock(world, Blocks.stairsBlock.getStateFromMeta(zOrMeta), xOrDirection, 2, 5, box);
            this.placeBlock(world, Blocks.stairsBlock.getStateFromMeta(zOrMeta), xOrDirection, 3, 6, box);
            ++xOrDirection;
            if (flag != 0) {
               break;
            }

            if (flag == 0) {
               continue;
            }
         }

         xOrDirection = Direction2.NORTH.getIndex();
         break;
      }

      // The defaults are NORTH for the row at 8, SOUTH for the row at 12, EAST for x = 3 and WEST
      // for x = 7. Case 2 swaps only the first two. Case 3 gives WEST, EAST, SOUTH, NORTH and case
      // 4 gives EAST, WEST, SOUTH, NORTH. Any other value, or a null facing, keeps the defaults.
      // With a nonzero Config.flowFlag, case 2 ends up with the case 4 values.
      int dirA = Direction2.SOUTH.getIndex();
      int dirB = Direction2.EAST.getIndex();
      int dirC = Direction2.WEST.getIndex();
      applyFacing: {
         if (this.facing != null) {
            lastCase: {
               switch(DirectionLookup.MAP[this.facing.ordinal()]) {
               case 2:
                  xOrDirection = Direction2.SOUTH.getIndex();
                  dirA = Direction2.NORTH.getIndex();
                  if (flag != 0) {
                     break;
                  }

                  break applyFacing;
               case 3:
                  break;
               case 4:
                  break lastCase;
               default:
                  break applyFacing;
               }

               xOrDirection = Direction2.WEST.getIndex();
               dirA = Direction2.EAST.getIndex();
               dirB = Direction2.SOUTH.getIndex();
               dirC = Direction2.NORTH.getIndex();
               if (flag == 0) {
                  break applyFacing;
               }
            }

            xOrDirection = Direction2.EAST.getIndex();
            dirA = Direction2.WEST.getIndex();
            dirB = Direction2.SOUTH.getIndex();
            dirC = Direction2.NORTH.getIndex();
         }
      }

      // Twelve frames go three per side around the 3 by 3 at 4..6, 9..11. Each draws one random
      // float, so about one in ten is filled, and the draws happen in this fixed order.
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(xOrDirection).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 4, 3, 8, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(xOrDirection).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 5, 3, 8, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(xOrDirection).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 6, 3, 8, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(dirA).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 4, 3, 12, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(dirA).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 5, 3, 12, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(dirA).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 6, 3, 12, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(dirB).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 3, 3, 9, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(dirB).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 3, 3, 10, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(dirB).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 3, 3, 11, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(dirC).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 7, 3, 9, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(dirC).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 7, 3, 10, box);
      this.placeBlock(world, Blocks.frameBlock.getStateFromMeta(dirC).withProperty(FrameBlock.filled, Boolean.valueOf(random.nextFloat() > 0.9F)), 7, 3, 11, box);
      // The chest spot is the local point given to transformX(5, 6), transformY(3) and
      // transformZ(5, 6). The chest is placed only in the call whose box contains that spot. The
      // entity name from stringKeys[1] is applied only when the block entity there is a
      // TileEntityMobSpawner.
      if (!this.chestPlaced) {
         int y = this.transformY(3);
         BlockPos pos = new BlockPos(this.transformX(5, 6), y, this.transformZ(5, 6));
         if (box.contains(pos)) {
            this.chestPlaced = true;
            world.setBlockState(pos, Blocks.chestBlock.getDefaultState(), 2);
            BlockEntity2 blockEntity = world.getBlockEntity(pos);
            if (blockEntity instanceof TileEntityMobSpawner) {
               ((TileEntityMobSpawner)blockEntity).getSpawnerLogic().setEntityName(stringKeys[1]);
            }
         }
      }

      return true;
   }

   static {
      // Runs three decode passes, each XOR-ing chars with a key picked by index modulo 5 and
      // interning the result. stage runs 1, -1, 0, so the first result becomes stringKey, the
      // second stringKeys[0] and the third stringKeys[1]. The array is published only after all
      // three are set.
      String[] keys = new String[2];
      String encoded = "";
      int stage = 1;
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
                     key = 103;
                     break;
                  case 1:
                     key = 41;
                     break;
                  case 2:
                     key = 42;
                     break;
                  case 3:
                     key = 121;
                     break;
                  default:
                     key = 97;
               }

               if (index < length) target[position] = (char)(current ^ key);
               ++index;
               if (length <= index || length != 0) {
                  if (length <= index) {
                     String decoded = new String(chars).intern();
                     switch (stage) {
                        case 0:
                           keys[1] = decoded;
                           stringKey = firstDecoded;
                           stringKeys = keys;
                           break decode;
                        case 1:
                           firstDecoded = decoded;
                           encoded = "";
                           stage = -1;
                           continue decode;
                        default:
                           keys[0] = decoded;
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
