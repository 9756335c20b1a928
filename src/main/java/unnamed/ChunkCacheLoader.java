/*
 * Guava CacheLoader that, on a cache miss for a BlockPos, builds a LazyValueHolder bound to the
 * shared World2 source and that position.
 */
package unnamed;

import com.google.common.cache.CacheLoader;

class ChunkCacheLoader extends CacheLoader<BlockPos, LazyValueHolder> {
     private final World2 source;

    public ChunkCacheLoader(World2 source) {
        this.source = source;
    }

    public LazyValueHolder newLoader(BlockPos pos) {
        return new LazyValueHolder(this.source, pos);
    }

    /**
     * Each miss creates a fresh holder through newLoader.
     */
    @Override
    public LazyValueHolder load(BlockPos pos) {
        return newLoader(pos);
    }

    private static final String encodedText = "".intern();
}
