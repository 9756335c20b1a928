/*
 * Unit tests for two hash maps keyed by primitives, a set wrapper and a comparator. The two map
 * tests fill a map with thousands of keys, IntHashMap's including negative ones. They then check
 * that a key is replaced in place, that present and absent keys are looked up, and that keys are
 * removed, plus clear for IntHashMap. The last two tests each check one result.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class HashMapsTest {

    @Test
    void intHashMapPutGetRemoveAndGrowth() {
        IntHashMap map = new IntHashMap();
        // Keys are i * 7 for i from -50 to 4999. So -350 holds "v-50" and 700 holds "v100", while
        // 1 is not a multiple of 7 and has no entry.
        for (int i = -50; i < 5000; ++i) {
            map.put(i * 7, "v" + i);
        }
        map.put(14, "replaced");
        assertEquals("replaced", map.get(14));
        assertEquals("v-50", map.get(-350));
        assertEquals("v4999", map.get(4999 * 7));
        assertTrue(map.containsKey(0));
        assertNull(map.get(1));

        assertEquals("v100", map.remove(700));
        assertNull(map.get(700));
        assertFalse(map.containsKey(700));
        // A second remove of the same key returns null, and the neighbouring key 707 keeps its
        // value.
        assertNull(map.remove(700));
        assertEquals("v101", map.get(707));

        map.clear();
        assertNull(map.get(0));
    }

    @Test
    void longHashMapPutGetRemoveAndGrowth() {
        LongHashMap map = new LongHashMap();
        for (int i = 0; i < 10000; ++i) {
            // Each key is a packed BlockPos with y = i % 256, giving 10000 distinct keys.
            map.put(new BlockPos(i, i % 256, -i).toLong(), i);
        }
        assertEquals(10000, map.getSize());
        // Putting to a present key keeps the size at 10000, even when the new value has a
        // different type.
        map.put(new BlockPos(5, 5, -5).toLong(), "replaced");
        assertEquals(10000, map.getSize());
        assertEquals("replaced", map.get(new BlockPos(5, 5, -5).toLong()));
        assertEquals(9999, map.get(new BlockPos(9999, 9999 % 256, -9999).toLong()));
        assertNull(map.get(42L));

        assertEquals(77, map.remove(new BlockPos(77, 77, -77).toLong()));
        assertFalse(map.containsKey(new BlockPos(77, 77, -77).toLong()));
        assertTrue(map.containsKey(new BlockPos(78, 78, -78).toLong()));
        assertEquals(9999, map.getSize());
    }

    @Test
    void immutableSetStubHoldsTheItemsOfTheSetItIsMadeFrom() {
        java.util.Set<String> set = new java.util.HashSet<>(java.util.Arrays.asList("a", "b"));
        assertEquals(2, new ImmutableSetStub(set).size());
    }

    @Test
    void idComparatorOrdersPlayerEntriesByProfileId() {
        PlayerEntry later = new PlayerEntry(new com.mojang.authlib.GameProfile(new java.util.UUID(0L, 2L), "a"));
        PlayerEntry first = new PlayerEntry(new com.mojang.authlib.GameProfile(new java.util.UUID(0L, 1L), "b"));
        // The list holds UUID (0, 2) before (0, 1), and sorting with IdComparator must put the
        // lower id first.
        java.util.List entries = new java.util.ArrayList(java.util.Arrays.asList(later, first));
        java.util.Collections.sort(entries, new IdComparator());
        assertSame(first, entries.get(0));
    }
}
