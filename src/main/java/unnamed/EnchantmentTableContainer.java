/*
 * Runs an enchanting table menu made of two table slots (item, lapis) plus the player's 36
 * inventory slots. When the table slots change, the server counts nearby bookshelves and rolls
 * three option costs from xpSeed, with a hint for each. It sends these seven numbers as
 * progress-bar values, which updateProgressBar writes into the same fields on the client.
 * enchantItem rebuilds the chosen option's list from the same seed and applies it, charges levels
 * and lapis, takes a new seed from the player and recomputes the options.
 */
package unnamed;

import java.util.List;
import java.util.Random;

public class EnchantmentTableContainer extends Container
{
    /**
     * Index 0 holds the item to enchant and index 1 the lapis, matching the first two slots.
     */
    public Base inventory = new OwnedComponent(this, LABEL_PREFIX, true, 2);
    private World2 world;
    private BlockPos pos;
    private Random rand = new Random();
    /**
     * Reseeding rand from this value is what keeps the shown hints and the applied enchantments in
     * step.
     */
    public int xpSeed;
    public int[] enchantLevels = new int[3];
    /**
     * Per-option hint packed as id | level << 8; -1 means no hint.
     */
    public int[] enchantClues = new int[]{ -1, -1, -1};

    private static final String LABEL_TEXT;

    private static final String LABEL_PREFIX;

    static
    {
        LABEL_PREFIX = decode("");
        LABEL_TEXT = decode("");
    }

    /**
     * XORs each character with a repeating five-value key.
     */
    private static String decode(String encoded)
    {
        char[] chars = encoded.toCharArray();

        for (int i = 0; i < chars.length; ++i)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 61;
                    break;
                case 1:
                    key = 72;
                    break;
                case 2:
                    key = 110;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 101;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public EnchantmentTableContainer(Inventory playerInventory, final World2 worldIn)
    {
        this(playerInventory, worldIn, BlockPos.ORIGIN);
    }

    /**
     * Args: inv, world, pos
     */
    public EnchantmentTableContainer(Inventory playerInventory, final World2 worldIn, BlockPos posIn)
    {
        this.world = worldIn;
        this.pos = posIn;
        this.xpSeed = playerInventory.player.getXpSeed();
        this.addSlot(new EnchantItemSlot(this, this.inventory, 0, 15, 47));
        this.addSlot(new LapisSlot(this, this.inventory, 1, 35, 47));
        int l;

        // Slots 2 to 28 are the main rows, player indices 9 to 35: k = 1, j = 0 gives index 18 at
        // x 8, y 102.
        for (int k = 0; k < 3; ++k)
        {
            for (int j = 0; j < 9; ++j)
            {
                this.addSlot(new Node2(playerInventory, j + k * 9 + 9, 8 + j * 18, 84 + k * 18));
            }
        }

        // Slots 29 to 37 are the hotbar, player indices 0 to 8.
        for (l = 0; l < 9; ++l)
        {
            this.addSlot(new Node2(playerInventory, l, 8 + l * 18, 142));
        }
    }

    /**
     * Determines whether supplied player can use this container
     */
    @Override
    public boolean canInteractWith(PlayerEntity playerIn)
    {
        // Fails once the block is no longer an enchanting table, or when the squared distance to
        // its centre passes 64, i.e. beyond 8 blocks.
        return this.world.getBlockState(this.pos).getBlock() != Blocks.ENCHANTING_TABLE ? false : playerIn.getDistanceSq(this.pos.getX() + 0.5, this.pos.getY() + 0.5, this.pos.getZ() + 0.5) <= 64.0;
    }

    @Override
    public void addListener(ContainerListener listener)
    {
        super.addListener(listener);
        listener.sendProgressBarUpdate(this, 0, this.enchantLevels[0]);
        listener.sendProgressBarUpdate(this, 1, this.enchantLevels[1]);
        listener.sendProgressBarUpdate(this, 2, this.enchantLevels[2]);
        // Only xpSeed with its low four bits cleared is sent: -16 masks them off, so 0x1234 goes
        // out as 0x1230.
        listener.sendProgressBarUpdate(this, 3, this.xpSeed & -16);
        listener.sendProgressBarUpdate(this, 4, this.enchantClues[0]);
        listener.sendProgressBarUpdate(this, 5, this.enchantClues[1]);
        listener.sendProgressBarUpdate(this, 6, this.enchantClues[2]);
    }

    /**
     * Looks for changes made in the container, sends them to every listener.
     */
    @Override
    public void detectAndSendChanges()
    {
        super.detectAndSendChanges();
        // All seven values are resent on every call, changed or not.
        for (int i = 0; i < this.listeners.size(); ++i)
        {
            ContainerListener containerlistener = (ContainerListener) this.listeners.get(i);
            containerlistener.sendProgressBarUpdate(this, 0, this.enchantLevels[0]);
            containerlistener.sendProgressBarUpdate(this, 1, this.enchantLevels[1]);
            containerlistener.sendProgressBarUpdate(this, 2, this.enchantLevels[2]);
            containerlistener.sendProgressBarUpdate(this, 3, this.xpSeed & -16);
            containerlistener.sendProgressBarUpdate(this, 4, this.enchantClues[0]);
            containerlistener.sendProgressBarUpdate(this, 5, this.enchantClues[1]);
            containerlistener.sendProgressBarUpdate(this, 6, this.enchantClues[2]);
        }
    }

    @Override
    public void updateProgressBar(int id, int data)
    {
        // Mirrors the send ids: 0-2 are costs, 3 is the seed, 4-6 are hints; any other id goes to
        // the superclass.
        if (id >= 0 && id <= 2)
        {
            this.enchantLevels[id] = data;
        }
        else if (id == 3)
        {
            this.xpSeed = data;
        }
        else if (id >= 4 && id <= 6)
        {
            this.enchantClues[id - 4] = data;
        }
        else
        {
            super.updateProgressBar(id, data);
        }
    }

    /**
     * Callback for when the Slot in a container is changed
     */
    @Override
    public void onCraftMatrixChanged(Base inventoryIn)
    {
        if (inventoryIn == this.inventory)
        {
            ItemStack itemstack = inventoryIn.getStackInSlot(0);

            if (itemstack != null && itemstack.isEnchantable())
            {
                // Only the server rolls; clients get the results through the progress-bar ids.
                if (!this.world.isRemote)
                {
                    int l = 0;

                    // count the bookshelves around the table
                    for (int j = -1; j <= 1; ++j)
                    {
                        for (int k = -1; k <= 1; ++k)
                        {
                            // An offset counts only if it and the block above it are air. Shelves
                            // two blocks out are then checked at table height and one block up,
                            // and diagonal offsets also check the two spots beside the corner.
                            // Together this covers the 16-spot rim of the 5x5 square at two
                            // heights, so l runs from 0 to 32.
                            if ((j != 0 || k != 0) && this.world.isAirBlock(this.pos.offset(k, 0, j)) && this.world.isAirBlock(this.pos.offset(k, 1, j)))
                            {
                                if (this.world.getBlockState(this.pos.offset(k * 2, 0, j * 2)).getBlock() == Blocks.BOOKSHELF)
                                {
                                    ++l;
                                }

                                if (this.world.getBlockState(this.pos.offset(k * 2, 1, j * 2)).getBlock() == Blocks.BOOKSHELF)
                                {
                                    ++l;
                                }

                                if (k != 0 && j != 0)
                                {
                                    if (this.world.getBlockState(this.pos.offset(k * 2, 0, j)).getBlock() == Blocks.BOOKSHELF)
                                    {
                                        ++l;
                                    }

                                    if (this.world.getBlockState(this.pos.offset(k * 2, 1, j)).getBlock() == Blocks.BOOKSHELF)
                                    {
                                        ++l;
                                    }

                                    if (this.world.getBlockState(this.pos.offset(k, 0, j * 2)).getBlock() == Blocks.BOOKSHELF)
                                    {
                                        ++l;
                                    }

                                    if (this.world.getBlockState(this.pos.offset(k, 1, j * 2)).getBlock() == Blocks.BOOKSHELF)
                                    {
                                        ++l;
                                    }
                                }
                            }
                        }
                    }

                    // Starts the cost rolls from a generator state fixed by xpSeed.
                    this.rand.setSeed(this.xpSeed);

                    for (int i1 = 0; i1 < 3; ++i1)
                    {
                        this.enchantLevels[i1] = EnchantmentHelper.getEnchantmentCost(this.rand, i1, l, itemstack);
                        this.enchantClues[i1] = -1;

                        // Option i needs a cost of at least i + 1, else it is disabled: a cost of
                        // 2 for i1 = 2 becomes 0.
                        if (this.enchantLevels[i1] < i1 + 1)
                        {
                            this.enchantLevels[i1] = 0;
                        }
                    }

                    for (int j1 = 0; j1 < 3; ++j1)
                    {
                        if (this.enchantLevels[j1] > 0)
                        {
                            // This reseeds with xpSeed + j1, as enchantItem does for the same
                            // option, so the hint is drawn from the list that gets applied.
                            List list = this.getEnchantmentList(itemstack, j1, this.enchantLevels[j1]);

                            if (list != null && !list.isEmpty())
                            {
                                EnchantmentEntry enchantmentdata = (EnchantmentEntry) list.get(this.rand.nextInt(list.size()));
                                // Shift binds before OR: id 16 at level 3 packs as 16 | 768 = 784.
                                this.enchantClues[j1] = enchantmentdata.enchantment.id | enchantmentdata.level << 8;
                            }
                        }
                    }

                    this.detectAndSendChanges();
                }
            }
            else
            {
                // With no item, or one that is not enchantable, all options are cleared on both
                // sides.
                for (int i = 0; i < 3; ++i)
                {
                    this.enchantLevels[i] = 0;
                    this.enchantClues[i] = -1;
                }
            }
        }
    }

    /**
     * Handles the given button click by enchanting the item with the chosen option.
     */
    @Override
    public boolean enchantItem(PlayerEntity playerIn, int id)
    {
        ItemStack itemstack = this.inventory.getStackInSlot(0);
        ItemStack itemstack1 = this.inventory.getStackInSlot(1);
        // i is both the lapis needed and the levels charged: option 2 needs 3 lapis and takes 3
        // levels.
        int i = id + 1;

        // Creative skips this check, so past it itemstack1 can be null only in creative.
        if ((itemstack1 == null || itemstack1.count < i) && !playerIn.abilities.creativeMode)
        {
            return false;
        }
        else if (this.enchantLevels[id] > 0 && itemstack != null && (playerIn.experienceLevel >= i && playerIn.experienceLevel >= this.enchantLevels[id] || playerIn.abilities.creativeMode))
        {
            // The client changes nothing here yet still returns true.
            if (!this.world.isRemote)
            {
                List list = this.getEnchantmentList(itemstack, id, this.enchantLevels[id]);

                boolean flag = itemstack.getItem() == Items.BOOK;

                // A null list leaves item, levels and lapis untouched while the method still
                // returns true.
                if (list != null)
                {
                    playerIn.removeExperienceLevels(i);

                    if (flag)
                    {
                        itemstack.setItem(Items.ENCHANTED_BOOK);
                    }

                    for (int j = 0; j < list.size(); ++j)
                    {
                        EnchantmentEntry enchantmentdata = (EnchantmentEntry) list.get(j);

                        if (flag)
                        {
                            Items.ENCHANTED_BOOK.addEnchantment(itemstack, enchantmentdata);
                        }
                        else
                        {
                            itemstack.addEnchantment(enchantmentdata.enchantment, enchantmentdata.level);
                        }
                    }

                    // Skipping this in creative also avoids touching itemstack1 when it is null.
                    if (!playerIn.abilities.creativeMode)
                    {
                        itemstack1.count -= i;

                        if (itemstack1.count <= 0)
                        {
                            this.inventory.setInventorySlotContents(1, (ItemStack) null);
                        }
                    }

                    this.inventory.markDirty();
                    // The new seed is read after the levels are taken, and the options are then
                    // recomputed from it.
                    this.xpSeed = playerIn.getXpSeed();
                    this.onCraftMatrixChanged(this.inventory);
                }
            }

            return true;
        }
        else
        {
            return false;
        }
    }

    private List getEnchantmentList(ItemStack stack, int enchantSlot, int level)
    {
        // Each option gets its own repeatable sequence: option 1 uses xpSeed + 1.
        this.rand.setSeed(this.xpSeed + enchantSlot);
        List list = EnchantmentHelper.pickEnchantments(this.rand, stack, level);

        // Books with two or more results lose one at random, so three entries become two.
        if (stack.getItem() == Items.BOOK && list != null && list.size() > 1)
        {
            list.remove(this.rand.nextInt(list.size()));
        }

        return list;
    }

    public int getLapisAmount()
    {
        ItemStack itemstack = this.inventory.getStackInSlot(1);
        return itemstack == null ? 0 : itemstack.count;
    }

    /**
     * Called when the container is closed.
     */
    @Override
    public void onContainerClosed(PlayerEntity playerIn)
    {
        super.onContainerClosed(playerIn);

        // Only the server empties the two table slots, dropping their contents to the player.
        if (!this.world.isRemote)
        {
            for (int i = 0; i < this.inventory.getSize(); ++i)
            {
                ItemStack itemstack = this.inventory.removeStackFromSlot(i);

                if (itemstack != null)
                {
                    playerIn.dropItem(itemstack, false);
                }
            }
        }
    }

    @Override
    public ItemStack transferStackInSlot(PlayerEntity playerIn, int index)
    {
        ItemStack itemstack = null;
        // Shift-click: slots 0 and 1 move into the player slot range 2..38 searching from the end,
        // lapis goes to slot 1, and anything else puts one item into slot 0.
        Node2 slot = (Node2) this.inventorySlots.get(index);

        if (slot != null && slot.hasStack())
        {
            ItemStack itemstack1 = slot.getStack();
            itemstack = itemstack1.copy();

            if (index == 0)
            {
                if (!this.mergeItemStack(itemstack1, 2, 38, true))
                {
                    return null;
                }
            }
            else if (index == 1)
            {
                if (!this.mergeItemStack(itemstack1, 2, 38, true))
                {
                    return null;
                }
            }
            else if (itemstack1.getItem() == Items.DYE && Enchantments.fromDamage(itemstack1.getRawDamage()) == Enchantments.BLUE)
            {
                // Blue dye is the lapis here and only fits slot 1.
                if (!this.mergeItemStack(itemstack1, 1, 2, true))
                {
                    return null;
                }
            }
            else
            {
                // Slot 0 holds a single item, so the move fails if it is occupied or refuses the
                // stack.
                if (((Node2) this.inventorySlots.get(0)).hasStack() || !((Node2) this.inventorySlots.get(0)).canPlace(itemstack1))
                {
                    return null;
                }

                // A tagged single item moves as a full copy with its tag; otherwise one item is
                // split off as a new stack built from item and damage.
                if (itemstack1.hasTag() && itemstack1.count == 1)
                {
                    ((Node2) this.inventorySlots.get(0)).putStack(itemstack1.copy());
                    itemstack1.count = 0;
                }
                else if (itemstack1.count >= 1)
                {
                    ((Node2) this.inventorySlots.get(0)).putStack(new ItemStack(itemstack1.getItem(), 1, itemstack1.getRawDamage()));
                    --itemstack1.count;
                }
            }

            if (itemstack1.count == 0)
            {
                slot.putStack((ItemStack) null);
            }
            else
            {
                slot.onSlotChanged();
            }

            // An unchanged count means nothing moved, so null is returned.
            if (itemstack1.count == itemstack.count)
            {
                return null;
            }

            slot.onTake(playerIn, itemstack1);
        }

        return itemstack;
    }
}
