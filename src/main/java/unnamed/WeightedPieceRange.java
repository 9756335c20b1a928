/*
 * A weighted loot entry holding an item stack and an inclusive count range. scatterItems and
 * scatterItemsInto run the same code. For each of count rounds they pick an entry by weight, roll
 * a count between minCount and maxCount, and write it to a random slot of the target. The items go
 * in as one stack when the count fits the stack limit, and as single items otherwise. Slots are
 * chosen independently, so a later write can replace an earlier one.
 */
package unnamed;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class WeightedPieceRange extends WeightedItem {
    private ItemStack piece;
    private int minCount;
    private int maxCount;

    private static final String lookupKey;

    static {
        String str = "";
        // decode the string constant

        char[] data = str.toCharArray();
        int length = data.length;
        int idx = 0;
        int end = length;
        char[] array = data;
        int mode;
        if(length <= 1)
            mode = 0;
        else
            mode = 1;
        String decoded;

        // The mode flag alternates between transforming one character and testing for the end. An
        // empty string yields an empty result at once.
        while(true) {
            if(mode == 0 && idx < end) {
                array[idx] = (char) (array[idx] ^ (idx % 5 == 0 ? 101 :
                        idx % 5 == 1 ? 21 :
                        idx % 5 == 2 ? 23 : idx % 5 == 3 ? 107 : 9));
                idx++;
                mode = 1;
                continue;
            }
            if(end <= idx) {
                String result = new String(array).intern();
                int endCopy = end;

                decoded = result;
                break;
            }
            mode = 0;
        }
        lookupKey = decoded;
    }

    public WeightedPieceRange(Item item, int meta, int min, int max, int weight) {
        super(weight);
        // Builds a single-item template stack; the stack size is set on copies when items are
        // placed.
        this.piece = new ItemStack(item, 1, meta);
        this.minCount = min;
        this.maxCount = max;
    }

    public WeightedPieceRange(ItemStack piece, int min, int max, int weight) {
        super(weight);
        this.piece = piece;
        this.minCount = min;
        this.maxCount = max;
    }

    public static void scatterItems(Random rand, List list, Base into, int count) {
        int flag = unnamed.Config.controlFlag;

        // A count of zero or less places nothing.
        for(int i = 0; i < count; ++i) {
            WeightedPieceRange range = (WeightedPieceRange) WeightedRandom.pickWeighted(rand, list);
            // The range is inclusive: min 2 and max 5 gives nextInt(4), so 2 to 5. A max below the
            // min makes the bound zero or negative, and nextInt throws.
            int j = range.minCount + rand.nextInt(range.maxCount - range.minCount + 1);

            // Example: a max stack size of 64 and a roll of 70 skip this block, and the loop below
            // places 70 single items in random slots.
            if(range.piece.getMaxStackSize() >= j) {
                // Copying leaves the template stack unchanged, so the entry can be picked again.
                ItemStack stack = range.piece.copy();
                stack.count = j;
                // A target with zero slots makes nextInt throw.
                into.setStack(rand.nextInt(into.getSize()), stack);
                // With controlFlag at zero, a stack that fits skips the single-item loop below.
                if(flag == 0)
                    continue;
            }

            for(int k = 0; k < j; ++k) {
                ItemStack single = range.piece.copy();
                single.count = 1;
                into.setStack(rand.nextInt(into.getSize()), single);
                if(flag != 0)
                    break;

                if(flag != 0)
                    break;
            }

            if(flag != 0)
                break;
        }
    }

    public static void scatterItemsInto(Random rand, List list, Base into, int count) {
        int flag = unnamed.Config.controlFlag;

        // Same steps as scatterItems: a weighted pick, an inclusive count roll, then one stack or
        // single items in random slots.
        for(int i = 0; i < count; ++i) {
            WeightedPieceRange range = (WeightedPieceRange) WeightedRandom.pickWeighted(rand, list);
            int j = range.minCount + rand.nextInt(range.maxCount - range.minCount + 1);

            if(range.piece.getMaxStackSize() >= j) {
                ItemStack stack = range.piece.copy();
                stack.count = j;
                into.setStack(rand.nextInt(into.getSize()), stack);
                if(flag == 0)
                    continue;
            }

            for(int k = 0; k < j; ++k) {
                ItemStack single = range.piece.copy();
                single.count = 1;
                into.setStack(rand.nextInt(into.getSize()), single);
                if(flag != 0)
                    break;

                if(flag != 0)
                    break;
            }

            if(flag != 0)
                break;
        }
    }

    public static List concatWith(List right, WeightedPieceRange... left) {
        // Copies right first, so the caller's list is not modified; the extra entries follow in
        // argument order.
        ArrayList list = Lists.newArrayList(right);
        Collections.addAll(list, left);
        return list;
    }
}
