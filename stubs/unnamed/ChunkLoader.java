package unnamed;

import java.io.IOException;

/** Stand-in for the base game's chunk loader: reads and writes the chunks of one dimension. */
public interface ChunkLoader {
    Chunk3 loadChunk(World2 world, int x, int z) throws IOException;

    void saveChunk(World2 world, Chunk3 chunk) throws ResourceException, IOException;

    void onChunkLoaded(World2 world, Chunk3 chunk) throws IOException;

    void flush();

    void flushAll();
}
