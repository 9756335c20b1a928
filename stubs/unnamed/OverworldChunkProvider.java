package unnamed;

import java.util.List;

/** Stand-in for the base game's flat-world chunk generator: every chunk is the layers of the world's options. */
public class OverworldChunkProvider implements WorldView {
    private final World2 world;
    private final StateHolder[] states = new StateHolder[256];

    /**
     * The seed and the structures flag are unused here; the base game uses them to set up the
     * structures the options name.
     */
    public OverworldChunkProvider(World2 world, long seed, boolean structures, String options) {
        this.world = world;
        for (Option option : ParsedConfig.parse(options).getLayers()) {
            for (int y = option.minY; y < option.minY + option.count && y < 256; ++y) {
                this.states[y] = option.state;
            }
        }
    }

    @Override
    public Chunk3 getNodeAt(int x, int z) {
        ChunkPrimer primer = new ChunkPrimer();
        for (int y = 0; y < this.states.length; ++y) {
            if (this.states[y] != null) {
                for (int bx = 0; bx < 16; ++bx) {
                    for (int bz = 0; bz < 16; ++bz) {
                        primer.setBlockState(bx, y, bz, this.states[y]);
                    }
                }
            }
        }
        Chunk3 chunk = new Chunk3(this.world, primer, x, z);
        Biome[] biomes = this.world.getBiomeProvider().getBiomes(null, x * 16, z * 16, 16, 16);
        byte[] ids = chunk.getBiomes();
        for (int i = 0; i < ids.length; ++i) {
            ids[i] = (byte) biomes[i].id;
        }
        chunk.tick();
        return chunk;
    }

    @Override
    public Chunk3 getNodeFor(BlockPos pos) {
        return this.getNodeAt(pos.getX() >> 4, pos.getZ() >> 4);
    }

    @Override
    public boolean isInBounds(int x, int z) {
        return true;
    }

    /**
     * Empty here; the base game's populate step adds lakes, dungeons and biome decoration when the
     * options ask for them.
     */
    @Override
    public void copyTo(WorldView target, int x, int z) {
    }

    @Override
    public boolean canPlaceAt(WorldView target, Chunk3 node, int x, int z) {
        return false;
    }

    @Override
    public boolean applyChange(boolean all, GameType type) {
        return true;
    }

    @Override
    public boolean isFinished() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public String getStatusText() {
        return "FlatLevelSource";
    }

    @Override
    public List collectMatches(CreatureType type, BlockPos pos) {
        return this.world.getBiome(pos).getSpawnableList(type);
    }

    @Override
    public BlockPos lookupEntry(World2 world, String name, BlockPos pos) {
        return null;
    }

    @Override
    public int getSize() {
        return 0;
    }

    @Override
    public void placeNode(Chunk3 node, int x, int z) {
    }

    @Override
    public void reset() {
    }
}
