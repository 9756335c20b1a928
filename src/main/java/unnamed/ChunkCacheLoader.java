package unnamed;

import com.google.common.cache.CacheLoader;

class ChunkCacheLoader extends CacheLoader<BlockPos, LazyValueHolder> {
     private final World2 source;

    public ChunkCacheLoader(World2 source) {
        this.source = source;
    }

    public LazyValueHolder newLoader(BlockPos west) {
        return new LazyValueHolder(this.source, west);
    }

    @Override
    public LazyValueHolder load(BlockPos pos) {
        return newLoader(pos);
    }

    private static final String encodedText = "".intern();
}
