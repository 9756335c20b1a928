package unnamed;

/** Stand-in for the base game's converter from the old chunk format (one 128-high array) to sections. */
public class ChunkConverter {
    public static OldChunk load(CompoundTag tag) {
        OldChunk chunk = new OldChunk(tag.getInt("xPos"), tag.getInt("zPos"));
        chunk.blocks = tag.getByteArray("Blocks");
        chunk.data = new NibbleArray(tag.getByteArray("Data"));
        chunk.skyLight = new NibbleArray(tag.getByteArray("SkyLight"));
        chunk.blockLight = new NibbleArray(tag.getByteArray("BlockLight"));
        chunk.heightmap = tag.getByteArray("HeightMap");
        chunk.terrainPopulated = tag.getBoolean("TerrainPopulated");
        chunk.entities = tag.getList("Entities", 10);
        chunk.tileEntities = tag.getList("TileEntities", 10);
        // The base game reads TileTicks only when the tag holds that list and leaves the field
        // null otherwise, while this stub always reads it.
        chunk.tileTicks = tag.getList("TileTicks", 10);
        chunk.lastUpdated = tag.getLong("LastUpdate");
        return chunk;
    }

    /** Writes the chunk in the section format, with biomes from the biome source. */
    public static void convert(OldChunk chunk, CompoundTag tag, ChunkSource biomes) {
        tag.putInt("xPos", chunk.x);
        tag.putInt("zPos", chunk.z);
        tag.putLong("LastUpdate", chunk.lastUpdated);
        int[] heights = new int[chunk.heightmap.length];
        for (int i = 0; i < heights.length; ++i) {
            heights[i] = chunk.heightmap[i];
        }
        tag.putIntArray("HeightMap", heights);
        tag.putBoolean("TerrainPopulated", chunk.terrainPopulated);
        NbtList sections = new NbtList();
        for (int s = 0; s < 8; ++s) {
            boolean empty = true;
            for (int x = 0; x < 16 && empty; ++x) {
                for (int y = 0; y < 16 && empty; ++y) {
                    for (int z = 0; z < 16 && empty; ++z) {
                        empty = chunk.blocks[x << 11 | z << 7 | y + (s << 4)] == 0;
                    }
                }
            }
            if (empty) {
                continue;
            }
            byte[] blocks = new byte[4096];
            NibbleArray data = new NibbleArray();
            NibbleArray sky = new NibbleArray();
            NibbleArray light = new NibbleArray();
            for (int x = 0; x < 16; ++x) {
                for (int y = 0; y < 16; ++y) {
                    for (int z = 0; z < 16; ++z) {
                        int old = x << 11 | z << 7 | y + (s << 4);
                        blocks[y << 8 | z << 4 | x] = (byte) (chunk.blocks[old] & 255);
                        data.set(x, y, z, oldNibble(chunk.data, old));
                        sky.set(x, y, z, oldNibble(chunk.skyLight, old));
                        light.set(x, y, z, oldNibble(chunk.blockLight, old));
                    }
                }
            }
            CompoundTag section = new CompoundTag();
            section.putByte("Y", (byte) s);
            section.putByteArray("Blocks", blocks);
            section.putByteArray("Data", data.getData());
            section.putByteArray("SkyLight", sky.getData());
            section.putByteArray("BlockLight", light.getData());
            sections.add(section);
        }
        tag.put("Sections", sections);
        byte[] ids = new byte[256];
        for (int x = 0; x < 16; ++x) {
            for (int z = 0; z < 16; ++z) {
                ids[z << 4 | x] = (byte) (biomes.getBlock(new BlockPos(chunk.x << 4 | x, 0, chunk.z << 4 | z)).id & 255);
            }
        }
        tag.putByteArray("Biomes", ids);
        tag.put("Entities", chunk.entities);
        tag.put("TileEntities", chunk.tileEntities);
        if (chunk.tileTicks != null) {
            tag.put("TileTicks", chunk.tileTicks);
        }
    }

    private static int oldNibble(NibbleArray array, int index) {
        byte b = array.getData()[index >> 1];
        return (index & 1) == 0 ? b & 15 : b >> 4 & 15;
    }
}
