/*
 * A block with a single boolean POWERED property that follows redstone input and drives a
 * PathfindingEntity block entity. On the server, neighborChanged sets POWERED when a signal
 * appears and schedules a tick with the delay from tickDelay. updateTick then updates the entity's
 * FurnaceLogic and notifies neighbours. Use, comparator reads and entity placement are passed to
 * that same FurnaceLogic, and POWERED is stored in metadata bit 0.
 */
package unnamed;

import java.util.Random;

public class PoweredBlock extends AbstractContainerHandler {
    /**
     * This is the only state property. It is declared to the state container in
     * createBlockStateContainer and packed into metadata bit 0.
     */
    public static final BooleanProperty POWERED;
    private static final String stateName;
    private static final String tickKey;

    public PoweredBlock() {
        super(Material.STONE);
        // New blocks start unpowered.
        this.registerDefaultState(stateDefinition.any().withValue(POWERED, false));
    }

    @Override
    public BlockEntity2 createBlockEntity(final World2 world, final int meta) {
        // Every block gets a fresh PathfindingEntity, and meta is ignored.
        return new PathfindingEntity();
    }

    @Override
    public void neighborChanged(final World2 world, final BlockPos pos, final StateHolder state, final Config neighbor) {
        // Client-side calls change nothing.
        if (!world.isClientSide) {
            final boolean hasSignal = world.hasNeighborSignal(pos);
            final boolean powered = (boolean)state.getValue(PoweredBlock.POWERED);
            // Only the rising edge schedules a tick. A signal that stays on does not reschedule
            // one.
            if (hasSignal && !powered) {
                world.setBlock(pos, state.withValue(PoweredBlock.POWERED, true), 4);
                world.scheduleTick(pos, this, this.tickDelay(world));
                // With the flag at zero, the method ends here. Otherwise control falls to the next
                // check, which cannot match because hasSignal is true.
                if (Config.stopFlag == 0) {
                    return;
                }
            }
            // On the falling edge POWERED is cleared, and no tick is scheduled here, so in this
            // method the logic update is queued only on power-up.
            if (!hasSignal && powered) {
                world.setBlock(pos, state.withValue(PoweredBlock.POWERED, false), 4);
            }
        }
    }

    @Override
    public void updateTick(final World2 world, final BlockPos pos, final StateHolder state, final Random random) {
        final BlockEntity2 blockEntity = world.getBlockEntity(pos);
        // Work is done only if the entity at pos is a PathfindingEntity. Anything else turns the
        // tick into a no-op.
        if (blockEntity instanceof PathfindingEntity) {
            ((PathfindingEntity)blockEntity).getNavigator().update(world);
            // Neighbours are notified after the navigator update, so any re-read they make sees
            // the updated logic.
            world.notifyNeighbors(pos, this);
        }
    }

    @Override
    public int tickDelay(final World2 world) {
        return 1;
    }

    @Override
    public boolean onUse(final World2 world, final BlockPos pos, final StateHolder state, final PlayerEntity player, final Direction2 side, final float hitX, final float hitY, final float hitZ) {
        final BlockEntity2 blockEntity = world.getBlockEntity(pos);
        // Returns false when no PathfindingEntity is present. Otherwise the result of interact
        // decides.
        return blockEntity instanceof PathfindingEntity && ((PathfindingEntity)blockEntity).getNavigator().interact(player);
    }

    @Override
    public boolean hasComparatorInputOverride() {
        return true;
    }

    @Override
    public int getComparatorInputOverride(final World2 world, final BlockPos pos) {
        final BlockEntity2 blockEntity = world.getBlockEntity(pos);
        // Comparator output is the logic's signal, or 0 when there is no matching entity.
        return (blockEntity instanceof PathfindingEntity) ? ((PathfindingEntity)blockEntity).getNavigator().getSignal() : 0;
    }

    @Override
    public void onEntityHit(final World2 world, final BlockPos pos, final StateHolder state, final LivingEntity entity, final ItemStack stack) {
        final BlockEntity2 blockEntity = world.getBlockEntity(pos);
        if (blockEntity instanceof PathfindingEntity) {
            final FurnaceLogic logic = ((PathfindingEntity)blockEntity).getNavigator();
            // A named stack carries its display name into the logic.
            if (stack.hasDisplayName()) {
                logic.setCustomName(stack.getDisplayName());
            }
            if (!world.isClientSide) {
                // The trigger is copied from the game rule named by tickKey, and only on the
                // server.
                logic.setTrigger(world.getGameRules().getBoolean(PoweredBlock.tickKey));
            }
        }
    }

    @Override
    public int quantityDropped(final Random random) {
        // Breaking the block drops nothing.
        return 0;
    }

    @Override
    public int getRenderShape() {
        return 3;
    }

    @Override
    public StateHolder stateFromMeta(final int meta) {
        // Only bit 0 is read, so meta 1 and meta 3 both give powered. metaFromState returns only 0
        // or 1, which makes the round trip exact for those two values.
        return this.defaultState().withValue(PoweredBlock.POWERED, (meta & 0x1) > 0);
    }

    @Override
    public int metaFromState(final StateHolder state) {
        int meta = 0;
        if ((boolean)state.getValue(PoweredBlock.POWERED)) {
            meta |= 0x1;
        }
        return meta;
    }

    @Override
    protected BlockStateContainer createBlockStateContainer() {
        return new BlockStateContainer(this, PoweredBlock.POWERED);
    }

    @Override
    public StateHolder getPlacementState(final World2 world, final BlockPos pos, final Direction2 side, final float hitX, final float hitY, final float hitZ, final int meta, final LivingEntity placer) {
        // Placement ignores meta and always starts unpowered. neighborChanged sets POWERED later.
        return this.defaultState().withValue(PoweredBlock.POWERED, false);
    }

    static {
        // These fields are filled at class initialisation. POWERED is created here, so it exists
        // before any constructor calls registerDefaultState.
        tickKey = unmask("");
        stateName = unmask("");
        POWERED = BooleanProperty.create(unmask(""));
    }

    // Stored strings are XOR-masked with a repeating five-value key.
    private static String unmask(final String masked) {
        // Position i uses key i % 5, so index 5 reuses the case 0 value, 117. XOR with the same
        // key restores the input, so this routine also does the masking.
        final char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0: {
                    key = 117;
                    break;
                }
                case 1: {
                    key = 107;
                    break;
                }
                case 2: {
                    key = 56;
                    break;
                }
                case 3: {
                    key = 105;
                    break;
                }
                default: {
                    key = 29;
                    break;
                }
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        // The result is interned, so equal strings share one pooled instance.
        return new String(chars).intern();
    }
}
