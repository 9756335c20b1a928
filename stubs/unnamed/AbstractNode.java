package unnamed;

/**
 * Stand-in for the base game's rail block base: flat circuit block on a solid top, shape from the
 * neighbouring rails (ShapeLinker), dropped when its support goes. The rail files name the shape
 * property and the internal neighbour update in two ways; the base passes each on to the other.
 */
public abstract class AbstractNode extends Config {
    /** Powered-type rails keep straight shapes. */
    protected final boolean fixed;

    protected AbstractNode(boolean fixed) {
        super(Material.CIRCUITS);
        this.fixed = fixed;
        // Every shape keeps these one-eighth-high bounds and no creative tab is set, unlike the
        // base game's rail, which raises ascending rails to five eighths and sits in the transport
        // tab.
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
    }

    public static boolean isNodeAt(World2 world, BlockPos pos) { return isNodeState(world.getBlockState(pos)); }

    public static boolean isNodeState(StateHolder state) { return state.getBlock() instanceof AbstractNode; }

    /** The shape property: getShapeProperty, getKey and getPatternProperty are one. */
    public StateProperty getShapeProperty() { return this.getKey(); }
    public StateProperty getKey() { return this.getShapeProperty(); }
    public StateProperty getPatternProperty() { return this.getShapeProperty(); }

    @Override public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos, StateHolder state) { return null; }
    @Override public boolean isOpaqueCube() { return false; }
    @Override public boolean isFullCube() { return false; }

    @Override
    public boolean canPlaceBlockAt(World2 world, BlockPos pos) { return World2.doesBlockHaveSolidTopSurface(world, pos.down()); }

    @Override
    public void onBlockAdded(World2 world, BlockPos pos, StateHolder state) {
        if (!world.isRemote) {
            state = this.grow(world, pos, state, true);
            if (this.fixed) this.onNeighborBlockChange(world, pos, state, this);
        }
    }

    @Override
    public void onNeighborBlockChange(World2 world, BlockPos pos, StateHolder state, Config neighbor) {
        if (world.isRemote) return;
        RailDirection shape = (RailDirection) state.getValue(this.getShapeProperty());
        boolean unsupported = !World2.doesBlockHaveSolidTopSurface(world, pos.down())
                || (shape == RailDirection.ASCENDING_EAST && !World2.doesBlockHaveSolidTopSurface(world, pos.east()))
                || (shape == RailDirection.ASCENDING_WEST && !World2.doesBlockHaveSolidTopSurface(world, pos.west()))
                || (shape == RailDirection.ASCENDING_NORTH && !World2.doesBlockHaveSolidTopSurface(world, pos.north()))
                || (shape == RailDirection.ASCENDING_SOUTH && !World2.doesBlockHaveSolidTopSurface(world, pos.south()));
        if (unsupported) {
            this.dropBlockAsItem(world, pos, state, 0);
            world.setBlockToAir(pos);
        } else {
            this.update(world, pos, state, neighbor);
        }
    }

    /** Internal neighbour update of the rail kind: update and updateState are one. */
    protected void update(World2 world, BlockPos pos, StateHolder state, Config neighbor) { this.updateState(world, pos, state, neighbor); }
    protected void updateState(World2 world, BlockPos pos, StateHolder state, Config neighbor) { }

    /** Joins the rail to its neighbours and stores its new shape. */
    protected StateHolder grow(World2 world, BlockPos pos, StateHolder state, boolean initial) {
        return world.isRemote ? state : new ShapeLinker(this, world, pos, state).update(world.isBlockPowered(pos), initial).getState();
    }

    @Override
    public void breakBlock(World2 world, BlockPos pos, StateHolder state) {
        super.breakBlock(world, pos, state);
        if (((RailDirection) state.getValue(this.getShapeProperty())).isAscending()) world.notifyNeighborsOfStateChange(pos.up(), this);
        if (this.fixed) {
            world.notifyNeighborsOfStateChange(pos, this);
            world.notifyNeighborsOfStateChange(pos.down(), this);
        }
    }
}
