package unnamed;

/** Stand-in for the base game's block-breaking particle: a bit of a block, tinted by where it came from. */
public class DiggingParticle extends SimpleParticle {
    protected final StateHolder state;
    protected BlockPos pos;

    public DiggingParticle(World2 world, double x, double y, double z, double vx, double vy, double vz, StateHolder state) {
        super(world, x, y, z, vx, vy, vz);
        this.state = state;
        // Gravity is fixed at 1 here; the base game takes it from the block.
        this.particleGravity = 1.0F;
        this.particleScale /= 2.0F;
    }

    public DiggingParticle setBlockPos(BlockPos pos) {
        this.pos = pos;
        return this;
    }

    public StateHolder getState() { return state; }

    public int getRenderType() { return 1; }
}
