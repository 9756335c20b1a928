/*
 * Implements a growable sapling-like block whose state holds a tree variant and a 0/1 growth
 * stage, packed into metadata as three variant bits and one stage bit. Random ticks and bonemeal
 * both go through growTree. At stage 0 this only rewrites the block state; at any other stage it
 * calls generateTreeShape. That method picks a tree generator by variant, looks for a 2x2 group of
 * matching blocks for the variants that support larger trees, clears the blocks, and puts them
 * back if generation fails. The property objects are built in the static initializer, so they
 * exist before createBlockState and the constructor use them.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class TreeBlock extends BushBlock implements Growable {
   public static final PropertyEnum variant;
   public static final IntegerProperty stage;
   private static final String typeKey;

   protected TreeBlock() {
      // Every block starts as variant FIRST at stage 0.
      this.setDefaultState(this.stateContainer.getBaseState().withValue(variant, BlockFlags.FIRST).withValue(stage, Integer.valueOf(0)));
      float f = 0.4F;
      // With f = 0.4 the box spans 0.1 to 0.9 horizontally and 0 to 0.8 vertically.
      this.setBounds(0.5F - f, 0.0F, 0.5F - f, 0.5F + f, f * 2.0F, 0.5F + f);
      this.setCreativeTab(CreativeTab.PLANTS);
   }

   @Override
   public void randomTick(World2 worldIn, BlockPos pos, StateHolder state, Random rand) {
      // Growth runs only when isClient is false; the base tick also runs only on that side.
      if(!worldIn.isClient) {
         super.randomTick(worldIn, pos, state, rand);
         // The block above must have light 9 or more, and then only 1 tick in 7 tries to grow.
         if(worldIn.getLight(pos.up()) >= 9 && rand.nextInt(7) == 0) {
            this.growTree(worldIn, pos, state, rand);
         }

      }
   }

   public void growTree(World2 worldIn, BlockPos pos, StateHolder state, Random rand) {
      if(((Integer)state.getValue(stage)).intValue() == 0) {
         // This rewrites the block in place and does not generate a tree, so each growTree call at
         // stage 0 only changes state.
         worldIn.setBlockState(pos, state.withoutProperty(stage), 4);
      } else {
         this.generateTreeShape(worldIn, pos, state, rand);
      }

   }

   public void generateTreeShape(World2 worldIn, BlockPos pos, final StateHolder state, Random rand) {
      boolean flag = false;
      int i = 0;
      int j = 0;
      // This is the fallback for variants the switch does not handle: 1 in 10 gets TreeGenerator,
      // and the rest get LargeTreeFeature.
      Goal2 worldgenerator = rand.nextInt(10) == 0?new TreeGenerator(true):new LargeTreeFeature(true);
      // some variants grow a larger tree from a 2x2 group of matching saplings
      switch((BlockFlags)state.getValue(variant)) {
      case SPRUCE:
         label345:
         for(i = 0; i >= -1; --i) {
            for(j = 0; j >= -1; --j) {
               if(this.isTreeAt(worldIn, pos.offset(i, 0, j), BlockFlags.SECOND)) {
                  if(this.isTreeAt(worldIn, pos.offset(i + 1, 0, j), BlockFlags.SECOND) && this.isTreeAt(worldIn, pos.offset(i, 0, j + 1), BlockFlags.SECOND) && this.isTreeAt(worldIn, pos.offset(i + 1, 0, j + 1), BlockFlags.SECOND)) {
                     worldgenerator = new MegaPineFeature(false, rand.nextBoolean());
                     flag = true;
                     break label345;
                  }
               }
            }
         }

         if(!flag) {
            // After a failed search both loops have run to completion and leave i and j at -2.
            // Without this reset, the clearing and generation below would use the offset (-2, -2)
            // instead of pos itself.
            i = 0;
            j = 0;
            worldgenerator = new TreeFeature(true);
         }
         break;
      case BIRCH:
         worldgenerator = new SimpleTreeFeature(true, false);
         break;
      case JUNGLE:
         label346:
         for(i = 0; i >= -1; --i) {
            for(j = 0; j >= -1; --j) {
               if(this.isTreeAt(worldIn, pos.offset(i, 0, j), BlockFlags.FOURTH)) {
                  if(this.isTreeAt(worldIn, pos.offset(i + 1, 0, j), BlockFlags.FOURTH) && this.isTreeAt(worldIn, pos.offset(i, 0, j + 1), BlockFlags.FOURTH) && this.isTreeAt(worldIn, pos.offset(i + 1, 0, j + 1), BlockFlags.FOURTH)) {
                     worldgenerator = new TreeFeature3(true, 10, 20, BlockFlags.FOURTH.getMeta(), BlockFlags.FOURTH.getMeta());
                     flag = true;
                     break label346;
                  }
               }
            }
         }

         if(!flag) {
            i = 0;
            j = 0;
            // The height argument is 4 + nextInt(7), which ranges from 4 to 10.
            worldgenerator = new LargeTreeFeature(true, 4 + rand.nextInt(7), BlockFlags.FOURTH.getMeta(), BlockFlags.FOURTH.getMeta(), false);
         }
         break;
      case ACACIA:
         worldgenerator = new TreeFeature4(true);
         break;
      case DARK_OAK:
         label347:
         for(i = 0; i >= -1; --i) {
            for(j = 0; j >= -1; --j) {
               if(this.isTreeAt(worldIn, pos.offset(i, 0, j), BlockFlags.SIXTH)) {
                  if(this.isTreeAt(worldIn, pos.offset(i + 1, 0, j), BlockFlags.SIXTH) && this.isTreeAt(worldIn, pos.offset(i, 0, j + 1), BlockFlags.SIXTH) && this.isTreeAt(worldIn, pos.offset(i + 1, 0, j + 1), BlockFlags.SIXTH)) {
                     worldgenerator = new TreeFeature2(true);
                     flag = true;
                     break label347;
                  }
               }
            }
         }

         // this variant only grows from a full 2x2 group
         if(!flag) {
            return;
         }
      }

      // The saplings are set to air before generating so that the generator sees empty space where
      // they stood.
      StateHolder iblockstate = Blocks.AIR.getDefaultState();
      if(flag) {
         worldIn.setBlockState(pos.offset(i, 0, j), iblockstate, 4);
         worldIn.setBlockState(pos.offset(i + 1, 0, j), iblockstate, 4);
         worldIn.setBlockState(pos.offset(i, 0, j + 1), iblockstate, 4);
         worldIn.setBlockState(pos.offset(i + 1, 0, j + 1), iblockstate, 4);
      } else {
         worldIn.setBlockState(pos, iblockstate, 4);
      }

      // Generation starts at the square's corner (i, j), or at pos when no square was found.
      if(!worldgenerator.generate(worldIn, rand, pos.offset(i, 0, j))) {
         if(flag) {
            // On failure the same positions get the original state back, so a failed attempt
            // leaves the blocks unchanged.
            worldIn.setBlockState(pos.offset(i, 0, j), state, 4);
            worldIn.setBlockState(pos.offset(i + 1, 0, j), state, 4);
            worldIn.setBlockState(pos.offset(i, 0, j + 1), state, 4);
            worldIn.setBlockState(pos.offset(i + 1, 0, j + 1), state, 4);
         } else {
            worldIn.setBlockState(pos, state, 4);
         }
      }

   }

   public boolean isTreeAt(World2 worldIn, BlockPos pos, BlockFlags checkType) {
      StateHolder iblockstate = worldIn.getBlockState(pos);
      // Matches only this block with exactly the given variant; stage is ignored, so saplings at
      // either stage count toward a 2x2 group.
      return iblockstate.getBlock() == this && iblockstate.getValue(variant) == checkType;
   }

   @Override
   public int getVariantIndex(StateHolder state) {
      return ((BlockFlags)state.getValue(variant)).getMeta();
   }

   @Override
   public void addCreativeItems(Item itemIn, CreativeTab tab, List list) {
      BlockFlags[] types = BlockFlags.values();
      int typeCount = types.length;

      for(int index = 0; index < typeCount; ++index) {
         BlockFlags type = types[index];
         // Each variant value gets one stack whose damage value is that variant's meta.
         list.add(new ItemStack(itemIn, 1, type.getMeta()));
      }

   }

   @Override
   public boolean canSurvive(World2 world, BlockPos pos, StateHolder state, boolean isClient) {
      return true;
   }

   @Override
   public boolean shouldGrow(World2 worldIn, Random rand, BlockPos pos, StateHolder state) {
      // This draws from the world's own random source, not the rand argument, giving a 45% chance
      // for bonemeal to take effect.
      return (double)worldIn.random.nextFloat() < 0.45D;
   }

   @Override
   public void performBonemeal(World2 worldIn, Random rand, BlockPos pos, StateHolder state) {
      this.growTree(worldIn, pos, state, rand);
   }

   @Override
   public StateHolder getStateFromMeta(int meta) {
      // Bits 0 to 2 select the variant and bit 3 the stage. For example, meta 13 (binary 1101)
      // gives fromMeta(5) with stage 1.
      return this.getDefaultState().withValue(variant, BlockFlags.fromMeta(meta & 7)).withValue(stage, Integer.valueOf((meta & 8) >> 3));
   }

   @Override
   public int getMetaFromState(StateHolder state) {
      int i = 0;
      i = i | ((BlockFlags)state.getValue(variant)).getMeta();
      // This is the reverse of getStateFromMeta, so variant meta 5 at stage 1 gives 5 | 8 = 13.
      // The round trip holds only while variant metas stay within 0 to 7.
      i |= ((Integer)state.getValue(stage)).intValue() << 3;
      return i;
   }

   @Override
   protected BlockStateContainer createBlockState() {
      // Both properties must be registered here, or the withValue calls in the constructor and in
      // getStateFromMeta would have no property to set.
      return new BlockStateContainer(this, variant, stage);
   }

   static {
      // the constants are stored XOR-masked with a repeating five-value key
      char[] chars = "".toCharArray();
      int index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 50;
            break;
         case 1:
            key = 50;
            break;
         case 2:
            key = 49;
            break;
         case 3:
            key = 123;
            break;
         default:
            key = 49;
         }

         // Each character is XORed with the key picked by its index modulo 5, and all three loops
         // repeat the same five values.
         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      typeKey = (new String(chars)).intern();

      chars = "".toCharArray();
      index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 50;
            break;
         case 1:
            key = 50;
            break;
         case 2:
            key = 49;
            break;
         case 3:
            key = 123;
            break;
         default:
            key = 49;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      // The variant property is named by the second unmasked string and takes its values from
      // BlockFlags.
      variant = PropertyEnum.create((new String(chars)).intern(), BlockFlags.class);

      chars = "".toCharArray();
      index = 0;
      while (index < chars.length) {
         int key;
         switch(index % 5) {
         case 0:
            key = 50;
            break;
         case 1:
            key = 50;
            break;
         case 2:
            key = 49;
            break;
         case 3:
            key = 123;
            break;
         default:
            key = 49;
         }

         chars[index] = (char)(chars[index] ^ key);
         ++index;
      }

      // The stage is limited to 0 and 1, which matches the single metadata bit it is stored in.
      stage = IntegerProperty.create((new String(chars)).intern(), 0, 1);
   }
}
