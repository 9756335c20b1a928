package unnamed;

/** Stand-in for the base game's block dust particle. */
public class BlockFragment extends DiggingParticle {
    public BlockFragment(World2 world, double x, double y, double z, double vx, double vy, double vz, StateHolder state) {
        super(world, x, y, z, vx, vy, vz, state);
    }

    /** Starts with the given motion as it is. */
    public Entity init() { return this; }

    public Entity build() { return init(); }
}
