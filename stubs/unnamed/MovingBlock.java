package unnamed;

/** Stand-in for the base game's falling block entity: the block state it carries. */
public class MovingBlock extends Entity3 {
    private final StateHolder state;

    public MovingBlock(World2 world, double x, double y, double z, StateHolder state) {
        super(world);
        this.state = state;
        this.setPosition(x, y, z);
    }

    public StateHolder getBlockState() { return this.state; }

    public World2 getWorld() { return this.world; }

    @Override
    protected void entityInit() {}
}
