/*
 * Checks the seeded biome-layer stack end to end through ChunkSource, then runs single layers over
 * a fixed parent so each layer rule can be seen alone. Grid is that parent: it returns the same
 * centre-and-neighbours pattern for any area, so a layer's output depends only on its own seed and
 * rules. Layers that draw random numbers get a world seed through initWorldGenSeed before getInts.
 * Where the outcome is random per cell, the test repeats over x or over seeds and checks the set
 * of values seen.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The biome-layer stack of a seed and the rules of the project's layers. */
class BiomeLayerTest {

    /** A parent that gives the same grid around any area: the center cell and its neighbours. */
    static class Grid extends Layer {
        /**
         * Value written to the middle cell of every requested area.
         */
        private final int center;
        /**
         * Value written to every other cell of the area.
         */
        private final int around;

        Grid(int center, int around) {
            super(0L);
            this.center = center;
            this.around = around;
        }

        @Override
        public int[] getInts(int x, int z, int width, int depth) {
            // Every cell of the array from getIntCache is overwritten below, so nothing left from
            // an earlier use of the cache shows through.
            int[] out = IntArrays.getIntCache(width * depth);
            for (int i = 0; i < width * depth; ++i) {
                // The x and z arguments are ignored, and only the middle cell gets center: for a 3
                // by 3 request only i = 4 (column 1, row 1) matches, and for 1 by 1 the single
                // cell 0 does.
                out[i] = i % width == width / 2 && i / width == depth / 2 ? this.center : this.around;
            }
            return out;
        }
    }

    /**
     * Builds a 128 by 128 biome grid from x and z of -64 and keeps only the ids, so two seeds can
     * be compared with Arrays.equals.
     */
    static int[] ids(long seed) {
        Biome[] biomes = new ChunkSource(seed, DimensionType.DEFAULT, "").getBlocks(null, -64, -64, 128, 128);
        int[] ids = new int[biomes.length];
        for (int i = 0; i < ids.length; ++i) {
            ids[i] = biomes[i].id;
        }
        return ids;
    }

    @Test
    void theStackGivesAGridPerSeed() {
        int[] grid = ids(5L);
        assertArrayEquals(grid, ids(5L));
        // One step in the seed must change the grid somewhere.
        assertFalse(Arrays.equals(grid, ids(6L)));
        Set<Integer> seen = new HashSet<Integer>();
        for (int id : grid) {
            seen.add(id);
        }
        // The grid needs ocean plus more than three distinct ids, so a stack that yields a single
        // biome fails here.
        assertTrue(seen.contains(Biome.ocean.id) && seen.size() > 3);
        // getBiomes returns one entry per column: 16 by 16 gives 256.
        assertEquals(16 * 16, new ChunkSource(5L, DimensionType.DEFAULT, "").getBiomes(null, 0, 0, 16, 16).length);
    }

    @Test
    void riversRunWhereNeighboursDiffer() {
        // A uniform parent yields -1, and a parent whose centre differs from its neighbours yields
        // the river id.
        int[] same = new EdgeMaskFilter(1L, new Grid(2, 2)).getInts(0, 0, 1, 1);
        int[] differ = new EdgeMaskFilter(1L, new Grid(2, 5)).getInts(0, 0, 1, 1);
        assertEquals(-1, same[0]);
        assertEquals(Biome.river.id, differ[0]);
    }

    @Test
    void edgesSeparateDesertFromIce() {
        Layer edge = new TerrainSmoother(1L, new Grid(Biome.desert.id, Biome.icePlains.id));
        // initWorldGenSeed comes before getInts, so the result is the same on every run.
        edge.initWorldGenSeed(1L);
        assertEquals(Biome.extremeHillsPlus.id, edge.getInts(0, 0, 1, 1)[0]);
        Layer plain = new TerrainSmoother(1L, new Grid(Biome.desert.id, Biome.desert.id));
        plain.initWorldGenSeed(1L);
        assertEquals(Biome.desert.id, plain.getInts(0, 0, 1, 1)[0]);
    }

    @Test
    void zoomKeepsTheParentBiomes() {
        Layer zoom = new VoronoiNoiseMap(10L, new Grid(Biome.forest.id, Biome.plains.id));
        zoom.initWorldGenSeed(3L);
        int[] out = zoom.getInts(0, 0, 8, 8);
        // Zooming may only copy parent values: each of the 64 cells must be forest or plains.
        for (int i = 0; i < 64; ++i) {
            assertTrue(out[i] == Biome.forest.id || out[i] == Biome.plains.id);
        }
    }

    @Test
    void landNextToOceanMayTurnToOcean() {
        Layer islands = new IslandLayer(1L, new Grid(1, 0));
        islands.initWorldGenSeed(1L);
        Set<Integer> seen = new HashSet<Integer>();
        // Land (1) ringed by ocean (0) is sampled at 64 single cells along x, and both outcomes
        // must occur among them.
        for (int x = 0; x < 64; ++x) {
            seen.add(islands.getInts(x, 0, 1, 1)[0]);
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(0, 1)), seen);
    }
    @Test
    void hillsRiseInsideABiomeOnly() {
        // Both parents are uniform, so the only change allowed over a 16 by 16 area is forest
        // turning into forest hills.
        Layer hills = new EdgeSmoothLayer(1000L, new Grid(Biome.FOREST.id, Biome.FOREST.id), new Grid(0, 0));
        hills.initWorldGenSeed(5L);
        Set<Integer> seen = new HashSet<Integer>();
        for (int id : hills.getInts(0, 0, 16, 16)) {
            seen.add(id);
        }
        assertEquals(new HashSet<Integer>(Arrays.asList(Biome.FOREST.id, Biome.FOREST_HILLS.id)), seen);
        // Twenty layer seeds are tried, and a desert centre bordered by ocean must stay desert
        // under every one of them.
        for (long seed = 0L; seed < 20L; ++seed) {
            assertEquals(Biome.DESERT.id, new EdgeSmoothLayer(seed, new Grid(Biome.DESERT.id, Biome.OCEAN.id), new Grid(0, 0)).getInts(0, 0, 1, 1)[0]);
        }
    }
}
