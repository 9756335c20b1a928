/*
 * Sums item weights and picks one item with chance proportional to its weight. pickWeighted totals
 * first and then draws a number below the total.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.Random;

public class WeightedRandom {
   private static final String label = "".intern();

   /**
    * Adds each entry's weight; an empty collection gives 0.
    */
   public static int totalWeight(Collection entries) {
      int flag = Config.flag;
      int total = 0;

      WeightedItem entry;
      for(Iterator iterator = entries.iterator(); iterator.hasNext(); total += entry.weight) {
         entry = (WeightedItem)iterator.next();
         if(flag != 0) {
            return total + entry.weight;
         }

         if(flag != 0) {
            break;
         }
      }

      return total;
   }

   public static WeightedItem pickWeightedWithTotal(Random random, Collection entries, int total) {
      try {
         // A total of zero or less is rejected with IllegalArgumentException, because nextInt
         // needs a positive bound.
         if(total <= 0) {
            throw new IllegalArgumentException();
         }
      } catch (IllegalArgumentException e) {
         throw e;
      }

      return getWeightedEntry(entries, random.nextInt(total));
   }

   /**
    * Subtracts weights in iteration order until the remainder goes negative. With weights 3, 5, 2
    * and remaining 4: 4-3=1, then 1-5=-4, so the second item wins. With remaining 0 the first item
    * wins. A remainder at or above the sum returns null.
    */
   public static WeightedItem getWeightedEntry(Collection entries, int remaining) {
      Iterator iterator = entries.iterator();

      WeightedItem entry;
      do {
         if(!iterator.hasNext()) {
            return null;
         }

         entry = (WeightedItem)iterator.next();
         remaining -= entry.weight;
      } while(remaining >= 0);

      return entry;
   }

   public static WeightedItem pickWeighted(Random random, Collection entries) {
      return pickWeightedWithTotal(random, entries, totalWeight(entries));
   }
}
