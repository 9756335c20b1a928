/*
 * A five-slot inventory that, on each server tick, counts down a cooldown and then tries to move
 * one item out to the neighbour in its facing direction and one item in from the container, or
 * failing that an item entity, above it. tick drives tryMoveItems, which calls pushItems and then
 * suckItems. Both move items one at a time through addItem and insertStack, and put the source
 * slot back from a copy when the target will not take the item. A successful move sets an 8-tick
 * cooldown, and insertStack also sets one on a receiving hopper that is nearly ready. Slots,
 * custom name and cooldown are saved to and loaded from a compound tag under keys held in a static
 * table.
 */
package unnamed;

import java.util.List;

public class HopperBlockEntity extends AbstractEntityHolder implements HopperHolder, Tickable {
    /**
     * Read makes a new array of getContainerSize(), which is this array's length, so the size
     * stays five.
     */
    private ItemStack[] items = new ItemStack[5];
    private String customName;
    /**
     * Ticks left before the next transfer attempt. Starting at -1 means the first server tick
     * finds it not positive and tries a transfer at once.
     */
    private int transferCooldown = -1;
    /**
     * Roles by index as used below: 0 slot byte, 1 custom name, 2 cooldown, 3 item list, 4 name
     * shown when none is set, 5 default name.
     */
    private static final String[] nbtKeys;

    static {
        // Filled once at class load; every later lookup only indexes the array.
        String[] keys = new String[6];
        for ( int i = 0; i < keys.length; ++i ) {
            keys[i] = decode( "" );
        }
        nbtKeys = keys;
    }

    public HopperBlockEntity() {
    }

    // Undoes the XOR masking of the stored string constants.
    private static String decode( String masked ) {
        char[] chars = masked.toCharArray();
        for ( int i = 0; i < chars.length; ++i ) {
            int mask;
            // The mask depends only on the position mod 5, so the masks repeat every five
            // characters. For example, character 7 uses the case 2 mask.
            switch ( i % 5 ) {
                case 0:
                    mask = 27;
                    break;
                case 1:
                    mask = 77;
                    break;
                case 2:
                    mask = 7;
                    break;
                case 3:
                    mask = 112;
                    break;
                default:
                    mask = 30;
                    break;
            }
            chars[i] = (char) ( chars[i] ^ mask );
        }
        // Interning lets equal keys share one String instance.
        return new String( chars ).intern();
    }

    @Override
    public void read( CompoundTag tag ) {
        // Parent state is loaded before this block's own fields.
        super.read( tag );
        NbtList nbtList = tag.getList( nbtKeys[3], 10 );
        // The slot array is replaced before filling, so any slot missing from the saved list ends
        // up empty and does not keep an old stack.
        items = new ItemStack[getContainerSize()];
        // The name is read only when the key holds a value of tag type 8. Otherwise customName
        // keeps its current value.
        if ( tag.contains( nbtKeys[1], 8 ) ) {
            customName = tag.getString( nbtKeys[1] );
        }

        // Cooldown is restored as saved, so a hopper saved mid-wait resumes the same countdown.
        transferCooldown = tag.getInt( nbtKeys[2] );
        for ( int i = 0; i < nbtList.size(); ++i ) {
            CompoundTag compoundTag = nbtList.getCompound( i );
            byte slot = compoundTag.getByte( nbtKeys[0] );
            // The slot is a signed byte. Indices outside 0 to 4 are skipped rather than throwing
            // ArrayIndexOutOfBoundsException.
            if ( slot >= 0 && slot < items.length ) {
                items[slot] = ItemStack.fromTag( compoundTag );
            }
            if ( Config.flag != 0 ) {
                break;
            }
        }

    }

    @Override
    public void write( CompoundTag tag ) {
        // Parent data is written first, then this block's entries are added to the same tag.
        super.write( tag );
        NbtList nbtList = new NbtList();
        boolean complete = true;
        for ( int i = 0; i < items.length; ++i ) {
            if ( Config.flag != 0 ) {
                complete = false;
                break;
            }
            // Empty slots are not written; each stored entry carries its index so read can return
            // it to the same slot.
            if ( items[i] != null ) {
                CompoundTag compoundTag = new CompoundTag();
                compoundTag.putByte( nbtKeys[0], (byte) i );
                items[i].writeToTag( compoundTag );
                nbtList.add( compoundTag );
            }
        }

        if ( complete ) {
            tag.put( nbtKeys[3], nbtList );
            tag.putInt( nbtKeys[2], transferCooldown );
        }
        // An empty name is not stored, matching hasCustomName.
        if ( hasCustomName() ) {
            tag.putString( nbtKeys[1], customName );
        }

    }

    @Override
    public void setChanged() {
        super.setChanged();
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem( int i ) {
        return items[i];
    }

    @Override
    public ItemStack removeItem( int i, int j ) {
        // Takes up to j items from slot i. If the slot holds j or fewer, the whole stack is
        // removed and returned; otherwise split takes j. For example, 10 held with j=3 returns 3
        // and leaves 7. An empty slot returns null.
        if ( items[i] != null ) {
            ItemStack itemStack;
            if ( items[i].count <= j ) {
                itemStack = items[i];
                items[i] = null;
                return itemStack;
            } else {
                itemStack = items[i].split( j );
                // Clears the slot if the split left it at zero.
                if ( items[i].count == 0 ) {
                    items[i] = null;
                }

                return itemStack;
            }
        } else {
            return null;
        }
    }

    @Override
    public ItemStack removeItemNoUpdate( int i ) {
        // Empties slot i and hands back the stack object that was there, or null.
        if ( items[i] != null ) {
            ItemStack itemStack = items[i];
            items[i] = null;
            return itemStack;
        } else {
            return null;
        }
    }

    @Override
    public void setItem( int i, ItemStack stack ) {
        items[i] = stack;
        // The passed object itself is stored and then trimmed in place, so a 70-count stack is
        // kept with count 64 and the caller's reference shows 64 as well.
        if ( stack != null && stack.count > getMaxStackSize() ) {
            stack.count = getMaxStackSize();
        }

    }

    @Override
    public String getName() {
        // An empty or null custom name falls back to the string at key index 4.
        return this.hasCustomName() ? customName : nbtKeys[4];
    }

    @Override
    public boolean hasCustomName() {
        return null != customName && customName.length() > 0;
    }

    public void setCustomName( String name ) {
        customName = name;
    }

    @Override
    public int getMaxStackSize() {
        return 64;
    }

    @Override
    public boolean stillValid( PlayerEntity player ) {
        // Usable only while this object is still the block entity at its position and the player's
        // squared distance to the block centre (+0.5 on each axis) is at most 64, which is 8
        // squared.
        return level.getBlockEntity( worldPosition ) != this ? false : player.getDistanceSq( (double) worldPosition.getX() + 0.5D, (double) worldPosition.getY() + 0.5D, (double) worldPosition.getZ() + 0.5D ) <= 64.0D;
    }

    @Override
    public void startOpen( PlayerEntity player ) {
    }

    @Override
    public void stopOpen( PlayerEntity player ) {
    }

    @Override
    public boolean canPlaceItem( int i, ItemStack stack ) {
        // Every slot accepts any item; canInsertSlot relies on this answer when other hoppers fill
        // this one.
        return true;
    }

    @Override
    public void tick() {
        // Transfers run only on the server side, and only once a level is set.
        if ( level != null && !level.isClientSide ) {
            // The countdown drops every tick. Once it is no longer positive it is reset to 0, so
            // it does not keep going negative, and a move is tried. After a success sets 8, the
            // next attempt comes 8 ticks later.
            --transferCooldown;
            if ( !isOnCooldown() ) {
                setCooldown( 0 );
                tryMoveItems();
            }

        }
    }

    public boolean tryMoveItems() {
        if ( level != null && !level.isClientSide ) {
            // A move needs the cooldown finished and a metadata value that BasinBlock.isEnabled
            // accepts.
            if ( !isOnCooldown() && BasinBlock.isEnabled( getMetadata() ) ) {
                boolean flag = false;
                if ( !isEmpty() ) {
                    // Pushing happens before pulling, so an item pulled in this call can only
                    // leave on a later attempt.
                    flag = pushItems();
                }

                if ( !isFull() ) {
                    // suckItems is written before the || so the pull is tried even when the push
                    // already succeeded.
                    flag = suckItems( this ) || flag;
                }

                // Any move, in or out, starts an 8-tick cooldown and marks the inventory changed.
                // With no move the cooldown stays at 0, so the next tick tries again.
                if ( flag ) {
                    setCooldown( 8 );
                    setChanged();
                    return true;
                }
            }

            return false;
        } else {
            return false;
        }
    }

    private boolean isEmpty() {

        // Returns false at the first non-null slot; a slot counts as filled even if its stack is
        // partial.
        for ( int i = 0; i < items.length; ++i ) {
            ItemStack stack = items[i];
            if ( stack != null ) {
                return false;
            }
            if ( Config.flag != 0 ) {
                break;
            }
        }

        return true;
    }

    private boolean isFull() {

        for ( int i = 0; i < items.length; ++i ) {
            ItemStack stack = items[i];
            // One empty slot or one stack below its own max size means there is still room.
            if ( stack == null || stack.count != stack.getMaxStackSize() ) {
                return false;
            }
            if ( Config.flag != 0 ) {
                break;
            }
        }

        return true;
    }

    private boolean pushItems() {
        // The target is the container at this block's position plus the facing direction's step.
        Base container = getContainerAbove();
        if ( container == null ) {
            return false;
        } else {
            // The side passed to the target is the opposite of the facing, which is the target's
            // face touching this hopper.
            Direction2 dir = BasinBlock.getFacing( getMetadata() ).getOpposite();
            if ( isContainerFull( container, dir ) ) {
                return false;
            } else {
                int slot = 0;

                // Slots are tried in order, and the call ends at the first slot whose single item
                // the target fully accepts, so at most one item moves per call.
                while ( slot < getContainerSize() ) {
                    if ( getItem( slot ) != null ) {
                        // The copy lets the slot be restored in full if the target hands the item
                        // back.
                        ItemStack backupStack = getItem( slot ).copy();
                        ItemStack newStack = addItem( container, removeItem( slot, 1 ), dir );
                        if ( newStack == null || newStack.count == 0 ) {
                            container.setChanged();
                            return true;
                        }

                        // Putting the copy back undoes removeItem, and the next slot is tried.
                        setItem( slot, backupStack );
                    }

                    ++slot;
                    if ( Config.flag != 0 ) {
                        break;
                    }
                }

                return false;
            }
        }
    }

    private boolean isContainerFull( Base inventory, Direction2 side ) {
        if ( inventory instanceof Selector ) {
            Selector container = (Selector) inventory;
            // For a sided container only the slots exposed on this side count. If those slots are
            // all at max, it is full even when other slots have room.
            int[] slotIndices = container.collectIndices( side );
            int index = 0;

            while ( index < slotIndices.length ) {
                ItemStack stackInSlot = container.getItem( slotIndices[index] );
                if ( Config.flag != 0 ) {
                    return true;
                }

                if ( stackInSlot == null || stackInSlot.count != stackInSlot.getMaxStackSize() ) {
                    return false;
                }

                ++index;
                if ( Config.flag != 0 ) {
                    break;
                }
            }

            if ( Config.flag == 0 ) {
                return true;
            }
        }

        // For a plain container, one empty or partial slot is enough to allow insertion.
        int size = inventory.getContainerSize();
        int i = 0;

        while ( i < size ) {
            ItemStack stackInSlot = inventory.getItem( i );
            if ( stackInSlot == null || stackInSlot.count != stackInSlot.getMaxStackSize() ) {
                return false;
            }

            ++i;
            if ( Config.flag != 0 ) {
                break;
            }
        }

        return true;
    }

    private static boolean isContainerEmpty( Base inventory, Direction2 side ) {
        if ( inventory instanceof Selector ) {
            Selector container = (Selector) inventory;
            // Only the slots exposed on this side are checked, so a sided container can count as
            // empty here while other slots hold items.
            int[] slotIndices = container.collectIndices( side );
            int index = 0;

            while ( index < slotIndices.length ) {
                if ( Config.flag != 0 ) {
                    return true;
                }

                ItemStack stackInSlot = container.getItem( slotIndices[index] );
                if ( stackInSlot != null ) {
                    return false;
                }

                ++index;
                if ( Config.flag != 0 ) {
                    break;
                }
            }

            if ( Config.flag == 0 ) {
                return true;
            }
        }

        // For a plain container, any stack in any slot means there is something to pull.
        int size = inventory.getContainerSize();
        int i = 0;

        while ( i < size ) {
            ItemStack stackInSlot = inventory.getItem( i );
            if ( stackInSlot != null ) {
                return false;
            }

            ++i;
            if ( Config.flag != 0 ) {
                break;
            }
        }

        return true;
    }

    /**
     * Pulls at most one item into the hopper from the bottom side of the container one block
     * above. Only when no container is found there does it try to pick up an item entity in that
     * space.
     */
    public static boolean suckItems( HopperHolder hopper ) {
        Base container = getContainerFor( hopper );
        if ( container != null ) {
            Direction2 dir = Direction2.DOWN;
            // If nothing can be pulled from these slots, item entities are not tried either.
            if ( isContainerEmpty( container, dir ) ) {
                return false;
            }

            if ( container instanceof Selector ) {
                // A sided container is read only through the slots it exposes downward, and the
                // first slot that gives up an item ends the search.
                int[] slotIndices = ( (Selector) container ).collectIndices( dir );
                int index = 0;

                while ( index < slotIndices.length ) {
                    boolean moved = suckFromSlot( hopper, container, slotIndices[index], dir );
                    if ( Config.flag != 0 ) {
                        return moved;
                    }

                    if ( moved ) {
                        return true;
                    }

                    ++index;
                    if ( Config.flag != 0 ) {
                        break;
                    }
                }

                if ( Config.flag == 0 ) {
                    return false;
                }
            }

            int size = container.getContainerSize();
            int i = 0;

            while ( i < size ) {
                boolean moved = suckFromSlot( hopper, container, i, dir );
                if ( Config.flag != 0 ) {
                    return moved;
                }

                if ( moved ) {
                    return true;
                }

                ++i;
                if ( Config.flag != 0 ) {
                    break;
                }
            }

            // with a container above, dropped items are not picked up
            if ( Config.flag == 0 ) {
                return false;
            }
        }

        // The search box is the one-block space starting at the hopper's position plus one on Y.
        ItemPickup itemEntity = findItemEntity( hopper.getLevel(), hopper.getX(), hopper.getY() + 1.0D, hopper.getZ() );
        if ( itemEntity != null ) {
            return suckItemEntity( hopper, itemEntity );
        } else {
            return false;
        }
    }

    /**
     * Moves one item from slot i into the hopper if the container allows extraction on this side.
     * If the hopper takes none of it, the container's slot is restored from a copy.
     */
    private static boolean suckFromSlot( HopperHolder hopper, Base container, int i, Direction2 side ) {
        ItemStack stackInSlot = container.getItem( i );
        if ( stackInSlot != null && canExtractSlot( container, stackInSlot, i, side ) ) {
            ItemStack backupStack = stackInSlot.copy();
            // A null side makes addItem fill the hopper's slots in plain index order.
            ItemStack newStack = addItem( hopper, container.removeItem( i, 1 ), null );
            if ( newStack == null || newStack.count == 0 ) {
                container.setChanged();
                return true;
            }

            container.setItem( i, backupStack );
        }

        return false;
    }

    public static boolean suckItemEntity( Base inventory, ItemPickup itemEntity ) {
        boolean pickedUp = false;
        if ( itemEntity == null ) {
            return false;
        }

        // The entity's stack is copied, and the copy is what gets placed into slots.
        ItemStack itemStackFromEntity = itemEntity.getStack().copy();
        ItemStack newStack = addItem( inventory, itemStackFromEntity, null );
        // Leftovers go back onto the entity and false is returned even if part was taken. For
        // example, 10 items with room for 4 leave 6 on the entity. Only a full pickup removes the
        // entity and returns true.
        if ( newStack != null && newStack.count != 0 ) {
            itemEntity.setStack( newStack );
            if ( Config.flag == 0 ) {
                return pickedUp;
            }
        }

        pickedUp = true;
        itemEntity.setDead();
        return pickedUp;
    }

    /**
     * Spreads the stack over slots and returns the remainder, or null when everything was placed.
     * For example, 20 items going into slots holding 60 of the same item and then nothing: the
     * first slot takes 4 and the second gets the remaining 16, so the result is null.
     */
    public static ItemStack addItem( Base inventory, ItemStack stack, Direction2 side ) {
        boolean done = false;
        // With a sided container and a non-null side, only the slots exposed on that side are
        // tried. Otherwise slots are tried in index order.
        if ( inventory instanceof Selector && side != null ) {
            int[] slotIndices = ( (Selector) inventory ).collectIndices( side );
            int i = 0;

            while ( i < slotIndices.length ) {
                if ( Config.flag != 0 ) {
                    done = true;
                    break;
                }

                if ( stack == null || stack.count <= 0 ) {
                    break;
                }

                stack = insertStack( inventory, stack, slotIndices[i], side );
                ++i;
                if ( Config.flag != 0 ) {
                    break;
                }
            }

            if ( Config.flag == 0 ) {
                done = true;
            }
        }

        if ( !done ) {
            int size = inventory.getContainerSize();
            int i = 0;

            while ( i < size ) {
                if ( Config.flag != 0 ) {
                    break;
                }

                if ( stack == null || stack.count <= 0 ) {
                    break;
                }

                stack = insertStack( inventory, stack, i, side );
                ++i;
                if ( Config.flag != 0 ) {
                    break;
                }
            }
        }

        // A count of 0 is reported as null.
        if ( stack != null && stack.count == 0 ) {
            stack = null;
        }

        return stack;
    }

    private static boolean canInsertSlot( Base inventory, ItemStack stack, int i, Direction2 side ) {
        // The container's own per-slot rule must pass, and for sided containers the side-specific
        // tryAdd must pass too.
        if ( !inventory.canPlaceItem( i, stack ) ) {
            return false;
        } else {
            return !( inventory instanceof Selector ) || ( (Selector) inventory ).tryAdd( i, stack, side );
        }
    }

    private static boolean canExtractSlot( Base inventory, ItemStack stack, int i, Direction2 side ) {
        // Plain containers allow extraction from any slot; sided ones decide through tryRemove.
        return !( inventory instanceof Selector ) || ( (Selector) inventory ).tryRemove( i, stack, side );
    }

    private static ItemStack insertStack( Base inventory, ItemStack stack, int i, Direction2 side ) {
        ItemStack itemStack = inventory.getItem( i );
        if ( canInsertSlot( inventory, stack, i, side ) ) {
            boolean flag = false;
            if ( itemStack == null ) {
                // An empty slot receives the incoming stack object itself, so callers pass a copy
                // or a stack they no longer use.
                inventory.setItem( i, stack );
                stack = null;
                flag = true;
            } else if ( canMergeStacks( itemStack, stack ) ) {
                // The room left is the item's max size minus what the slot holds. For example,
                // with 50 held, max 64 and 20 incoming, 14 move and 6 stay in stack.
                int maxStackSize = stack.getMaxStackSize() - itemStack.count;
                int limitedMax = Math.min( stack.count, maxStackSize );
                stack.count -= limitedMax;
                itemStack.count += limitedMax;
                // A merge that moves nothing, because the slot is already full, does not count as
                // a change.
                flag = limitedMax > 0;
            }

            if ( flag ) {
                if ( inventory instanceof HopperBlockEntity ) {
                    HopperBlockEntity hopper = (HopperBlockEntity) inventory;
                    // A receiving hopper at 1 or below gets a fresh 8-tick cooldown, so it does
                    // not pass the item straight on.
                    if ( hopper.isCooldownReady() ) {
                        hopper.setCooldown( 8 );
                    }

                    inventory.setChanged();
                }

                inventory.setChanged();
            }
        }

        return stack;
    }

    private Base getContainerAbove() {
        Direction2 dir = BasinBlock.getFacing( getMetadata() );
        // The facing direction's steps are added to this block's coordinates to reach the
        // neighbour.
        return getContainerAt( getLevel(), (double) worldPosition.getX() + dir.getStepX(), (double) worldPosition.getY() + dir.getStepY(), (double) worldPosition.getZ() + dir.getStepZ() );
    }

    public static Base getContainerFor( HopperHolder hopper ) {
        // Looks one block above the hopper's position.
        return getContainerAt( hopper.getLevel(), hopper.getX(), hopper.getY() + 1.0D, hopper.getZ() );
    }

    public static ItemPickup findItemEntity( World2 world, double x, double y, double z ) {
        List entityItems = world.getEntitiesWithinAABB( ItemPickup.class, new BoundingBox( x, y, z, x + 1.0D, y + 1.0D, z + 1.0D ), EntitySelector.ALIVE_ITEM );
        // Returns only the first entity that passes the selector in the one-block box, or null if
        // none does.
        return entityItems.size() > 0 ? (ItemPickup) entityItems.get( 0 ) : null;
    }

    /**
     * A block entity at the point is preferred. A chest is swapped for what getLockableContainer
     * returns when its block is a RedstoneWire. Otherwise one matching entity in the one-block box
     * is picked at random, so repeated calls may return different ones.
     */
    public static Base getContainerAt( World2 world, double x, double y, double z ) {
        Base container = null;
        // Flooring maps the point to its block; 2.7 becomes 2 and -0.3 becomes -1.
        int floorX = MathHelper.floor( x );
        int floorY = MathHelper.floor( y );
        int floorZ = MathHelper.floor( z );
        BlockPos pos = new BlockPos( floorX, floorY, floorZ );
        BlockEntity2 blockEntity = world.getBlockEntity( new BlockPos( floorX, floorY, floorZ ) );
        if ( blockEntity instanceof Base ) {
            container = (Base) blockEntity;
            if ( container instanceof ChestBlockEntity ) {
                Config block = world.getBlockState( new BlockPos( floorX, floorY, floorZ ) ).getBlock();
                if ( block instanceof RedstoneWire ) {
                    container = ( (RedstoneWire) block ).getLockableContainer( world, pos );
                }
            }
        }

        if ( container == null ) {
            List entities = world.getEntities( (Entity3) null, new BoundingBox( x, y, z, x + 1.0D, y + 1.0D, z + 1.0D ), EntitySelector.selectInventories );
            if ( entities.size() > 0 ) {
                container = (Base) entities.get( world.random.nextInt( entities.size() ) );
            }
        }

        return container;
    }

    private static boolean canMergeStacks( ItemStack first, ItemStack second ) {
        // Stacks merge only when they have the same item, the same raw damage and equal tags, and
        // only when the held stack is not already over its max size.
        if ( first.getItem() != second.getItem() ) {
            return false;
        } else if ( first.getRawDamage() != second.getRawDamage() ) {
            return false;
        } else if ( first.count > first.getMaxStackSize() ) {
            return false;
        } else {
            return ItemStack.areTagsEqual( first, second );
        }
    }

    @Override
    public double getX() {
        // Plain block coordinates with no +0.5 centring; callers add offsets such as +1 on Y.
        return (double) worldPosition.getX();
    }

    @Override
    public double getY() {
        return (double) worldPosition.getY();
    }

    @Override
    public double getZ() {
        return (double) worldPosition.getZ();
    }

    public void setCooldown( int i ) {
        transferCooldown = i;
    }

    public boolean isOnCooldown() {
        // Positive means waiting; 0 or below lets tryMoveItems proceed.
        return transferCooldown > 0;
    }

    public boolean isCooldownReady() {
        // True at 1 or below, one tick before isOnCooldown turns false.
        return transferCooldown <= 1;
    }

    @Override
    public String getDefaultName() {
        return nbtKeys[5];
    }

    @Override
    public Container createMenu( Inventory inventory, PlayerEntity player ) {
        return new InventoryContainer( inventory, this, player );
    }

    @Override
    public int getDataValue( int i ) {
        // No synced data values are exposed; the count is 0 and writes are ignored.
        return 0;
    }

    @Override
    public void setDataValue( int i, int j ) {
    }

    @Override
    public int getDataCount() {
        return 0;
    }

    @Override
    public void clearContent() {
        // Slots are nulled directly, without calling setChanged.
        for ( int i = 0; i < items.length; ++i ) {
            items[i] = null;
            if ( Config.flag != 0 ) {
                break;
            }
        }
    }
}
