/*
 * Runs the two carvers, CaveGenerator and CaveCarver, over a chunk primer filled solid from y 1 to
 * 127 and counts what is left. A given chunk may get no cave, so each test tries chunks x 0 to 31
 * at z 0 with a seed-3 overworld and stops at the first one carved.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Caves and ravines cut into a filled chunk. */
class CarverTest {

    /**
     * Fills y 1 to 127 of every column; count reads the same range, so y 0 and everything above
     * are never counted.
     */
    static ChunkPrimer filled(Config block) {
        ChunkPrimer primer = new ChunkPrimer();
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                for (int y = 1; y < 128; ++y) {
                    primer.setBlockState(x, y, z, block.getDefaultState());
                }
            }
        }
        return primer;
    }

    /**
     * Counts the cells in that range whose block is the given one, checked by identity.
     */
    static int count(ChunkPrimer primer, Config block) {
        int n = 0;
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                for (int y = 1; y < 128; ++y) {
                    n += primer.getBlockState(x, y, z).getBlock() == block ? 1 : 0;
                }
            }
        }
        return n;
    }

    @Test
    void ravinesCarveAirOutOfStone() {
        World3 world = ChunkGeneratorTest.world(3L, 0);
        int carved = 0;
        // The loop ends at the first chunk that has any air.
        for (int x = 0; x < 32 && carved == 0; ++x) {
            ChunkPrimer primer = filled(Blocks.stone);
            new CaveGenerator().generate(world.getChunkProvider(), world, x, 0, primer);
            carved = count(primer, Blocks.air);
        }
        assertTrue(carved > 0);
    }

    @Test
    void cavesTurnTheirGrassToDirt() {
        // the tunnels of this cave carver carve air out of stone and dirt, and replace grass, mycelium and podzol with dirt
        World3 world = ChunkGeneratorTest.world(3L, 0);
        int carved = 0;
        for (int x = 0; x < 32 && carved == 0; ++x) {
            ChunkPrimer primer = filled(Blocks.stone);
            new CaveCarver().generate(world.getChunkProvider(), world, x, 0, primer);
            carved = count(primer, Blocks.air);
        }
        assertTrue(carved > 0);
        int dirt = 0;
        int air = 0;
        // Air is summed over every attempt, so air == 0 means no grass was carved away in any
        // chunk tried, while some grass became dirt.
        for (int x = 0; x < 32 && dirt == 0; ++x) {
            ChunkPrimer primer = filled(Blocks.grass);
            new CaveCarver().generate(world.getChunkProvider(), world, x, 0, primer);
            dirt = count(primer, Blocks.dirt);
            air += count(primer, Blocks.air);
        }
        assertTrue(dirt > 0 && air == 0);
    }
}
