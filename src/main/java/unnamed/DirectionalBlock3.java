/*
 * A furnace-style block whose state holds a horizontal facing and whose block entity is a
 * FurnaceTileEntity. Placement sets the facing opposite the placer, neighbour changes can turn it
 * away from a solid block, and random display ticks emit smoke and flame on the facing side when
 * showParticles is set. The static setBlockState swaps between the Blocks.litFurnace and
 * Blocks.furnace states, keeps the facing and reinstalls the old block entity. During the swap it
 * raises the shared updatingState flag, so any onSlotClicked call in that window skips dropping
 * the inventory. Facing round-trips through metadata as its direction index.
 */
package unnamed;

import java.util.Random;

public class DirectionalBlock3 extends AbstractContainerHandler {
    /**
     * Built in the static initializer from Directions.HORIZONTAL, so only horizontal directions
     * are valid values. setBlockState applies it to Blocks.litFurnace and Blocks.furnace states,
     * so both must carry this property.
     */
    public static final EnumSelection facing;
    /**
     * Fixed per instance and read only by randomDisplayTick to decide whether any particles are
     * emitted.
     */
    private final boolean showParticles;
    /**
     * Static, so one flag is shared by every instance. It is true only between the state writes in
     * setBlockState, and onSlotClicked reads it.
     */
    private static boolean updatingState;
    private static final String propertyName;

    protected DirectionalBlock3(final boolean showParticles) {
        super(Material.rock);
        // New blocks start facing NORTH until getStateForPlacement and onBlockPlacedBy set the
        // real facing.
        this.setDefaultState(this.blockState.getBaseState().withValue(DirectionalBlock3.facing, Direction2.NORTH));
        this.showParticles = showParticles;
    }

    @Override
    public Item getItemDropped(final StateHolder state, final Random rand, final int fortune) {
        // Always the Blocks.furnace item, whatever the state, so a lit instance drops the same
        // item as an unlit one.
        return Item.fromBlock(Blocks.furnace);
    }

    @Override
    public void onNeighborChanged(final World2 worldIn, final BlockPos pos, final StateHolder state) {
        // Facing is re-evaluated on every neighbour change. updateFacing itself does nothing on a
        // remote world.
        this.updateFacing(worldIn, pos, state);
    }

    /**
     * Reads the four horizontal neighbours and checks only the axis of the current facing. If the
     * block faces a solid neighbour and the opposite side is not solid, it turns to face the open
     * side: facing NORTH with a solid block to the north and air to the south gives SOUTH. If both
     * sides are solid or both are open, the facing stays as it is.
     */
    private void updateFacing(final World2 worldIn, final BlockPos pos, final StateHolder state) {
        // When b is zero, the first flip that matches leaves the block through break resolved.
        // When it is nonzero, the later checks also run against the already updated direction.
        final int b = Config.flag;
        if (!worldIn.isRemote) {
            final Config block = worldIn.getBlockState(pos.north()).getBlock();
            final Config block2 = worldIn.getBlockState(pos.south()).getBlock();
            final Config block3 = worldIn.getBlockState(pos.west()).getBlock();
            final Config block4 = worldIn.getBlockState(pos.east()).getBlock();
            Direction2 direction2 = (Direction2) state.getValue(DirectionalBlock3.facing);
            resolved:
            {
                if (direction2 == Direction2.NORTH && block.isSolid() && !block2.isSolid()) {
                    direction2 = Direction2.SOUTH;
                    if (b == 0) {
                        break resolved;
                    }
                }
                if (direction2 == Direction2.SOUTH && block2.isSolid() && !block.isSolid()) {
                    direction2 = Direction2.NORTH;
                    if (b == 0) {
                        break resolved;
                    }
                }
                if (direction2 == Direction2.WEST && block3.isSolid() && !block4.isSolid()) {
                    direction2 = Direction2.EAST;
                    if (b == 0) {
                        break resolved;
                    }
                }
                if (direction2 == Direction2.EAST && block4.isSolid() && !block3.isSolid()) {
                    direction2 = Direction2.WEST;
                }
            }
            // The state is written back even when direction2 did not change.
            worldIn.setBlockState(pos, state.withValue(DirectionalBlock3.facing, direction2), 2);
        }
    }

    @Override
    public void randomDisplayTick(final World2 worldIn, final BlockPos pos, final StateHolder state, final Random rand) {
        final int b = Config.flag;
        if (this.showParticles) {
            final Direction2 direction2 = (Direction2) state.getValue(DirectionalBlock3.facing);
            // Particles sit at the horizontal centre of the block. Their height is random in [0,
            // 0.375) above the base, so a nextDouble of 0.5 gives y + 0.1875.
            final double n = pos.getX() + 0.5;
            final double n2 = pos.getY() + rand.nextDouble() * 6.0 / 16.0;
            final double n3 = pos.getZ() + 0.5;
            // 0.52 is just beyond the block's half-width of 0.5, which puts the particles outside
            // the face on the facing side.
            final double n4 = 0.52;
            // Spread along the face is uniform in [-0.3, 0.3).
            final double n5 = rand.nextDouble() * 0.6 - 0.3;
            southParticles:
            {
                northParticles:
                {
                    // WEST emits at x-0.52, EAST at x+0.52, NORTH at z-0.52 and SOUTH at z+0.52,
                    // each as one smoke and one flame particle with zero velocity. The labelled
                    // blocks send NORTH and SOUTH past the earlier emits. When b is nonzero, a
                    // branch does not return and falls through into the emits that follow it.
                    switch (direction2) {
                        case WEST:
                            worldIn.addParticle(EnumParticleTypes.SMOKE_NORMAL, n - n4, n2, n3 + n5, 0.0, 0.0, 0.0, new int[0]);
                            worldIn.addParticle(EnumParticleTypes.FLAME, n - n4, n2, n3 + n5, 0.0, 0.0, 0.0, new int[0]);
                            if (b != 0) {
                                break;
                            }
                            return;
                        case EAST:
                            break;
                        case NORTH:
                            break northParticles;
                        case SOUTH:
                            break southParticles;
                        default:
                            return;
                    }
                    worldIn.addParticle(EnumParticleTypes.SMOKE_NORMAL, n + n4, n2, n3 + n5, 0.0, 0.0, 0.0, new int[0]);
                    worldIn.addParticle(EnumParticleTypes.FLAME, n + n4, n2, n3 + n5, 0.0, 0.0, 0.0, new int[0]);
                    if (b == 0) {
                        return;
                    }
                }
                worldIn.addParticle(EnumParticleTypes.SMOKE_NORMAL, n + n5, n2, n3 - n4, 0.0, 0.0, 0.0, new int[0]);
                worldIn.addParticle(EnumParticleTypes.FLAME, n + n5, n2, n3 - n4, 0.0, 0.0, 0.0, new int[0]);
                if (b == 0) {
                    return;
                }
            }
            worldIn.addParticle(EnumParticleTypes.SMOKE_NORMAL, n + n5, n2, n3 + n4, 0.0, 0.0, 0.0, new int[0]);
            worldIn.addParticle(EnumParticleTypes.FLAME, n + n5, n2, n3 + n4, 0.0, 0.0, 0.0, new int[0]);
        }
    }

    @Override
    public boolean onBlockActivated(final World2 worldIn, final BlockPos pos, final StateHolder state, final PlayerEntity playerIn, final Direction2 side, final float hitX, final float hitY, final float hitZ) {
        // On the client the click is reported as handled, and the screen is opened only on the
        // server side.
        if (worldIn.isRemote) {
            return true;
        }
        final BlockEntity2 tileEntity = worldIn.getBlockEntity(pos);
        // Only a FurnaceTileEntity is displayed. A missing or different entity is ignored, but the
        // method still returns true.
        if (tileEntity instanceof FurnaceTileEntity) {
            playerIn.displayBase((Base) tileEntity);
        }
        return true;
    }

    /**
     * The state and block entity are read before any write, because writing a new block may
     * replace the entity at pos. The facing is copied from the old state into the new one.
     */
    public static void setBlockState(final boolean active, final World2 worldIn, final BlockPos pos) {
        final StateHolder blockState = worldIn.getBlockState(pos);
        final BlockEntity2 tileEntity = worldIn.getBlockEntity(pos);
        // Raised around the writes so that onSlotClicked, if it runs during them, does not drop
        // the contents.
        DirectionalBlock3.updatingState = true;
        if (active) {
            worldIn.setBlockState(pos, Blocks.litFurnace.getBaseState().withValue(DirectionalBlock3.facing, blockState.getValue(DirectionalBlock3.facing)), 3);
            worldIn.setBlockState(pos, Blocks.litFurnace.getBaseState().withValue(DirectionalBlock3.facing, blockState.getValue(DirectionalBlock3.facing)), 3);
            // When Config.flag is nonzero, the unlit state is written after the lit one, so the
            // block ends up unlit.
            if (Config.flag != 0) {
                worldIn.setBlockState(pos, Blocks.furnace.getBaseState().withValue(DirectionalBlock3.facing, blockState.getValue(DirectionalBlock3.facing)), 3);
                worldIn.setBlockState(pos, Blocks.furnace.getBaseState().withValue(DirectionalBlock3.facing, blockState.getValue(DirectionalBlock3.facing)), 3);
            }
        }
        else {
            worldIn.setBlockState(pos, Blocks.furnace.getBaseState().withValue(DirectionalBlock3.facing, blockState.getValue(DirectionalBlock3.facing)), 3);
            worldIn.setBlockState(pos, Blocks.furnace.getBaseState().withValue(DirectionalBlock3.facing, blockState.getValue(DirectionalBlock3.facing)), 3);
        }
        DirectionalBlock3.updatingState = false;
        // The entity captured before the swap is validated and put back at pos, so the same object
        // stays attached. If there was no entity before the swap, nothing is reinstalled.
        if (tileEntity != null) {
            tileEntity.validate();
            worldIn.setBlockEntity(pos, tileEntity);
        }
    }

    @Override
    public BlockEntity2 createBlockEntity(final World2 worldIn, final int meta) {
        // Every call returns a fresh FurnaceTileEntity, and meta is ignored.
        return new FurnaceTileEntity();
    }

    @Override
    public StateHolder getStateForPlacement(final World2 worldIn, final BlockPos pos, final Direction2 facing, final float hitX, final float hitY, final float hitZ, final int meta, final LivingEntity placer) {
        // The block faces opposite the placer's facing, that is, toward the player. A null placer
        // would throw NullPointerException here.
        return this.getBaseState().withValue(DirectionalBlock3.facing, placer.getFacing().getOpposite());
    }

    @Override
    public void onBlockPlacedBy(final World2 worldIn, final BlockPos pos, final StateHolder state, final LivingEntity placer, final ItemStack stack) {
        // The placement facing is written again. The stack's display name is copied to the entity
        // only when the stack has one and the entity is a FurnaceTileEntity.
        worldIn.setBlockState(pos, state.withValue(DirectionalBlock3.facing, placer.getFacing().getOpposite()), 2);
        if (stack.hasDisplayName()) {
            final BlockEntity2 tileEntity = worldIn.getBlockEntity(pos);
            if (tileEntity instanceof FurnaceTileEntity) {
                ((FurnaceTileEntity) tileEntity).setCustomName(stack.getDisplayName());
            }
        }
    }

    @Override
    public void onSlotClicked(final World2 worldIn, final BlockPos pos, final StateHolder state) {
        // The inventory is dropped and neighbours are notified only outside a setBlockState swap.
        // The super call runs in both cases.
        if (!DirectionalBlock3.updatingState) {
            final BlockEntity2 tileEntity = worldIn.getBlockEntity(pos);
            if (tileEntity instanceof FurnaceTileEntity) {
                InventoryDrops.dropContents(worldIn, pos, (FurnaceTileEntity) tileEntity);
                worldIn.notifyNeighbors(pos, this);
            }
        }
        super.onSlotClicked(worldIn, pos, state);
    }

    @Override
    public boolean hasTileEntity() {
        return true;
    }

    @Override
    public int getComparatorInputOverride(final World2 worldIn, final BlockPos pos) {
        // The comparator output comes from whatever entity is at pos, as computed by
        // Container.calculateRedstoneSignal.
        return Container.calculateRedstoneSignal(worldIn.getBlockEntity(pos));
    }

    @Override
    public Item getPickBlock(final World2 worldIn, final BlockPos pos) {
        return Item.fromBlock(Blocks.furnace);
    }

    @Override
    public int getSlotIndex() {
        return 3;
    }

    @Override
    public StateHolder getDefaultState(final StateHolder state) {
        // The argument is ignored, and the result is always the base state facing SOUTH.
        return this.getBaseState().withValue(DirectionalBlock3.facing, Direction2.SOUTH);
    }

    @Override
    public StateHolder getStateFromMeta(final int meta) {
        // An index that maps to a Y-axis direction falls back to NORTH, because facing accepts
        // only horizontal values.
        Direction2 byIndex = Direction2.byIndex(meta);
        if (byIndex.getAxis() == VariantType.Y) {
            byIndex = Direction2.NORTH;
        }
        return this.getBaseState().withValue(DirectionalBlock3.facing, byIndex);
    }

    @Override
    public int getMetaFromState(final StateHolder state) {
        // This is the inverse of getStateFromMeta for every horizontal facing.
        return ((Direction2) state.getValue(DirectionalBlock3.facing)).getIndex();
    }

    @Override
    protected BlockStateContainer createBlockState() {
        // facing is the only property this block's states carry.
        return new BlockStateContainer(this, DirectionalBlock3.facing);
    }

    static {
        // String constants are stored XOR-encoded; decode them in declaration order.
        final String[] encoded = {"", ""};
        // Each character is XORed with a mask that cycles through 84, 47, 118, 50 and 34 by
        // position mod 5. The results are interned.
        final String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            final char[] charArray = encoded[n].toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                final int mask;
                switch (i % 5) {
                    case 0:
                        mask = 84;
                        break;
                    case 1:
                        mask = 47;
                        break;
                    case 2:
                        mask = 118;
                        break;
                    case 3:
                        mask = 50;
                        break;
                    default:
                        mask = 34;
                        break;
                }
                charArray[i] = (char) (charArray[i] ^ mask);
            }
            decoded[n] = new String(charArray).intern();
        }
        // The order matters: decoded[0] becomes propertyName and decoded[1] names the facing
        // property.
        propertyName = decoded[0];
        facing = EnumSelection.ofFiltered(decoded[1], Directions.HORIZONTAL);
    }
}
