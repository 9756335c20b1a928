/*
 * Sets the light opacity of water and flowing water from the clear-water setting. It then walks a
 * grid of chunk coordinates in the world's chunk provider. For each loaded chunk that is not a
 * VoidDimension, it zeroes every stored sky-light nibble and calls generateSkylightMap. Either
 * argument may be null; that half of the work is then skipped.
 */
package unnamed;

public class ChunkResetUtil {
    public static void resetChunkLighting(GameSettings gameSettings, World2 world) {
        int flag = unnamed.Config.controlFlag;
        if(gameSettings != null) {
            // Opacity defaults to 3, and clearWater lowers it to 1.
            int level = 3;

            if(gameSettings.clearWater)
                level = 1;

            Blocks.WATER.setLightOpacity(level);
            Blocks.FLOWING_WATER.setLightOpacity(level);
        }

        if(world != null) {
            WorldView chunkProvider = world.getChunkProvider();

            if(chunkProvider != null) {
                // Covers chunk coordinates -512 through 511 on both axes, which is 1,048,576
                // isInBounds checks per call however few chunks are loaded.
                for(int i = -512; i < 512; ++i) {
                    for(int j = -512; j < 512; ++j) {
                        boolean exists = chunkProvider.isInBounds(i, j);

                        // A nonzero controlFlag ends the whole method at the first coordinate,
                        // before any chunk is touched.
                        if(flag != 0)
                            return;

                        if(exists) {
                            Chunk3 chunk = chunkProvider.getNodeAt(i, j);

                            if(chunk != null && !(chunk instanceof VoidDimension)) {
                                ChunkSection[] storages = chunk.getBlockStorageArray();

                                for(int k = 0; k < storages.length; ++k) {
                                    ChunkSection storage = storages[k];

                                    if(storage != null) {
                                        NibbleArray nibbleArray = storage.getSkyLight();

                                        if(nibbleArray != null) {
                                            byte[] bytes = nibbleArray.getData();

                                            // clear the stored sky light of this section
                                            for(int l = 0; l < bytes.length; ++l) {
                                                bytes[l] = 0;
                                            }
                                        }
                                    }
                                }

                                // Called once per chunk, only after every section of that chunk
                                // has been zeroed.
                                chunk.generateSkylightMap();
                            }
                        }
                    }
                }
            }
        }
    }
}
