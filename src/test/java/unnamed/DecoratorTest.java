/*
 * Checks the biome decorator on worlds made by world(seed, dimension). count sums the matching
 * blocks in a 32 by 32 column, so the first test can compare counts before and after one
 * decoration. The other tests decorate a chunk with no ground under it and check that a nested
 * call to decorate throws.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;
import org.junit.jupiter.api.Test;

/** The biome decorator populates a generated chunk: ores under ground, plants and trees on it. */
class DecoratorTest {
    /**
     * Scans x and z from the corner to 31 past it and y from 1 to 127: 32 x 127 x 32 positions.
     */
    private static int count(World2 world, int x0, int z0, Config block) {
        int n = 0;
        for (int x = x0; x < x0 + 32; x++) for (int y = 1; y < 128; y++) for (int z = z0; z < z0 + 32; z++)
            if (world.getBlockState(new BlockPos(x, y, z)).getBlock() == block) n++;
        return n;
    }

    private static World3 world(long seed, int dimension) {
        return new World3(new PlayerDataFile(), new LevelInfo(new LevelSettings(seed, InteractionMode.SURVIVAL, false, false, DimensionType.DEFAULT), ""), dimension, new TickHost());
    }

    @Test
    void decoratorPopulatesAChunk() {
        World3 world = world(42L, 0);
        // Loads chunks 0 to 2 on each axis, which generates blocks 0 to 47 and so covers both the
        // counted range and the area decorated from block 16.
        for (int x = 0; x < 3; x++) for (int z = 0; z < 3; z++) world.getChunk(x, z);
        Config[] kinds = {Blocks.DIAMOND_ORE, Blocks.LAPIS_ORE, Blocks.EMERALD_ORE, Blocks.QUARTZ_ORE, Blocks.GRAVEL, Blocks.DIRT};
        int[] before = new int[kinds.length];
        for (int i = 0; i < kinds.length; i++) before[i] = count(world, 8, 8, kinds[i]);
        new WorldDecorator().decorate(world, new Random(3), Biome.forest, new BlockPos(16, 0, 16));
        // Every kind, from the ores underground to the dirt and gravel patches, must have grown in
        // number.
        for (int i = 0; i < kinds.length; i++) assertTrue(count(world, 8, 8, kinds[i]) > before[i], kinds[i].toString());
    }

    @Test
    void aChunkOverTheVoidIsDecoratedToo() {
        World3 end = world(1L, 1);
        BlockPos far = new BlockPos(4096, 0, 4096);
        assertEquals(0, end.getTopPosition(far.add(8, 0, 8)).getY(), "nothing stands there");
        WorldDecorator decorator = new WorldDecorator();
        // The test passes if decoration over the empty column finishes without throwing.
        decorator.decorate(end, new Random(1), end.getBiome(far), far);
    }

    @Test
    void decoratorRefusesToRunInsideItself() {
        // The override calls decorate again from inside decorateChunk; the outer call has to throw
        // RuntimeException rather than recurse.
        WorldDecorator decorator = new WorldDecorator() {
            @Override
            protected void decorateChunk(Biome biome) {
                this.decorate(this.world, this.random, biome, this.posSource);
            }
        };
        assertThrows(RuntimeException.class, () -> decorator.decorate(world(1L, 0), new Random(1), Biome.plains, BlockPos.ORIGIN));
    }
}
