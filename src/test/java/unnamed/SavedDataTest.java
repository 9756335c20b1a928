/*
 * Checks FileDataCache over a world made in a fresh temp directory, with Counter as its data. Only
 * entries marked enabled are written by saveAll, which clears the mark, and a new cache over the
 * same world reads them back with getOrLoad. The cache's nextId counters are also kept in the
 * world, so they carry on across caches.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;

/** Saved data of a world: entries written to the world's data folder and read back by a new cache. */
class SavedDataTest {

    /** A piece of saved data holding one number. */
    public static class Counter extends Tile {
        /**
         * The single number that Counter writes and reads under the key "value".
         */
        int value;

        public Counter(String name) {
            super(name);
        }

        @Override
        public void onPress(CompoundTag tag) {
            this.value = tag.getInt("value");
        }

        @Override
        public void onRelease(CompoundTag tag) {
            tag.putInt("value", this.value);
        }
    }

    private static PlayerDataFile world() throws Exception {
        // Every call makes a new temp directory, so no test sees another test's files.
        return new PlayerDataFile(Files.createTempDirectory("saves").toFile(), "world", false);
    }

    @Test
    void changedDataIsWrittenAndReadBack() throws Exception {
        PlayerDataFile world = world();
        FileDataCache cache = new FileDataCache(world);
        Counter counter = new Counter("villages");
        counter.value = 17;
        // The enabled flag marks the entry as changed; without it saveAll would skip the entry, as
        // the next test shows.
        counter.setEnabled(true);
        cache.put("villages", counter);
        cache.saveAll();
        assertFalse(counter.isEnabled());

        Counter loaded = (Counter) new FileDataCache(world).getOrLoad(Counter.class, "villages");
        assertEquals(17, loaded.value);
        // The first cache still returns the instance it holds, not a newly read copy.
        assertSame(counter, cache.getOrLoad(Counter.class, "villages"));
    }

    @Test
    void unchangedDataIsNotWritten() throws Exception {
        PlayerDataFile world = world();
        FileDataCache cache = new FileDataCache(world);
        cache.put("maps", new Counter("maps"));
        cache.saveAll();
        // The entry was never marked, so no data/maps.dat is written and a new cache finds
        // nothing.
        assertFalse(new File(world.getWorldDirectory(), "data/maps.dat").exists());
        assertNull(new FileDataCache(world).getOrLoad(Counter.class, "maps"));
    }

    @Test
    void idCountersGoOnAcrossCaches() throws Exception {
        PlayerDataFile world = world();
        FileDataCache cache = new FileDataCache(world);
        assertEquals(0, cache.nextId("map"));
        assertEquals(1, cache.nextId("map"));
        assertEquals(0, cache.nextId("book"));
        // A new cache goes on at 2 for "map" while "book" counts from 0 on its own, so each key
        // keeps a separate counter saved in the world.
        assertEquals(2, new FileDataCache(world).nextId("map"));
    }
}
