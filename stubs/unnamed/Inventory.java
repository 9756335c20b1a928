/*
 * Holds forty slots in two arrays: the main slots are indices 0 to 35, the first nine being the
 * hotbar, and armour is 36 to 39. getStackInSlot and the setters map indices this way. The saved
 * Slot byte keeps main slots as they are but writes armour as 100 to 103.
 */
package unnamed;

// Stand-in for the base game's player inventory: 36 main slots (0-8 the hotbar), 4 armour slots,
// the selected hotbar slot and the stack held on the cursor.
public class Inventory implements Base {
    public ItemStack[] mainInventory = new ItemStack[36];
    public ItemStack[] armorInventory = new ItemStack[4];
    public int currentItem;
    public PlayerEntity player;
    private ItemStack itemStack;
    public boolean inventoryChanged;

    public Inventory(PlayerEntity player) {
        this.player = player;
    }

    public ItemStack getCurrentItem() {
        return this.currentItem >= 0 && this.currentItem < 9 ? this.mainInventory[this.currentItem] : null;
    }

    public ItemStack getSelectedItem() {
        return this.getCurrentItem();
    }

    public ItemStack getHeldItem() {
        return this.getCurrentItem();
    }

    public static int getHotbarSize() {
        return 9;
    }

    private int getFirstEmptyStack() {
        for (int i = 0; i < this.mainInventory.length; ++i) {
            if (this.mainInventory[i] == null) {
                return i;
            }
        }
        return -1;
    }

    private int storeItemStack(ItemStack stack) {
        for (int i = 0; i < this.mainInventory.length; ++i) {
            ItemStack present = this.mainInventory[i];
            if (present != null && present.getItem() == stack.getItem() && present.isStackable()
                    && present.count < present.getMaxStackSize() && present.count < this.getInventoryStackLimit()
                    && (!present.isSpecial() || present.getRawDamage() == stack.getRawDamage())
                    && ItemStack.areTagsEqual(present, stack)) {
                return i;
            }
        }
        return -1;
    }

    // Puts the stack into the inventory (onto equal stacks first); true if it all went in.
    public boolean addItemStackToInventory(ItemStack stack) {
        // Unlike the base game, a creative player gets no special case, so a stack that finds no
        // room stays put and false comes back.
        if (stack == null || stack.count == 0) {
            return false;
        }
        if (stack.isDamaged()) {
            int slot = this.getFirstEmptyStack();
            if (slot < 0) {
                return false;
            }
            this.mainInventory[slot] = stack.copy();
            stack.count = 0;
            return true;
        }
        int before;
        do {
            before = stack.count;
            int slot = this.storeItemStack(stack);
            if (slot < 0) {
                slot = this.getFirstEmptyStack();
                if (slot < 0) {
                    break;
                }
                this.mainInventory[slot] = new ItemStack(stack.getItem(), 0, stack.getRawDamage());
                if (stack.hasTag()) {
                    this.mainInventory[slot].setTag((CompoundTag) stack.getTag().copy());
                }
            }
            ItemStack present = this.mainInventory[slot];
            int moved = Math.min(stack.count, Math.min(present.getMaxStackSize(), this.getInventoryStackLimit()) - present.count);
            present.count += moved;
            stack.count -= moved;
        } while (stack.count > 0 && stack.count < before);
        return stack.count == 0;
    }

    public ItemStack getItemStack() {
        return this.itemStack;
    }

    public void setItemStack(ItemStack stack) {
        this.itemStack = stack;
    }

    public ItemStack armorItemInSlot(int slot) {
        return this.armorInventory[slot];
    }

    public int getTotalArmorValue() {
        int total = 0;
        for (ItemStack stack : this.armorInventory) {
            if (stack != null && stack.getItem() instanceof ArmorItem) {
                total += ((ArmorItem) stack.getItem()).damageReduceAmount;
            }
        }
        return total;
    }

    public void damageArmor(float damage) {
        damage = Math.max(damage / 4.0F, 1.0F);
        for (int i = 0; i < this.armorInventory.length; ++i) {
            ItemStack stack = this.armorInventory[i];
            if (stack != null && stack.getItem() instanceof ArmorItem) {
                stack.damageItem((int) damage, this.player);
                if (stack.count == 0) {
                    this.armorInventory[i] = null;
                }
            }
        }
    }

    public float getStrVsBlock(Config block) {
        ItemStack current = this.getCurrentItem();
        return current != null ? current.getDestroySpeed(block) : 1.0F;
    }

    /**
     * The base game first returns true for any block whose material needs no tool; here an empty
     * hand always gives false.
     */
    public boolean canHeldItemHarvest(Config block) {
        ItemStack current = this.getCurrentItem();
        return current != null && current.canHarvestBlock(block);
    }

    public void decrementAnimations() {
        for (int i = 0; i < this.mainInventory.length; ++i) {
            if (this.mainInventory[i] != null) {
                this.mainInventory[i].inventoryTick(this.player.world, this.player, i, this.currentItem == i);
            }
        }
    }

    public void dropAllItems() {
        for (ItemStack[] part : new ItemStack[][]{this.mainInventory, this.armorInventory}) {
            for (int i = 0; i < part.length; ++i) {
                if (part[i] != null) {
                    this.player.dropItem(part[i], true, false);
                    part[i] = null;
                }
            }
        }
    }

    public void copyInventory(Inventory other) {
        for (int i = 0; i < this.mainInventory.length; ++i) {
            this.mainInventory[i] = ItemStack.copyOf(other.mainInventory[i]);
        }
        for (int i = 0; i < this.armorInventory.length; ++i) {
            this.armorInventory[i] = ItemStack.copyOf(other.armorInventory[i]);
        }
        this.currentItem = other.currentItem;
    }

    public NbtList writeToNbt(NbtList list) {
        for (int i = 0; i < this.getSize(); ++i) {
            ItemStack stack = this.getStackInSlot(i);
            if (stack != null) {
                CompoundTag tag = new CompoundTag();
                tag.putByte("Slot", (byte) (i < 36 ? i : i - 36 + 100));
                stack.writeToTag(tag);
                list.add(tag);
            }
        }
        return list;
    }

    public void readFromNbt(NbtList list) {
        this.mainInventory = new ItemStack[36];
        this.armorInventory = new ItemStack[4];
        for (int i = 0; i < list.size(); ++i) {
            CompoundTag tag = list.getCompound(i);
            int slot = tag.getByte("Slot") & 255;
            ItemStack stack = ItemStack.fromTag(tag);
            if (stack != null) {
                if (slot < 36) {
                    this.mainInventory[slot] = stack;
                } else if (slot >= 100 && slot < 104) {
                    this.armorInventory[slot - 100] = stack;
                }
            }
        }
    }

    @Override
    public int getSize() {
        return this.mainInventory.length + 4;
    }

    @Override
    public ItemStack getStackInSlot(int index) {
        return index < 36 ? this.mainInventory[index] : this.armorInventory[index - 36];
    }

    @Override
    public ItemStack decrStackSize(int index, int count) {
        ItemStack stack = this.getStackInSlot(index);
        if (stack == null) {
            return null;
        }
        if (stack.count <= count) {
            this.setInventorySlotContents(index, null);
            return stack;
        }
        ItemStack part = stack.split(count);
        if (stack.count == 0) {
            this.setInventorySlotContents(index, null);
        }
        return part;
    }

    @Override
    public ItemStack removeStackFromSlot(int index) {
        ItemStack stack = this.getStackInSlot(index);
        this.setInventorySlotContents(index, null);
        return stack;
    }

    @Override
    public void setInventorySlotContents(int index, ItemStack stack) {
        if (index < 36) {
            this.mainInventory[index] = stack;
        } else {
            this.armorInventory[index - 36] = stack;
        }
    }

    @Override
    public int getInventoryStackLimit() {
        return 64;
    }

    @Override
    public void markDirty() {
        this.inventoryChanged = true;
    }

    @Override
    public boolean isUsableByPlayer(PlayerEntity player) {
        return !this.player.isDead && player.getDistanceSqToEntity(this.player) <= 64.0D;
    }

    @Override
    public void openInventory(PlayerEntity player) {
    }

    @Override
    public void closeInventory(PlayerEntity player) {
    }

    @Override
    public boolean isItemValidForSlot(int index, ItemStack stack) {
        return true;
    }

    @Override
    public int getField(int id) {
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
    public void clear() {
        java.util.Arrays.fill(this.mainInventory, null);
        java.util.Arrays.fill(this.armorInventory, null);
    }

    @Override
    public String getName() {
        // The base game names this inventory with a translation key; this stub gives an empty
        // string.
        return "";
    }

    @Override
    public boolean hasCustomName() {
        return false;
    }
}
