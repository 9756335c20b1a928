/*
 * A block that yields three of one fixed item whenever it drops and is placed in the default
 * creative tab. Its static block rebuilds one interned string by XOR-ing characters in place.
 */
package unnamed;

import java.util.Random;

public class CountedDropBlock extends Config {
   /**
    * Set only by the static block below; no shown member of this class reads it.
    */
   private static final String constantString;

   static {
      char[] chars = "".toCharArray();
      int length = chars.length;
      int position = 0;
      int index = length;
      char[] characters = chars;
      int step;
      // A one-character array starts in the XOR branch; any other length starts at the end check,
      // which sends control back to XOR until position reaches the array length.
      if(length == 1) {
         step = 0;
      } else {
         step = 1;
      }

      while(true) {
         if(step != 0) {
            index = index;
            if(index <= position) {
               constantString = (new String(characters)).intern();
               int pos = index;
               break;
            }

            step = 0;
         } else {
            char[] current = characters;
            int pos = position;

            while(true) {
               char ch = current[pos];
               int mask;
               // The mask cycles through five values by position, so index 5 reuses the mask of
               // index 0.
               switch(position % 5) {
               case 0:
                  mask = 15;
                  break;
               case 1:
                  mask = 86;
                  break;
               case 2:
                  mask = 107;
                  break;
               case 3:
                  mask = 50;
                  break;
               default:
                  mask = 116;
               }

               current[pos] = (char)(ch ^ mask);
               ++position;
               index = index;
               if(index != 0) {
                  break;
               }

               current = characters;
               pos = index;
            }

            step = 1;
         }
      }
   }

   public CountedDropBlock() {
      super(Material.BASE);
      this.setCreativeTab(CreativeTab.DEFAULT);
   }

   @Override
   public int getDropCount(Random random) {
      // Fixed count; the random source is not consulted.
      return 3;
   }

   @Override
   public Item getDrop(StateHolder blockState, Random random, int fortune) {
      return Items.DROPPED_ITEM;
   }


}
