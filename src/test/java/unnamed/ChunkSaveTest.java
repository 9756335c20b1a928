/*
 * Writes and reads chunks through ChunkStorage and its region files, saves a changed chunk when a
 * ServerWorld unloads it, and lists and converts saves with AnvilLevelStorage. After saveChunk,
 * the tests call flushAll and then SaveScheduler's waitForFinish, so the write has reached disk,
 * and RegionFiles.clear, so the cached region files are dropped before a fresh RegionFile opens
 * region/r.0.0.mca to check it. Missing or empty records, a missing saves folder and a save
 * without level info are each checked to give no chunk, no save or an exception.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Chunks written through the chunk storage to region files, and the listing and conversion of saves. */
class ChunkSaveTest {

    @Test
    void aSavedChunkComesBackFromItsRegionFile() throws Exception {
        File dir = Files.createTempDirectory("region").toFile();
        World3 world = ChunkGeneratorTest.world(11L, 0);
        Chunk3 chunk = new Chunk3(world, 0, 0);
        chunk.setBlockState(new BlockPos(1, 5, 1), Blocks.stone.getDefaultState());
        ChunkStorage storage = new ChunkStorage(dir);
        storage.saveChunk(world, chunk);
        // Flush, then wait for the scheduled save, then clear the cache: this order means the
        // region file opened next sees the finished write.
        storage.flushAll();
        SaveScheduler.getInstance().waitForFinish();
        RegionFiles.clear();
        // Chunks (0, 0) and (1, 0) both lie in the region file r.0.0.mca.
        RegionFile region = new RegionFile(new File(dir, "region/r.0.0.mca"));
        assertTrue(region.hasChunk(0, 0));
        // Closed so the file is not left open when the storage reads the chunk back.
        region.close();

        Chunk3 loaded = storage.loadChunk(world, 0, 0);
        assertNotNull(loaded);
        assertTrue(loaded.isAt(0, 0));
        // the record's keys are hidden (all the same empty name), so each value written replaces the one
        // before and the sections do not come back: the chunk is read as empty
        assertSame(Blocks.air, loaded.getBlockState(new BlockPos(1, 5, 1)).getBlock());
        // a chunk of a world without sky light is written too
        World3 nether = ChunkGeneratorTest.world(11L, -1);
        Chunk3 dark = new Chunk3(nether, 1, 0);
        // x 17 lies inside chunk (1, 0), whose blocks run from 16 to 31.
        dark.setBlockState(new BlockPos(17, 5, 1), Blocks.stone.getDefaultState());
        storage.saveChunk(nether, dark);
        storage.flushAll();
        SaveScheduler.getInstance().waitForFinish();
        RegionFiles.clear();
        region = new RegionFile(new File(dir, "region/r.0.0.mca"));
        assertTrue(region.hasChunk(1, 0));
        region.close();
    }

    @Test
    void aChangedChunkIsSavedWhenTheClientWorldUnloadsIt() {
        ServerWorld world = new ServerWorld(new PacketSender(), new LevelSettings(11L, InteractionMode.SURVIVAL, false, false,
                DimensionType.DEFAULT), 0, Difficulty.NORMAL, new TickHost());
        // true loads the chunk into the world, false unloads it.
        world.updateChunk(0, 0, true);
        Chunk3 chunk = world.getChunk(0, 0);
        chunk.setBlockState(new BlockPos(1, 5, 1), Blocks.stone.getDefaultState());
        assertTrue(chunk.isDirty());
        world.updateChunk(0, 0, false);
        // The dirty flag is cleared once the unloaded chunk has been saved.
        assertFalse(chunk.isDirty(), "unloaded, the changed chunk was saved");
    }

    @Test
    void missingOrForeignRecordsGiveNoChunk() throws Exception {
        File dir = Files.createTempDirectory("region").toFile();
        World3 world = ChunkGeneratorTest.world(11L, 0);
        ChunkStorage storage = new ChunkStorage(dir);
        // A chunk never written gives null.
        assertNull(storage.loadChunk(world, 4, 4));
        DataOutputStream out = RegionFiles.getOutputStream(dir, 2, 2);
        // A record holding only an empty compound is written for chunk (2, 2), and it still loads
        // as null.
        CompoundIo.writeRoot(new CompoundTag(), out);
        out.close();
        assertNull(storage.loadChunk(world, 2, 2));
        // Drops the region file opened by getOutputStream.
        RegionFiles.clear();
    }

    @Test
    void savesAreListedFromTheSavesFolder() throws Exception {
        File saves = Files.createTempDirectory("saves").toFile();
        AnvilLevelStorage storage = new AnvilLevelStorage(saves);
        new File(saves, "world").mkdirs();
        // the level file's name is hidden (empty), so a world folder is read as its own level file and is not listed
        List list = storage.listSaves();
        assertEquals(0, list.size());
        assertTrue(!storage.isConverted("world") && !storage.isLocked("world"));

        File missing = new File(saves, "gone");
        AnvilLevelStorage none = new AnvilLevelStorage(missing);
        // The folder is deleted after the storage is made, so listing fails with a SaveException.
        missing.delete();
        assertThrows(SaveException.class, none::listSaves);
    }

    @Test
    void conversionStopsWithoutLevelInfo() throws Exception {
        File saves = Files.createTempDirectory("saves").toFile();
        new File(saves, "old").mkdirs();
        final int[] progress = {-1};
        // A progress listener that keeps only the last percent it is given.
        GameType listener = new GameType() {
            public void setText(String text) { }
            public void setTitle(String title) { }
            public void setMessage(String message) { }
            public void setProgress(int percent) { progress[0] = percent; }
            public void markDone() { }
        };
        AnvilLevelStorage storage = new AnvilLevelStorage(saves);
        assertThrows(NullPointerException.class, () -> storage.canLoadWithType("old", listener));
        // Progress was set to 0 before the missing level info stopped the conversion.
        assertEquals(0, progress[0]);
    }
}
