/*
 * An item that, used on the top face of a block equal to its target block, places the default
 * state of its replacement block into the air space above and uses up one item from the stack. The
 * constructor stores both blocks and puts the item in the misc creative tab. decode unmasks
 * strings by applying an XOR key that cycles over five values.
 */
package unnamed;

public class ColorSwapItem extends Item
{
   private Config replacement;
   private Config target;
   private static final String stringConst;

   static {
      stringConst = decode("");
   }

   // Strings are stored masked with a repeating five-value XOR key
   private static String decode(String masked) {
      // The key depends on the index modulo 5; for example, index 7 uses the key for position 2,
      // which is 70.
      char[] chars = masked.toCharArray();
      for (int i = 0; i < chars.length; i++) {
         int key;
         switch (i % 5) {
            case 0:
               key = 49;
               break;
            case 1:
               key = 83;
               break;
            case 2:
               key = 70;
               break;
            case 3:
               key = 23;
               break;
            default:
               key = 48;
               break;
         }
         chars[i] = (char)(chars[i] ^ key);
      }
      // Interning returns the canonical instance, so equal decoded strings share one object.
      return new String(chars).intern();
   }

   public ColorSwapItem(Config replacement, Config target) {
      this.replacement = replacement;
      this.target = target;
      this.setCreativeTab(CreativeTab.MISC);
   }

   @Override
   public boolean useOn(ItemStack item, PlayerEntity player, World2 world, BlockPos pos, Direction2 side, float hitX, float hitY, float hitZ) {
      // Only the upward face qualifies; any other side returns false and changes nothing.
      if (side != Direction2.UP) {
         return false;
      } else if (!player.canPlaceBlockAt(pos.offsetDirection(side), side, item)) {
         return false;
      } else if(world.getBlockState(pos).getBlock() == this.target && world.isAirBlock(pos.up())) {
         world.setBlockState(pos.up(), this.replacement.getDefaultState());
         // The stack shrinks only on this branch, after the block has been set.
         --item.count;
         return true;
      } else {
         return false;
      }
   }
}
