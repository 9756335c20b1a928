/*
 * Defines a block with an integer age property from 0 to 15, starting at age 0 and stored directly
 * as metadata. On a tick, if the block beneath it is not solid, it drops itself as an item and
 * turns to air. The static initializer has to finish producing its two strings before AGE is
 * built, because the property takes the second one as its name.
 */
package unnamed;

import java.util.Random;

public class BlockCrops extends Config {

   public static final IntegerProperty AGE;
   private static final String RESERVED_TEXT;

   // Decodes the class's string constants.
   static {
      String encoded = "";
      int slot = -1;
      String firstText = null;
      String secondText = null;

      // Runs two passes. The slot -1 pass stores its result in firstText and switches slot to 0;
      // the slot 0 pass stores into secondText and leaves the labeled loop.
      decode:
      while(true) {
         int currentSlot = slot;
         char[] chars = encoded.toCharArray();
         int length = chars.length;
         int position = 0;
         int end = length;
         char[] buffer = chars;
         int state;
         if(length == 1) {
            state = 0;
         } else {
            state = 1;
         }

         while(true) {
            // State 0 transforms one character with a key picked by its position modulo 5, then
            // returns to state 1. State 1 either finishes the string or asks for the next
            // character.
            if(state == 0) {
               char[] target = buffer;
               int targetIndex = position;

               while(true) {
                  char current = target[targetIndex];
                  int key;
                  switch(position % 5) {
                  case 0:
                     key = 67;
                     break;
                  case 1:
                     key = 49;
                     break;
                  case 2:
                     key = 21;
                     break;
                  case 3:
                     key = 37;
                     break;
                  default:
                     key = 86;
                  }

                  target[targetIndex] = (char)(current ^ key);
                  ++position;
                  if(end != 0) {
                     break;
                  }

                  target = buffer;
                  targetIndex = end;
               }

               state = 1;
               continue;
            }

            if(end <= position) {
               String decoded = (new String(buffer)).intern();
               switch(currentSlot) {
               case 0:
                  secondText = decoded;
                  break decode;
               default:
                  firstText = decoded;
                  encoded = "";
                  slot = 0;
                  continue decode;
               }
            }

            state = 0;
         }
      }

      RESERVED_TEXT = firstText;
      AGE = IntegerProperty.create(secondText, 0, 15);
   }


   public BlockCrops() {
      this.setDefaultState(this.blockState.getBaseState().withValue(AGE, Integer.valueOf(0)));
   }

   @Override
   public void updateTick(World2 world, BlockPos pos, StateHolder state, Random random) {
      // The block is removed first, and super.updateTick still runs afterwards on the same
      // position.
      if(!world.getBlockState(pos.down()).getBlock().getMaterial().isSolid()) {
         dropBlockAsItem(world, pos, state, 0);
         world.setBlockToAir(pos);
      }

      super.updateTick(world, pos, state, random);
   }

   @Override
   public StateHolder getStateFromMeta(int meta) {
      return this.getDefaultState().withValue(AGE, Integer.valueOf(meta));
   }

   @Override
   public int getMetaFromState(StateHolder state) {
      return ((Integer)state.getValue(AGE)).intValue();
   }

   @Override
   protected BlockStateContainer createBlockState() {
      return new BlockStateContainer(this, AGE);
   }
}
