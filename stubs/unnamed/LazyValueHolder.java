package unnamed;

/** Stand-in for the base game's cached block state at a position (block-pattern matching). */
public class LazyValueHolder {
    private final World2 world;
    private final BlockPos pos;
    private StateHolder state;

    public LazyValueHolder(World2 world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    public StateHolder getBlockState() {
        // Reads the state whenever none is cached; the base game's holder first checks that the
        // block is loaded, unless loading is forced.
        if (this.state == null) this.state = this.world.getBlockState(this.pos);
        return this.state;
    }

    public BlockPos getPos() { return this.pos; }
}
