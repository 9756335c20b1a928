package unnamed;

/** Stand-in for the base game's liquid base: the LEVEL property (0 source, 1-7 flowing, 8+ falling). */
public abstract class LiquidBlock extends Config {
    public static final IntegerProperty LEVEL = IntegerProperty.create("level", 0, 15);

    protected LiquidBlock(Material material) {
        super(material);
        this.setDefaultState(this.blockState.getBaseState().withValue(LEVEL, 0));
        this.setBlockBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        this.setTickRandomly(true);
    }

    @Override public boolean isOpaqueCube() { return false; }
    @Override public boolean isFullCube() { return false; }
    @Override public BoundingBox getCollisionBoundingBox(World2 world, BlockPos pos, StateHolder state) { return null; }
    @Override public boolean isPassable(IBlockAccess world, BlockPos pos) { return this.material != Material.LAVA; }
    /**
     * Lava is always 30 here; the base game gives lava a rate of 10 in a world without sky.
     */
    @Override public int tickRate(World2 world) { return this.material == Material.WATER ? 5 : 30; }
    @Override public Event getBlockLayer() { return this.material == Material.WATER ? Event.TRANSLUCENT : Event.SOLID; }
    /** A liquid drops nothing when it is replaced. */
    @Override public int quantityDropped(java.util.Random random) { return 0; }
    @Override public StateHolder getStateFromMeta(int meta) { return this.getDefaultState().withValue(LEVEL, meta); }
    @Override public int getMetaFromState(StateHolder state) { return (Integer) state.getValue(LEVEL); }
    @Override protected BlockStateContainer createBlockState() { return new BlockStateContainer(this, LEVEL); }

    public static final IntegerProperty powerProperty = LEVEL;

    /** Level of the liquid at pos if it is this liquid, else -1. */
    protected int getPower(IBlockAccess world, BlockPos pos) {
        StateHolder state = world.getBlockState(pos);
        return state.getBlock().getMaterial() == this.material ? (Integer) state.getValue(LEVEL) : -1;
    }

    protected int getTickDelay(World2 world) { return this.tickRate(world); }

    /** The still twin of this liquid's material. */
    protected Config getBlockFor(Material material) { return getStaticBlock(material); }

    /** Lava touching water turns to obsidian (source) or cobblestone (level 1-4). */
    public boolean checkForMixing(World2 world, BlockPos pos, StateHolder state) {
        if (this.material != Material.LAVA) return false;
        boolean water = false;
        for (Direction2 d : Direction2.values()) {
            if (d != Direction2.DOWN && world.getBlockState(pos.offsetDirection(d)).getBlock().getMaterial() == Material.WATER) { water = true; break; }
        }
        if (!water) return false;
        int level = (Integer) state.getValue(LEVEL);
        if (level == 0) { world.setBlockState(pos, Blocks.OBSIDIAN.getDefaultState()); this.dropBlock(world, pos); return true; }
        if (level <= 4) { world.setBlockState(pos, Blocks.COBBLESTONE.getDefaultState()); this.dropBlock(world, pos); return true; }
        return false;
    }

    public boolean canSurvive(World2 world, BlockPos pos, StateHolder state) { return this.checkForMixing(world, pos, state); }

    /** The hiss of lava meeting water (a headless world plays nothing). */
    protected void dropBlock(World2 world, BlockPos pos) {
        // The pitch is fixed at 2.6 and no smoke appears; the base game varies the pitch randomly
        // around 2.6 and spawns eight large smoke particles.
        world.playSound(pos.getX() + 0.5D, pos.getY() + 0.5D, pos.getZ() + 0.5D, "random.fizz", 0.5F, 2.6F);
    }

    /** The flowing twin of a liquid material. */
    public static BlockRedstoneWire getFlowingBlock(Material material) {
        return (BlockRedstoneWire) (material == Material.WATER ? Blocks.FLOWING_WATER : Blocks.FLOWING_LAVA);
    }

    /** The still twin of a liquid material. */
    public static Config getStaticBlock(Material material) {
        return material == Material.WATER ? Blocks.WATER : Blocks.LAVA;
    }
}
