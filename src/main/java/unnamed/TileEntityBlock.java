/*
 * Beacon block backed by a BeaconTileEntity. Placing it copies an item stack's custom name onto
 * that entity, and activating it on the server opens the entity's screen. A neighbour change makes
 * the entity update and queues a block event. submitTask hands a color update for a position to
 * the shared background thread pool.
 */
package unnamed;

/**
 * Beacon block.
 */
public class TileEntityBlock extends AbstractContainerHandler {

//    constructor

    public TileEntityBlock() {
        super(Material.GLASS);
        setHardness(3.0F);
        setCreativeTab(CreativeTab.DECORATIONS);
    }


//    tiles

    @Override
    public BlockEntity2 createBlockEntity(World2 world, int meta) {
        return new BeaconTileEntity();
    }


//    interaction

    @Override
    public boolean onBlockActivated(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float x, float y, float z) {
        // Returns true on both sides so the click is consumed; only the server opens the screen,
        // and only when the position holds a BeaconTileEntity.
        if (world.isRemote) {
            return true;
        } else {
            BlockEntity2 tile = world.getBlockEntity(pos);

            if (tile instanceof BeaconTileEntity) {
                player.displayBase((Base) tile);
            }

            return true;
        }
    }

    @Override
    public boolean isOpaqueCube() {
        return false;
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public int getRenderId() {
        return 3;
    }

    @Override
    public void setBlockPlacedBy(World2 world, BlockPos pos, StateHolder state, LivingEntity placer, ItemStack stack) {
        super.setBlockPlacedBy(world, pos, state, placer, stack);
        // Only named stacks change the entity; the base placement logic runs first, then the
        // entity at the position is looked up.
        if (stack.hasDisplayName()) {
            BlockEntity2 tile = world.getBlockEntity(pos);
            if (tile instanceof BeaconTileEntity) {
                ((BeaconTileEntity) tile).setCustomName(stack.getDisplayName());
            }
        }
    }

    @Override
    public void neighborChanged(World2 world, BlockPos pos, StateHolder state, Config block) {
        BlockEntity2 tile = world.getBlockEntity(pos);
        if (tile instanceof BeaconTileEntity) {
            ((BeaconTileEntity) tile).updateBeacon();
            // The block event is queued only when a BeaconTileEntity is present, right after it
            // updates.
            world.addBlockEvent(pos, this, 1, 0);
        }
    }

    @Override
    public Event getRenderLayer() {
        return Event.MODEL;
    }

    public static void submitTask(World2 world, BlockPos pos) {
        // The task runs on the pool rather than the calling thread, and the returned future is
        // discarded, so callers cannot wait for or observe the update.
        BackgroundTasks.THREAD_POOL.submit(new TileEntityUpdateTask(new BeaconColorUpdate(world), pos));
    }
    private static final String lookupName;

    static {
        lookupName = "".intern();
    }

}
