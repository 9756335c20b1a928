/*
 * Places a two-block bed when a player uses the item on the top face of a block. The foot goes at
 * the clicked block if that block is replaceable, otherwise on top of it, and the head goes one
 * block further in the player's horizontal facing. Both spots must be editable by the player,
 * free, and resting on a solid top surface. The work happens only on the server, and the client
 * just reports success.
 */
package unnamed;

public class ItemBed extends Item {
   private static final String lookupKey;

   public ItemBed() {
      this.setCreativeTab(CreativeTab.DECORATIONS);
   }

   @Override
   public boolean useOn(ItemStack stack, PlayerEntity playerIn, World2 worldIn, BlockPos pos, Direction2 facing, float hitX, float hitY, float hitZ) {
      if(worldIn.isRemote) {
         return true;
      } else if(facing != Direction2.UP) {
         return false;
      } else {
         Config block = worldIn.getBlockState(pos).getBlock();
         boolean flag = block.isReplaceable(worldIn, pos);
         if(!flag) {
            pos = pos.up();
         }

         // Rounds the yaw to the nearest quarter turn: yaw 100 gives floor(1.11 + 0.5) = 1, and
         // yaw -90 gives floor(-0.5) = -1, which & 3 turns into 3.
         int index = MathHelper.floor((double)(playerIn.rotationYaw * 4.0F / 360.0F) + 0.5D) & 3;
         Direction2 direction = Direction2.byHorizontalIndex(index);
         BlockPos headPos = pos.offsetDirection(direction);
         boolean headReplaceable = worldIn.getBlockState(headPos).getBlock().isReplaceable(worldIn, headPos);
         // flag still describes the clicked block, so after the move up the foot spot must be air.
         boolean footFree = worldIn.isAirBlock(pos) || flag;
         boolean headFree = worldIn.isAirBlock(headPos) || headReplaceable;
         if(playerIn.canPlaceBlockAt(pos, facing, stack) && playerIn.canPlaceBlockAt(headPos, facing, stack)) {
            if(footFree && headFree && World2.doesBlockHaveSolidTopSurface(worldIn, pos.down()) && World2.doesBlockHaveSolidTopSurface(worldIn, headPos.down())) {
               direction.getHorizontalIndex();
               StateHolder state = Blocks.BED.getDefaultState().withProperty(BedBlock.OCCUPIED, Boolean.valueOf(false)).withProperty(BedBlock.FACING, direction).withProperty(BedBlock.PART, BedPart.FOOT);
               // The head is placed only if the foot was, and both parts share the same facing and
               // unoccupied state.
               if(worldIn.setBlockState(pos, state, 3)) {
                  worldIn.setBlockState(headPos, state.withProperty(BedBlock.PART, BedPart.HEAD), 3);
               }

               --stack.count;
               return true;
            } else {
               return false;
            }
         } else {
            return false;
         }
      }
   }

   // Decodes the masked string constant: each character is XOR-ed with a five-value repeating mask.
   static {
      char[] chars = "".toCharArray();
      int index = 0;
      while(index < chars.length) {
         int mask;
         switch(index % 5) {
         case 0:
            mask = 95;
            break;
         case 1:
            mask = 88;
            break;
         case 2:
            mask = 51;
            break;
         case 3:
            mask = 22;
            break;
         default:
            mask = 28;
            break;
         }

         chars[index] = (char)(chars[index] ^ mask);
         ++index;
      }

      lookupKey = new String(chars).intern();
   }
}
