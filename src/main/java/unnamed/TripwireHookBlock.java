/*
 * Implements a two-cell door-like block: the lower MAIN part stores facing and open, the upper
 * EXTENSION part stores hinge side and powered, and getActualState copies the partner's values so
 * either part reports the full state. getConnectionBits packs both cells' metadata into one int
 * that drives passability, bounds and the static facing and open queries. Neighbor updates keep
 * the pair together by removing a part whose partner or support is gone, and they turn redstone
 * power into opening or closing; player activation and setOpen toggle the lower part.
 */
package unnamed;

import java.util.Random;

public class TripwireHookBlock extends Config {
    public static final EnumSelection facingProperty;
    public static final BooleanProperty openProperty;
    public static final PropertyEnum hingeProperty;
    public static final BooleanProperty poweredProperty;
    public static final PropertyEnum halfProperty;

    static {
        facingProperty = EnumSelection.ofFiltered("", Directions.HORIZONTAL);
        openProperty = BooleanProperty.create("");
        hingeProperty = PropertyEnum.create("", ConnectionSide.class);
        poweredProperty = BooleanProperty.create("");
        halfProperty = PropertyEnum.create("", BlockPart.class);
    }

    protected TripwireHookBlock(Material material) {
        super(material);
        // The default is a lower part facing north, closed, with a left hinge and no power.
        setDefaultState(
                stateContainer.getBaseState().withValue(facingProperty, Direction2.NORTH).withValue(openProperty, Boolean.valueOf(false)).withValue(hingeProperty, ConnectionSide.LEFT).withValue(poweredProperty, Boolean.valueOf(false))
                        .withValue(halfProperty, BlockPart.MAIN)
        );
    }

    @Override
    public boolean isOpaque() {
        return false;
    }

    @Override
    public boolean isPassable(IBlockAccess worldIn, BlockPos pos) {
        // Passable exactly when the open bit 4 of the combined bits is set.
        return isOpenBits(getConnectionBits(worldIn, pos));
    }

    @Override
    public boolean isFullCube() {
        return false;
    }

    @Override
    public BoundingBox getSelectionBox(World2 worldIn, BlockPos pos) {
        // setBounds writes to the block object, so selection, collision and ray-trace queries each
        // recompute the bounds for their position first.
        updateBounds((IBlockAccess) worldIn, pos);
        return super.getSelectionBox(worldIn, pos);
    }

    @Override
    public BoundingBox getCollisionBox(World2 worldIn, BlockPos pos, StateHolder state) {
        updateBounds((IBlockAccess) worldIn, pos);
        return super.getCollisionBox(worldIn, pos, state);
    }

    @Override
    public void updateBounds(IBlockAccess worldIn, BlockPos pos) {
        setBoundsFromBits(getConnectionBits(worldIn, pos));
    }

    private void setBoundsFromBits(int bits) {
        float f = 0.1875F;
        // Starts from a full 1x2x1 box; each facing branch below narrows it to a slab 0.1875 thick
        // and one cell tall, and the two-cell box remains only if the facing matches none of them.
        setBounds(0.0F, 0.0F, 0.0F, 1.0F, 2.0F, 1.0F);
        Direction2 facing = getFacingFromBits(bits);
        boolean open = isOpenBits(bits);
        boolean placed = isPlacedBits(bits);

        // Open slabs lie along an edge chosen by the hinge bit 16: EAST open gives z 0 to 0.1875
        // with bit 16 clear and z 0.8125 to 1 with it set, while EAST closed gives x 0 to 0.1875.
        if (open) {
            if (facing == Direction2.EAST) {
                if (!placed) {
                    setBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f);
                } else {
                    setBounds(0.0F, 0.0F, 1.0F - f, 1.0F, 1.0F, 1.0F);
                }
            } else if (facing == Direction2.SOUTH) {
                if (!placed) {
                    setBounds(1.0F - f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
                } else {
                    setBounds(0.0F, 0.0F, 0.0F, f, 1.0F, 1.0F);
                }
            } else if (facing == Direction2.WEST) {
                if (!placed) {
                    setBounds(0.0F, 0.0F, 1.0F - f, 1.0F, 1.0F, 1.0F);
                } else {
                    setBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f);
                }
            } else if (facing == Direction2.NORTH) {
                if (!placed) {
                    setBounds(0.0F, 0.0F, 0.0F, f, 1.0F, 1.0F);
                } else {
                    setBounds(1.0F - f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
                }
            }
        } else if (facing == Direction2.EAST) {
            setBounds(0.0F, 0.0F, 0.0F, f, 1.0F, 1.0F);
        } else if (facing == Direction2.SOUTH) {
            setBounds(0.0F, 0.0F, 0.0F, 1.0F, 1.0F, f);
        } else if (facing == Direction2.WEST) {
            setBounds(1.0F - f, 0.0F, 0.0F, 1.0F, 1.0F, 1.0F);
        } else if (facing == Direction2.NORTH) {
            setBounds(0.0F, 0.0F, 1.0F - f, 1.0F, 1.0F, 1.0F);
        }
    }

    @Override
    public boolean onActivated(World2 world, BlockPos pos, StateHolder state, PlayerEntity player, Direction2 side, float hitX, float hitY, float hitZ) {
        // Iron material reports the click as handled without changing any state.
        if (material == Material.iron) {
            return true;
        } else {
            // The open flag lives on the lower part, so a click on the upper part is redirected
            // one cell down; if that cell is not this block, the click is rejected.
            BlockPos pos1 = (state.getValue(halfProperty) == BlockPart.MAIN) ? pos : pos.down();
            StateHolder state2 = pos.equals(pos1) ? state : world.getState(pos1);
            if (state2.getBlock() != this) {
                return false;
            } else {
                StateHolder state1 = state2.withoutProperty(openProperty);
                world.setBlockState(pos1, state1, 2);
                world.markForRenderUpdate(pos1, pos);
                // The event id comes from the open value after the write: 1003 when it is now
                // open, 1006 when it is now closed.
                world.playEvent(player, ((Boolean) state1.getValue(openProperty)) ? 1003 : 1006, pos, 0);
                return true;
            }
        }
    }

    public void setOpen(World2 world, BlockPos pos, boolean open) {
        StateHolder state2 = world.getState(pos);
        if (state2.getBlock() == this) {
            BlockPos pos1 = (state2.getValue(halfProperty) == BlockPart.MAIN) ? pos : pos.down();
            StateHolder state3 = pos == pos1 ? state2 : world.getState(pos1);
            // Writes and plays the event only when the requested value differs from the stored
            // one, so a repeated call does nothing.
            if (state3.getBlock() == this && ((Boolean) state3.getValue(openProperty)) != open) {
                world.setBlockState(pos1, state3.withValue(openProperty, Boolean.valueOf(open)), 2);
                world.markForRenderUpdate(pos1, pos);
                world.playEvent((PlayerEntity) null, open ? 1003 : 1006, pos, 0);
            }
        }
    }

    @Override
    public void onNeighborChanged(World2 world, BlockPos pos, StateHolder state, Config blockIn) {
        // An upper part without a lower part removes itself. Otherwise it forwards the update to
        // the lower part, unless the change came from this block type, which stops updates
        // bouncing between the two halves.
        if (state.getValue(halfProperty) == BlockPart.EXTENSION) {
            BlockPos pos1 = pos.down();
            StateHolder state1 = world.getState(pos1);
            if (state1.getBlock() != this) {
                world.removeBlock(pos);
            } else if (blockIn != this) {
                onNeighborChanged(world, pos1, state1, blockIn);
            }
        } else {
            boolean removed = false;
            BlockPos pos2 = pos.up();
            StateHolder state2 = world.getState(pos2);
            if (state2.getBlock() != this) {
                world.removeBlock(pos);
                removed = true;
            }

            // A lower part needs a solid surface below; losing it removes both cells, the upper
            // one only if it is still this block.
            if (!World2.isSolidSurface(world, pos.down())) {
                world.removeBlock(pos);
                removed = true;

                if (state2.getBlock() == this) {
                    world.removeBlock(pos2);
                }
            }

            // The item is dropped once, using the lower part's state, and only when not on the
            // client.
            if (removed) {
                if (!world.isClient) {
                    dropAsItem(world, pos, state, 0);
                }
            } else {
                // Power in either cell counts. The new value is applied only when the neighbor is
                // not this block, power is present or the neighbor can provide power, and the
                // value differs from the powered flag on the upper part. Powered is stored on the
                // upper part and open on the lower one, and open is rewritten only when it
                // disagrees.
                boolean nowPowered = world.isPowered(pos) || world.isPowered(pos2);
                if ((nowPowered || blockIn.canProvidePower()) && blockIn != this && nowPowered != ((Boolean) state2.getValue(poweredProperty))) {
                    world.setBlockState(pos2, state2.withValue(poweredProperty, Boolean.valueOf(nowPowered)), 2);

                    if (nowPowered != ((Boolean) state.getValue(openProperty))) {
                        world.setBlockState(pos, state.withValue(openProperty, Boolean.valueOf(nowPowered)), 2);
                        world.markForRenderUpdate(pos, pos);
                        world.playEvent((PlayerEntity) null, nowPowered ? 1003 : 1006, pos, 0);
                    }
                }
            }
        }
    }

    @Override
    public Item getDroppedItem(StateHolder state, Random rand, int fortune) {
        // The upper part drops nothing, so a pair yields one item from the lower part.
        return (state.getValue(halfProperty) == BlockPart.EXTENSION) ? null : getDropItem();
    }

    @Override
    public HitResult rayTrace(World2 worldIn, BlockPos pos, SpawnPos start, SpawnPos end) {
        updateBounds((IBlockAccess) worldIn, pos);
        return super.rayTrace(worldIn, pos, start, end);
    }

    @Override
    public boolean canPlaceAt(World2 worldIn, BlockPos pos) {
        // The upper part sits at y + 1, so the lower part is refused at y 255 or above; both cells
        // must accept placement and the cell below must be solid.
        if (pos.getY() >= 255) {
            return false;
        } else {
            return World2.isSolidSurface(worldIn, pos.down()) && super.canPlaceAt(worldIn, pos) && super.canPlaceAt(worldIn, pos.up());
        }
    }

    @Override
    public int getMobility() {
        return 1;
    }

    // combines the metadata of both parts: bits 0-2 from the main part, 8 if this is the extension,
    // 16 and 32 from the extension part
    public static int getConnectionBits(IBlockAccess worldIn, BlockPos center) {
        StateHolder selfState = worldIn.getBlockState(center);
        int bitMask = selfState.getBlock().getMetaFromState(selfState);
        // Bit 8 of this cell's own meta says whether it is the upper part. stateUp is read from
        // the cell below and stateDown from the cell above, so facing and open always come from
        // the lower cell and hinge and power from the upper one.
        boolean isUp = isAttachedBits(bitMask);
        StateHolder stateUp = worldIn.getBlockState(center.down());
        int bitMaskUp = stateUp.getBlock().getMetaFromState(stateUp);
        int facingBits = getFacingBits(isUp ? bitMaskUp : bitMask);
        StateHolder stateDown = worldIn.getBlockState(center.up());
        int bitMaskDown = stateDown.getBlock().getMetaFromState(stateDown);
        int attachBits = isUp ? bitMask : bitMaskDown;
        boolean connectionSet = (attachBits & 1) != 0;
        boolean attachedSet = (attachBits & 2) != 0;
        // Example: a lower part with meta 5 under an upper part with meta 9 gives 5 | 0 | 16 | 0 =
        // 21, so isOpenBits and isPlacedBits are both true; a partner cell holding another block
        // contributes that block's own meta.
        return facingBits | (isUp ? 8 : 0) | (connectionSet ? 16 : 0) | (attachedSet ? 32 : 0);
    }

    @Override
    public Item getPickItem(World2 worldIn, BlockPos pos) {
        return getDropItem();
    }

    private Item getDropItem() {
        // Picks the item by identity against the Blocks constants; a block not listed falls back
        // to Items.oakDoor.
        return (this == Blocks.ironDoor) ? Items.ironDoor : ((this == Blocks.spruceDoor) ? Items.spruceDoor : ((this == Blocks.birchDoor) ? Items.birchDoor : ((this == Blocks.jungleDoor) ? Items.jungleDoor : ((this == Blocks.acaciaDoor) ? Items.acaciaDoor : ((this == Blocks.darkOakDoor) ? Items.darkOakDoor : Items.oakDoor)))));
    }

    @Override
    public void onBroken(World2 worldIn, BlockPos pos, StateHolder state, PlayerEntity player) {
        BlockPos pos1 = pos.down();
        // In creative mode, breaking the upper part also clears the lower one.
        if (player.abilities.creativeMode && state.getValue(halfProperty) == BlockPart.EXTENSION) {
            StateHolder state1 = worldIn.getBlockState(pos1);
            if (state1.getBlock() == this) {
                worldIn.removeBlock(pos1);
            }
        }
    }

    @Override
    public Event getRenderLayer() {
        return Event.CUTOUT;
    }

    @Override
    public StateHolder getActualState(StateHolder state, IBlockAccess worldIn, BlockPos pos) {
        // A part whose partner cell holds another block returns its stored state unchanged.
        if (state.getValue(halfProperty) == BlockPart.MAIN) {
            StateHolder stateUp = worldIn.getBlockState(pos.up());
            if (stateUp.getBlock() != this) {
                return state;
            }

            state = state.withValue(hingeProperty, stateUp.getValue(hingeProperty)).withValue(poweredProperty, stateUp.getValue(poweredProperty));
            return state;
        }

        StateHolder stateDown = worldIn.getBlockState(pos.down());
        if (stateDown.getBlock() == this) {
            state = state.withValue(facingProperty, stateDown.getValue(facingProperty)).withValue(openProperty, stateDown.getValue(openProperty));
        }

        return state;
    }

    @Override
    public StateHolder getStateFromMeta(int meta) {
        // Bit 8 selects the upper part, whose bit 1 means a right hinge and bit 2 means powered;
        // the lower part keeps the horizontal index in bits 0-1, turned counterclockwise, and open
        // in bit 4.
        return ((meta & 8) > 0) ?
                getDefaultState().withValue(halfProperty, BlockPart.EXTENSION).withValue(hingeProperty, ((meta & 1) > 0) ? ConnectionSide.RIGHT : ConnectionSide.LEFT).withValue(poweredProperty, Boolean.valueOf((meta & 2) > 0)) :
                getDefaultState().withValue(halfProperty, BlockPart.MAIN).withValue(facingProperty, Direction2.byHorizontalIndex(meta & 3).rotateCounterClockwise()).withValue(openProperty, Boolean.valueOf((meta & 4) > 0));
    }

    @Override
    public int getMetaFromState(StateHolder state) {
        int i = 0;

        // The packing mirrors getStateFromMeta, so meta round-trips; for example, an upper part
        // with a right hinge and power packs to 8 | 1 | 2 = 11, which decodes back to the same
        // values.
        if (state.getValue(halfProperty) == BlockPart.EXTENSION) {
            i |= 8;

            if (state.getValue(hingeProperty) == ConnectionSide.RIGHT) {
                i |= 1;
            }

            if (!((Boolean) state.getValue(poweredProperty))) {
                return i;
            }

            i |= 2;
            return i;
        }

        // The clockwise turn undoes the counterclockwise turn in getStateFromMeta and
        // getFacingFromBits, so facing survives the trip through the two low bits.
        i |= ((Direction2) state.getValue(facingProperty)).rotateClockwise().getHorizontalIndex();

        if (((Boolean) state.getValue(openProperty))) {
            i |= 4;
        }

        return i;
    }

    protected static int getFacingBits(int bits) {
        // Keeps bits 0-2, so the result carries the open bit 4 along with the facing index.
        return bits & 7;
    }

    public static boolean isOpenAt(IBlockAccess worldIn, BlockPos center) {
        return isOpenBits(getConnectionBits(worldIn, center));
    }

    public static Direction2 getFacingAt(IBlockAccess worldIn, BlockPos center) {
        return getFacingFromBits(getConnectionBits(worldIn, center));
    }

    public static Direction2 getFacingFromBits(int bits) {
        // Only bits 0-1 feed the facing, so the open bit has no effect here.
        return Direction2.byHorizontalIndex(bits & 3).rotateCounterClockwise();
    }

    protected static boolean isOpenBits(int bits) {
        return (bits & 4) != 0;
    }

    protected static boolean isAttachedBits(int bits) {
        return (bits & 8) != 0;
    }

    protected static boolean isPlacedBits(int bits) {
        return (bits & 16) != 0;
    }

    @Override
    protected BlockStateContainer createStateContainer() {
        return new BlockStateContainer(this, halfProperty, facingProperty, openProperty, hingeProperty, poweredProperty);
    }
}
