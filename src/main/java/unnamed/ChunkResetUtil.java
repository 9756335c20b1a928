package unnamed;

public class ChunkResetUtil {
    public static void resetChunkLighting(GameSettings gameSettings, World2 world) {
        int flag = unnamed.Config.controlFlag;
        if(gameSettings != null) {
            int level = 3;

            if(gameSettings.clearWater)
                level = 1;

            LightOpacity.set(Blocks.WATER, level);
            LightOpacity.set(Blocks.FLOWING_WATER, level);
        }

        if(world != null) {
            WorldView chunkProvider = world.getChunkProvider();

            if(chunkProvider != null) {
                for(int i = -512; i < 512; ++i) {
                    for(int j = -512; j < 512; ++j) {
                        boolean exists = chunkProvider.chunkExists(i, j);

                        if(flag != 0)
                            return;

                        if(exists) {
                            Chunk3 chunk = chunkProvider.provideChunk(i, j);

                            if(chunk != null && !(chunk instanceof VoidDimension)) {
                                ChunkSection[] storages = chunk.getBlockStorageArray();

                                for(int k = 0; k < storages.length; ++k) {
                                    ChunkSection storage = storages[k];

                                    if(storage != null) {
                                        NibbleArray nibbleArray = storage.getSkylightArray();

                                        if(nibbleArray != null) {
                                            byte[] bytes = nibbleArray.getData();

                                            // clear the stored sky light of this section
                                            for(int l = 0; l < bytes.length; ++l) {
                                                bytes[l] = 0;
                                            }
                                        }
                                    }
                                }

                                chunk.generateSkylightMap();
                            }
                        }
                    }
                }
            }
        }
    }
}
