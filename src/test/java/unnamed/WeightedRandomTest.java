/*
 * Tests weighted picking. The total weight is the sum over all items. A seeded run of 8000 picks
 * chooses weight 3 about three times in four and never chooses weight 0. A direct lookup maps a
 * value from 0 to total minus 1 onto the item whose share contains it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.jupiter.api.Test;

class WeightedRandomTest {

    @Test
    void picksInProportionToWeights() {
        WeightedItem light = new WeightedItem(1);
        WeightedItem heavy = new WeightedItem(3);
        WeightedItem never = new WeightedItem(0);
        List<WeightedItem> items = Arrays.asList(light, never, heavy);
        assertEquals(4, WeightedRandom.totalWeight(items));

        Random random = new Random(7);
        int heavyCount = 0;
        for (int i = 0; i < 8000; ++i) {
            WeightedItem picked = WeightedRandom.pickWeighted(random, items);
            assertNotSame(never, picked);
            if (picked == heavy) {
                ++heavyCount;
            }
        }
        // Weight 3 out of a total of 4 predicts 6000 of 8000, with 200 either way allowed.
        assertEquals(6000, heavyCount, 200);

        // the walk subtracts weights in order: values 0 fall on the first item, 1..3 on the heavy one
        assertSame(light, WeightedRandom.getWeightedEntry(items, 0));
        assertSame(heavy, WeightedRandom.getWeightedEntry(items, 1));
        // 4 equals the total weight, past the last item's share, so no entry is found.
        assertNull(WeightedRandom.getWeightedEntry(items, 4));
        // An empty list has no weight to pick from and is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> WeightedRandom.pickWeighted(random, Collections.emptyList()));
    }
}
