package unnamed;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

/**
 * Stand-in for the base game's biome source: the biome-layer stack of a seed (1:4 grid for terrain, 1:1 for
 * blocks) with a biome cache, plus rainfall from the biomes. Callers name its queries in several ways.
 */
public class ChunkSource {
    private Layer genBiomes;
    private Layer biomeIndexLayer;
    private BiomeCache biomeCache;
    private final List spawnBiomes = Lists.newArrayList(Biome.forest, Biome.plains, Biome.taiga, Biome.taigaHills, Biome.forestHills, Biome.jungle, Biome.jungleHills);

    protected ChunkSource() {
        this.biomeCache = new BiomeCache(this);
    }

    public ChunkSource(long seed, DimensionType type, String options) {
        this();
        // The terrain type and generator options are ignored, and the stack is built from the seed
        // alone, while the base game also builds its layers from the type and options.
        Layer[] stack = Layer.createStack(seed);
        this.genBiomes = stack[0];
        this.biomeIndexLayer = stack[1];
    }

    public ChunkSource(World2 world) {
        this(world.getSeed(), world.getWorldInfo().getTerrainType(), world.getWorldInfo().getGeneratorOptions());
    }

    public List getSpawnBiomes() {
        return this.spawnBiomes;
    }

    public Biome getBlock(BlockPos pos) {
        return this.biomeCache.getBiome(pos.getX(), pos.getZ(), Biome.plains);
    }

    public Biome getBiome(BlockPos pos) {
        return this.getBlock(pos);
    }

    /** Rainfall per column, from the biomes at block scale. */
    public float[] getFloats(float[] array, int x, int z, int width, int depth) {
        IntArrays.resetIntCache();
        if (array == null || array.length < width * depth) {
            array = new float[width * depth];
        }
        int[] ids = this.biomeIndexLayer.getInts(x, z, width, depth);
        for (int i = 0; i < width * depth; ++i) {
            float rain = Biome.getBiome(ids[i], Biome.plains).rainfall;
            array[i] = rain > 1.0F ? 1.0F : rain;
        }
        return array;
    }

    public float[] fillBrightness(float[] array, int x, int z, int width, int depth) {
        return this.getFloats(array, x, z, width, depth);
    }

    /** Biomes at 1:4 scale for the terrain noise. */
    public Biome[] getBlocks(Biome[] array, int x, int z, int width, int depth) {
        IntArrays.resetIntCache();
        if (array == null || array.length < width * depth) {
            array = new Biome[width * depth];
        }
        int[] ids = this.genBiomes.getInts(x, z, width, depth);
        for (int i = 0; i < width * depth; ++i) {
            array[i] = Biome.getBiome(ids[i], Biome.plains);
        }
        return array;
    }

    public Biome[] getBiomesForGeneration(Biome[] array, int x, int z, int width, int depth) {
        return this.getBlocks(array, x, z, width, depth);
    }

    public Biome[] getBlocksCopy(Biome[] array, int x, int z, int width, int depth) {
        return this.getBlocksWithFlag(array, x, z, width, depth, true);
    }

    public Biome[] getBiomes(Biome[] array, int x, int z, int width, int depth) {
        return this.getBlocksCopy(array, x, z, width, depth);
    }

    /** Biomes at block scale; a whole aligned chunk may come from the cache. */
    public Biome[] getBlocksWithFlag(Biome[] array, int x, int z, int width, int depth, boolean useCache) {
        IntArrays.resetIntCache();
        if (array == null || array.length < width * depth) {
            array = new Biome[width * depth];
        }
        if (useCache && width == 16 && depth == 16 && (x & 15) == 0 && (z & 15) == 0) {
            System.arraycopy(this.biomeCache.getCachedBiomes(x, z), 0, array, 0, width * depth);
            return array;
        }
        int[] ids = this.biomeIndexLayer.getInts(x, z, width, depth);
        for (int i = 0; i < width * depth; ++i) {
            array[i] = Biome.getBiome(ids[i], Biome.plains);
        }
        return array;
    }

    public Biome[] fillBiomes(Biome[] array, int x, int z, int width, int depth, boolean useCache) {
        return this.getBlocksWithFlag(array, x, z, width, depth, useCache);
    }

    /** True when every biome of the 1:4 area around x,z is in the list. */
    public boolean canSpawnAt(int x, int z, int radius, List allowed) {
        IntArrays.resetIntCache();
        int minX = x - radius >> 2;
        int minZ = z - radius >> 2;
        int width = (x + radius >> 2) - minX + 1;
        int depth = (z + radius >> 2) - minZ + 1;
        int[] ids = this.genBiomes.getInts(minX, minZ, width, depth);
        for (int i = 0; i < width * depth; ++i) {
            if (!allowed.contains(Biome.getBiome(ids[i]))) {
                return false;
            }
        }
        return true;
    }

    /** A random position in the area whose biome is in the list, or null. */
    public BlockPos findSpawnPosition(int x, int z, int radius, List allowed, Random random) {
        IntArrays.resetIntCache();
        int minX = x - radius >> 2;
        int minZ = z - radius >> 2;
        int width = (x + radius >> 2) - minX + 1;
        int depth = (z + radius >> 2) - minZ + 1;
        int[] ids = this.genBiomes.getInts(minX, minZ, width, depth);
        BlockPos found = null;
        int count = 0;
        for (int i = 0; i < width * depth; ++i) {
            if (allowed.contains(Biome.getBiome(ids[i])) && (found == null || random.nextInt(count + 1) == 0)) {
                found = new BlockPos(minX + i % width << 2, 0, minZ + i / width << 2);
                ++count;
            }
        }
        return found;
    }

    public void cleanupCache() {
        this.biomeCache.cleanupCache();
    }
}
