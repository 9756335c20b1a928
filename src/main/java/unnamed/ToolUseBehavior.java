/*
 * Places a lily pad from an item. On use it ray-traces from the player, and when it hits a still
 * water block with air above, it sets a lily pad there and spends one item unless the player is in
 * creative mode. It also records a use stat for the item. getColor tints the item with the lily
 * pad's render colour for the stack's damage value.
 */
package unnamed;

public class ToolUseBehavior extends SubtypeBlockItem {
   public ToolUseBehavior(Config block) {
      super(block, false);
   }

   @Override
   public ItemStack use(ItemStack stack, World2 world, PlayerEntity player) {
      // Every path returns the same stack object; its count drops only after a successful
      // placement.
      HitResult hit = rayTrace(world, player, true);
      if (hit == null) {
         return stack;
      } else {
         if (hit.typeOfHit == HitTypes.BLOCK) {
            BlockPos pos = hit.getBlockPos();
            // Two permission checks must pass: the hit block must be modifiable, and the player
            // must be able to place at the neighbour on the hit face.
            if (!world.isBlockModifiable(player, pos)) {
               return stack;
            }

            if (!player.canPlaceBlockAt(pos.offsetDirection(hit.sideHit), hit.sideHit, stack)) {
               return stack;
            }

            BlockPos targetPos = pos.up();
            StateHolder state = world.getBlockState(pos);
            // Only a water block at LEVEL 0 with air directly above qualifies; flowing water or a
            // blocked top leaves the stack untouched.
            if (state.getBlock().getMaterial() == Material.water && (Integer)state.getValue(LiquidBlock.LEVEL) == 0 && world.isAirBlock(targetPos)) {
               world.setBlockState(targetPos, Blocks.LILY_PAD.getDefaultState());
               if (!player.abilities.creativeMode) {
                  --stack.count;
               }

               player.triggerStat(Effects.useStats[Item.getId(this)]);
            }
         }

         return stack;
      }
   }

   @Override
   public int getColor(ItemStack stack, int pass) {
      // The stack's raw damage is used as block metadata to choose the state whose colour is
      // returned.
      return Blocks.LILY_PAD.getRenderColor(Blocks.LILY_PAD.getStateFromMeta(stack.getRawDamage()));
   }

   private static final String tag;

   // Decodes the obfuscated string constant.
   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int pos = 0;
      int limit = length;
      char[] buffer = chars;
      int phase;
      if (length == 1) {
         phase = 0;
      } else {
         phase = 1;
      }

      String result = null;

      while (true) {
         if (phase == 0) {
            char[] work = buffer;
            int index = pos;

            while (true) {
               char ch = work[index];
               int key;
               switch (pos % 5) {
               case 0:
                  key = 75;
                  break;
               case 1:
                  key = 86;
                  break;
               case 2:
                  key = 96;
                  break;
               case 3:
                  key = 61;
                  break;
               default:
                  key = 13;
               }

               work[index] = (char)(ch ^ key);
               ++pos;
               if (limit != 0) {
                  break;
               }

               work = buffer;
               index = limit;
            }

            phase = 1;
            continue;
         }

         if (limit <= pos) {
            result = new String(buffer).intern();
            break;
         }

         phase = 0;
      }

      tag = result;
   }
}
