/*
 * Adds a 36-slot item store to a minecart and exposes it through the container interface, where a
 * null slot means empty. The slot methods read and write the array directly. writeEntityToNBT and
 * readEntityFromNBT save and load it as a list of compounds, each tagged with its slot byte.
 * Contents are scattered into the world from dropCartAsItem and from setDead, unless
 * travelToDimension has cleared dropContentsWhenDead first. Rail friction in slowDownOnRail
 * depends on how full the inventory is.
 */
package unnamed;

public abstract class AbstractInventoryEntity extends AbstractMinecart implements LockableContainer {
    /**
     * Null entries are empty slots; readEntityFromNBT replaces this array with one of getSize()
     * length, so its length after a load follows getSize().
     */
    private ItemStack[] inventory = new ItemStack[36];
    /**
     * Starts true and is only set false by travelToDimension; setDead checks it before dropping
     * the contents.
     */
    private boolean dropContentsWhenDead = true;
    private static final String HIDDEN_STRING;
    /**
     * Index 0 is the per-entry slot key, 1 the key of the saved list and 2 the default display
     * name.
     */
    private static final String[] STRINGS;

    static {
        HIDDEN_STRING = decode("");
        STRINGS = new String[] {decode(""), decode(""), decode("")};
    }

    // Reverses the XOR encoding of a string constant.
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // The key cycles through five fixed values by position; XOR undoes itself, so the same
            // routine both encodes and decodes.
            switch (i % 5) {
                case 0:
                    key = 120;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 86;
                    break;
                default:
                    key = 65;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        // Interning returns the canonical String instance for equal text.
        return new String(chars).intern();
    }

    public AbstractInventoryEntity(World2 worldIn) {
        super(worldIn);
    }

    public AbstractInventoryEntity(World2 world, double posX, double posY, double posZ) {
        super(world, posX, posY, posZ);
    }

    @Override
    public void dropCartAsItem(DamageSource source) {
        super.dropCartAsItem(source);
        // The contents go out after the cart item itself; the entity is passed both as the
        // position source and as the inventory.
        InventoryDrops.dropInventory(this.world, this, this);
    }

    /**
     * Returns the stack in slot i
     */
    @Override
    public ItemStack getStackInSlot(int index) {
        // There is no bounds check, so an index outside the array throws
        // ArrayIndexOutOfBoundsException.
        return this.inventory[index];
    }

    /**
     * Removes up to a specified number of items from an inventory slot and
     * returns them in a new stack.
     */
    @Override
    public ItemStack decrStackSize(int index, int count) {
        if (this.inventory[index] != null) {
            // A request that covers the whole stack hands over the stack object itself: a slot of
            // 5 asked for 8 returns that 5-stack and the slot becomes null.
            if (this.inventory[index].count <= count) {
                ItemStack itemstack1 = this.inventory[index];
                this.inventory[index] = null;
                return itemstack1;
            } else {
                // A partial request splits the stack: a slot of 10 asked for 3 returns a new
                // 3-stack and keeps 7, and the zero check catches a split that leaves nothing.
                ItemStack itemstack = this.inventory[index].split(count);
                if (this.inventory[index].count == 0) {
                    this.inventory[index] = null;
                }
                return itemstack;
            }
        } else return null;
    }

    /**
     * Removes and returns the whole stack in the given slot.
     */
    @Override
    public ItemStack removeStackFromSlot(int index) {
        if (this.inventory[index] != null) {
            ItemStack itemstack = this.inventory[index];
            this.inventory[index] = null;
            return itemstack;
        } else return null;
    }

    /**
     * Sets the given item stack to the specified slot in the inventory,
     * capping its count at the stack limit.
     */
    @Override
    public void setInventorySlotContents(int index, ItemStack stack) {
        // The stack is stored before capping, so the caller's own object is changed: a stack of 80
        // goes into the slot and then becomes 64.
        this.inventory[index] = stack;

        if (stack != null && stack.count > this.getInventoryStackLimit()) {
            stack.count = this.getInventoryStackLimit();
        }
    }

    /**
     * Changes are not tracked, because saving reads the array directly.
     */
    @Override
    public void markDirty() {
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity player) {
        // 64.0 is the square of 8, so a player must be within 8 blocks of a live cart.
        if (this.isDead) return false;
        else return player.getDistanceSqToEntity(this) <= 64.0D;
    }

    @Override
    public void openInventory(PlayerEntity player) {
    }

    @Override
    public void closeInventory(PlayerEntity player) {
    }

    @Override
    public boolean isItemValidForSlot(int index, ItemStack stack) {
        // Any item may go in any slot.
        return true;
    }

    /**
     * Get the name of this object.
     */
    @Override
    public String getName() {
        // A custom name wins; otherwise the fixed name in STRINGS[2] is used.
        return this.hasCustomName() ? this.getCustomNameTag() : STRINGS[2];
    }

    /**
     * Returns the maximum stack size for an inventory slot.
     */
    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    @Override
    public void travelToDimension(int i) {
        // The flag is cleared before the move and never set back, so any later setDead on this
        // entity skips the drop.
        this.dropContentsWhenDead = false;
        super.travelToDimension(i);
    }

    @Override
    public void setDead() {
        if (this.dropContentsWhenDead) {
            InventoryDrops.dropInventory(this.world, this, this);
        }

        super.setDead();
    }

    /**
     * (abstract) Protected helper method to write subclass entity data to NBT.
     */
    @Override
    protected void writeEntityToNBT(CompoundTag compound) {
        super.writeEntityToNBT(compound);
        // Only non-null slots get an entry, so empty slots are simply missing from the saved list.
        NbtList nbttaglist = new NbtList();

        for (int i = 0; i < this.inventory.length; ++i) {
            // When Config.mode is nonzero this returns before setTag, so no list is written; the
            // check at the end of the loop would otherwise stop after the first slot.
            if (Config.mode != 0)
                return;
            if (this.inventory[i] != null) {
                CompoundTag nbttagcompound = new CompoundTag();
                // The slot index is stored as a byte, and 0 to 35 fits.
                nbttagcompound.setByte(STRINGS[0], (byte) i);
                this.inventory[i].writeToTag(nbttagcompound);
                nbttaglist.add(nbttagcompound);
            }
            if (Config.mode != 0) break;
        }

        compound.setTag(STRINGS[1], nbttaglist);
    }

    /**
     * (abstract) Protected helper method to read subclass entity data from NBT.
     */
    @Override
    protected void readEntityFromNBT(CompoundTag compound) {
        super.readEntityFromNBT(compound);
        // 10 is the NBT type id for compound tags, so entries of any other type are not read.
        NbtList nbttaglist = compound.getTagList(STRINGS[1], 10);
        // A fresh array drops earlier contents, so slots with no saved entry load as null.
        this.inventory = new ItemStack[this.getSize()];

        for (int i = 0; i < nbttaglist.size(); ++i) {
            CompoundTag nbttagcompound = nbttaglist.getCompound(i);
            // Masking with 255 turns the signed byte into 0 to 255, so a stored -1 reads as 255
            // and fails the range check below.
            int j = nbttagcompound.getByte(STRINGS[0]) & 255;

            if (j >= 0 && j < this.inventory.length) {
                this.inventory[j] = ItemStack.fromTag(nbttagcompound);
            }
            if (Config.mode != 0) break;
        }
    }

    @Override
    public boolean interact(PlayerEntity player) {
        // Only the server side opens the screen; both sides return true so the click counts as
        // handled.
        if (!this.world.isRemote) {
            player.displayBase(this);
        }

        return true;
    }

    @Override
    protected void slowDownOnRail() {
        float f = 0.98F;
        // The comparator value runs from 0 (empty) to 15 (full): empty gives 0.98 + 15 × 0.001 =
        // 0.995 and full gives 0.98, so a fuller cart slows down faster.
        f = f + (float) (15 - Container.calcRedstoneFromInventory(this)) * 0.001F;
        this.motionX *= (double) f;
        // Vertical motion is zeroed outright on each call.
        this.motionY *= 0.0D;
        this.motionZ *= (double) f;
    }

    @Override
    public int getField(int i) {
        // No synced fields are exposed, which matches getFieldCount returning 0.
        return 0;
    }

    @Override
    public void setField(int id, int value) {
    }

    @Override
    public int getFieldCount() {
        return 0;
    }

    @Override
    public boolean isLocked() {
        // The cart is never locked, and setLockCode ignores what it is given.
        return false;
    }

    @Override
    public void setLockCode(LockCode code) {
    }

    @Override
    public LockCode getLockCode() {
        return LockCode.EMPTY;
    }

    @Override
    public void clear() {
        // With Config.mode nonzero, only slot 0 is cleared before the loop stops.
        for (int i = 0; i < this.inventory.length; ++i) {
            this.inventory[i] = null;
            if (Config.mode != 0) break;
        }
    }
}
