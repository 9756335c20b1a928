/*
 * Checks that the chunk generators fill chunks determined by the seed: the same seed gives the
 * same state ids and another seed different ones, for the overworld (dimension 0), the end islands
 * (1) and the cave world (-1). It also checks a debug grid that ignores the seed and that
 * populating a cold chunk freezes surface water. The helpers world and blocks are shared with
 * other tests, which build worlds and compare chunks with them.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

/** The chunk generators fill a chunk from the world seed. */
class ChunkGeneratorTest {

    static World3 world(long seed, int dimension) {
        LevelSettings settings = new LevelSettings(seed, InteractionMode.SURVIVAL, false, false, DimensionType.DEFAULT);
        return new World3(new PlayerDataFile(), new LevelInfo(settings, "world"), dimension, new TickHost());
    }

    /** The state ids of every section, bottom to top. */
    static char[] blocks(Chunk3 chunk) {
        // 16 sections of 16 × 16 × 16 = 4096 ids each; null sections stay zero.
        char[] all = new char[16 * 4096];
        ChunkSection[] sections = chunk.getSections();
        for (int i = 0; i < sections.length; ++i) {
            if (sections[i] != null) {
                System.arraycopy(sections[i].getBlockData(), 0, all, i * 4096, 4096);
            }
        }
        return all;
    }

    @Test
    void overworldChunksFollowTheSeed() {
        World3 world = world(42L, 0);
        Chunk3 chunk = world.getChunk(0, 0);
        char[] first = blocks(chunk);
        assertArrayEquals(first, blocks(world(42L, 0).getChunk(0, 0)));
        assertFalse(Arrays.equals(first, blocks(world(43L, 0).getChunk(0, 0))));
        assertSame(Blocks.bedrock, chunk.getBlockState(new BlockPos(3, 0, 3)).getBlock());
        // The column's height is above 40, so it is not flat or empty.
        assertTrue(chunk.getHeight(new BlockPos(3, 0, 3)) > 40);
    }

    @Test
    void populatingAColdChunkFreezesTheWaterOnItsSurface() {
        LevelSettings settings = new LevelSettings(42L, InteractionMode.SURVIVAL, false, false, DimensionType.DEFAULT);
        // Every position reports ice plains, so every column is cold.
        World3 world = new World3(new PlayerDataFile(), new LevelInfo(settings, "world"), 0, new TickHost()) {
            @Override
            public Biome getBiome(BlockPos pos) {
                return Biome.icePlains;
            }
        };
        // The 3 × 3 chunks around the origin are loaded first, so the area from 8 to 23 lies
        // wholly in loaded chunks.
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) world.getChunk(x, z);
        for (int x = 8; x < 24; x++) for (int z = 8; z < 24; z++)
            world.setBlockState(world.getTopPosition(new BlockPos(x, 0, z)), Blocks.WATER.getDefaultState(), 2);
        // Populates chunk (0, 0); the chunk argument is null here.
        new NoiseChunkGenerator(world, 42L, false, "").copyTo(null, 0, 0);
        int ice = 0;
        for (int x = 8; x < 24; x++) for (int z = 8; z < 24; z++)
            if (world.getBlockState(world.getTopPosition(new BlockPos(x, 0, z)).down()).getBlock() == Blocks.ICE) ice++;
        // More than half of the 256 watered columns must have turned to ice; the count is the
        // failure message.
        assertTrue(ice > 128, "" + ice);
    }

    @Test
    void endIslandChunksFollowTheSeed() {
        char[] first = blocks(world(42L, 1).getChunk(0, 0));
        assertArrayEquals(first, blocks(world(42L, 1).getChunk(0, 0)));
        assertFalse(Arrays.equals(first, blocks(world(7L, 1).getChunk(0, 0))));
        boolean endStone = false;
        // Zero ids are skipped, so only real states are looked up.
        for (char c : first) {
            endStone |= c != 0 && ChunkSection.idToState(c).getBlock() == Blocks.endStone;
        }
        assertTrue(endStone);
    }

    @Test
    void caveWorldChunksFollowTheSeed() {
        // Bedrock lies at both y 0 and y 127.
        Chunk3 chunk = world(42L, -1).getChunk(0, 0);
        char[] first = blocks(chunk);
        assertArrayEquals(first, blocks(world(42L, -1).getChunk(0, 0)));
        assertFalse(Arrays.equals(first, blocks(world(43L, -1).getChunk(0, 0))));
        assertSame(Blocks.bedrock, chunk.getBlockState(new BlockPos(3, 0, 3)).getBlock()); // bedrock floor and roof
        assertSame(Blocks.bedrock, chunk.getBlockState(new BlockPos(3, 127, 3)).getBlock());
    }

    @Test
    void debugGridIsTheSameForEverySeed() {
        assertSame(Blocks.STONE, Config.getBlockById(1)); // the blocks are registered first, as at the game's start
        Chunk3 chunk = new NetherChunkProvider(world(1L, 0)).getNodeAt(0, 0);
        assertArrayEquals(blocks(chunk), blocks(new NetherChunkProvider(world(99L, 0)).getNodeAt(0, 0)));
        // Every seed gives a barrier at y 60 under the grid.
        assertSame(Blocks.barrier, chunk.getBlockState(new BlockPos(5, 60, 5)).getBlock());
        // the states stand on the odd positive coordinates of the grid at height 70, air between them
        assertSame(NetherChunkProvider.getPieceAt(3, 5).getBlock(), chunk.getBlockState(new BlockPos(3, 70, 5)).getBlock());
        assertSame(Blocks.air, chunk.getBlockState(new BlockPos(2, 70, 5)).getBlock());
    }
}
