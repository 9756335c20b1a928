package unnamed;

/**
 * Stand-in for the base game's 16x16x16 block section of a chunk: block states as state ids
 * (block id << 4 | metadata, 0 = air), sky and block light.
 */
public class ChunkSection {
    private final int yBase;
    /**
     * Only non-air blocks are counted here, while the base game's section also keeps a count of
     * blocks that tick randomly, which this stub never tracks.
     */
    private int blockCount;
    private char[] data = new char[4096];
    private NibbleArray blockLight = new NibbleArray();
    private NibbleArray skyLight;

    public ChunkSection(int yBase, boolean hasSkyLight) {
        this.yBase = yBase;
        this.skyLight = hasSkyLight ? new NibbleArray() : null;
    }

    static char stateToId(StateHolder state) {
        if (state == null || state.getBlock() == Blocks.air) {
            return 0;
        }
        Config block = state.getBlock();
        return (char) (Config.getIdFromBlock(block) << 4 | block.getMetaFromState(state) & 15);
    }

    static StateHolder idToState(char id) {
        Config block = id == 0 ? null : Config.getBlockById(id >> 4);
        return block == null ? Blocks.air.getDefaultState() : block.getStateFromMeta(id & 15);
    }

    public StateHolder get(int x, int y, int z) {
        return idToState(this.data[y << 8 | z << 4 | x]);
    }

    public void set(int x, int y, int z, StateHolder state) {
        int index = y << 8 | z << 4 | x;
        if (this.data[index] != 0) {
            --this.blockCount;
        }
        this.data[index] = stateToId(state);
        if (this.data[index] != 0) {
            ++this.blockCount;
        }
    }

    public boolean isEmpty() {
        return this.blockCount == 0;
    }

    public int getYLocation() {
        return this.yBase;
    }

    public char[] getBlockData() {
        return this.data;
    }

    public char[] getBlocks() {
        return this.data;
    }

    public void setBlockData(char[] data) {
        this.data = data;
    }

    public NibbleArray getSkyLight() {
        return this.skyLight;
    }

    public void setSkyLight(NibbleArray light) {
        this.skyLight = light;
    }

    public NibbleArray getBlockLight() {
        return this.blockLight;
    }

    public void setBlockLight(NibbleArray light) {
        this.blockLight = light;
    }

    public int getLight(LightType type, int x, int y, int z) {
        NibbleArray light = type == LightType.SKY ? this.skyLight : this.blockLight;
        return light == null ? 0 : light.get(x, y, z);
    }

    public void setLight(LightType type, int x, int y, int z, int value) {
        NibbleArray light = type == LightType.SKY ? this.skyLight : this.blockLight;
        if (light != null) {
            light.set(x, y, z, value);
        }
    }

    public void calculateCounts() {
        this.blockCount = 0;
        for (char c : this.data) {
            if (c != 0) {
                ++this.blockCount;
            }
        }
    }
}
