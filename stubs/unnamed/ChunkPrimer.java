package unnamed;

/** Stand-in for the base game's generation buffer: the block states of one 16x256x16 chunk while it is generated. */
public class ChunkPrimer {
    private final StateHolder[] states = new StateHolder[65536];

    public StateHolder getBlockState(int x, int y, int z) {
        StateHolder state = this.states[x << 12 | z << 8 | y];
        return state != null ? state : Blocks.air.getDefaultState();
    }

    public void setBlockState(int x, int y, int z, StateHolder state) {
        this.states[x << 12 | z << 8 | y] = state;
    }
}
