package unnamed;

/** Stand-in for the base game's record of one redstone-torch toggle: where and when. */
public class Activation {
    public final BlockPos pos;
    public final long time;

    public Activation(BlockPos pos, long time) {
        this.pos = pos;
        this.time = time;
    }
}
