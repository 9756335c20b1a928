package unnamed;

import com.google.common.collect.Lists;

import java.util.List;

/** Stand-in for the base game's biome cache: 16x16 biome cells (Chunk) of a biome source, dropped after 30 s unused. */
public class BiomeCache {
    final ChunkSource world;
    private long lastCleanup;
    private final LongHashMap cells = new LongHashMap();
    private final List cellList = Lists.newArrayList();

    public BiomeCache(ChunkSource source) {
        this.world = source;
    }

    public Chunk getCell(int x, int z) {
        x >>= 4;
        z >>= 4;
        long key = PosKey.pack(x, z);
        Chunk cell = (Chunk) this.cells.get(key);
        if (cell == null) {
            cell = new Chunk(this, x, z);
            this.cells.put(key, cell);
            this.cellList.add(cell);
        }
        cell.lastUpdateTime = System.currentTimeMillis();
        return cell;
    }

    public Biome getBiome(int x, int z, Biome fallback) {
        Biome biome = this.getCell(x, z).getBlock(x, z);
        return biome == null ? fallback : biome;
    }

    public Biome[] getCachedBiomes(int x, int z) {
        return this.getCell(x, z).blocks;
    }

    public void cleanupCache() {
        long now = System.currentTimeMillis();
        if (now - this.lastCleanup > 7500L) {
            this.lastCleanup = now;
            for (int i = 0; i < this.cellList.size(); ++i) {
                Chunk cell = (Chunk) this.cellList.get(i);
                // A cell whose last use is later than now, as after the clock is set back, stays
                // here, unlike the base game, which drops it too.
                if (now - cell.lastUpdateTime > 30000L) {
                    this.cellList.remove(i--);
                    this.cells.remove(PosKey.pack(cell.chunkX, cell.chunkZ));
                }
            }
        }
    }
}
