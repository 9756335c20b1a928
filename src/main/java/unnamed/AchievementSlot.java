/*
 * A crafting result slot that takes no inserted items, counts the items the player removes, and on
 * each take reports the craft, triggers achievements for the crafted item, then uses up one item
 * from each grid slot and places any leftover items. takeStack and onCrafting(stack, amount) add
 * to pendingCount; onCrafting(stack) passes that total to ItemStack.onCrafted and resets it to
 * zero.
 */
package unnamed;

public class AchievementSlot extends Node2
{
    /**
     * Grid that onTake decrements and refills with leftovers; its slot indices must line up with
     * the array from findRemainingItems.
     */
    private final CraftingInventory slots;
    private final PlayerEntity player;
    /**
     * Items taken or crafted since the last onCrafting(stack); e.g. takeStack(64) on a stack of 4
     * adds 4.
     */
    private int pendingCount;
    private static final String hiddenKey;


    public AchievementSlot(PlayerEntity player, CraftingInventory slots, Base inventory, int index, int x, int y)
    {
        super(inventory, index, x, y);
        this.player = player;
        this.slots = slots;
    }



    /**
     * Always refuses, so items can only be taken from this slot, never put in.
     */
    @Override
    public boolean canPlace(ItemStack stack)
    {
        return false;
    }

    @Override
    public ItemStack takeStack(int amount)
    {
        // The count is read before super.takeStack changes the stack, and the min caps the request
        // at what the slot holds.
        if(this.hasStack())
        {
            pendingCount += Math.min(amount, getStack().count);
        }

        return super.takeStack(amount);
    }


    @Override
    protected void onCrafting(ItemStack stack, int amount)
    {
        pendingCount += amount;
        onCrafting(stack);
    }

    @Override
    protected void onCrafting(ItemStack stack)
    {
        // At zero, onCrafted is not called; the counter is reset either way, so the next craft
        // starts from zero.
        if (pendingCount > 0)
        {
            stack.onCrafted(player.world, player, pendingCount);
        }

        pendingCount = 0;

        // Each check is separate, so one item can trigger several stats: any pickaxe triggers
        // buildPickaxe, and a pickaxe whose material is not WOOD also triggers buildBetterPickaxe.
        if (stack.getItem() == Item.fromBlock(Blocks.CRAFTING_TABLE))
        {
            player.triggerStat(Achievements.buildWorkbench);
        }

        if (stack.getItem() instanceof PickaxeItem)
        {
            player.triggerStat(Achievements.buildPickaxe);
        }

        if (stack.getItem() == Item.fromBlock(Blocks.FURNACE))
        {
            player.triggerStat(Achievements.buildFurnace);
        }

        if (stack.getItem() instanceof HoeItem)
        {
            player.triggerStat(Achievements.buildHoe);
        }

        if (stack.getItem() == Items.BREAD)
        {
            player.triggerStat(Achievements.makeBread);
        }

        if (stack.getItem() == Items.CAKE)
        {
            player.triggerStat(Achievements.bakeCake);
        }

        if (stack.getItem() instanceof PickaxeItem && ((PickaxeItem)stack.getItem()).getToolMaterial() != ToolMaterial.WOOD)
        {
            player.triggerStat(Achievements.buildBetterPickaxe);
        }

        if (stack.getItem() instanceof SwordItem)
        {
            player.triggerStat(Achievements.buildSword);
        }

        if (stack.getItem() == Item.fromBlock(Blocks.ENCHANTING_TABLE))
        {
            player.triggerStat(Achievements.enchantments);
        }

        if (stack.getItem() == Item.fromBlock(Blocks.BOOKSHELF))
        {
            player.triggerStat(Achievements.bookcase);
        }


        // Only golden apples with raw damage 1 match; other damage values trigger nothing here.
        if (stack.getItem() == Items.GOLDEN_APPLE && stack.getRawDamage() == 1)
        {
            player.triggerStat(Achievements.overpowered);
        }
    }



    @Override
    public void onTake(PlayerEntity user, ItemStack stack)
    {
        // Stats fire first, using the stack just taken, before the grid is changed.
        onCrafting(stack);
        // findRemainingItems runs before any slot is decremented, so it reads the grid as it stood
        // for this craft.
        ItemStack[] remainingItems = RecipeRegistry.getInstance().findRemainingItems(this.slots, user.world);
        for (int i = 0; i < remainingItems.length; ++i)
        {
            ItemStack itemstack = this.slots.getStackInSlot(i);
            ItemStack itemstack1 = remainingItems[i];

            if (itemstack != null)
            {
                // Each occupied grid slot loses one item per take.
                this.slots.decrStackSize(i, 1);
            }

            if (itemstack1 != null)
            {
                // A leftover goes back into its own grid slot if that slot is now empty, otherwise
                // into the player's inventory, and is dropped in the world if the inventory will
                // not take it.
                if (this.slots.getStackInSlot(i) == null)
                {
                    this.slots.setInventorySlotContents(i, itemstack1);
                }
                else if (player.inventory.addItemStackToInventory(itemstack1))
                {
                    ;
                }
                else
                {
                    player.dropItem(itemstack1, false);
                }
            }
        }
    }

    // decodes the stored string with a rotating five-character XOR key
    static
    {
        char[] chars = "".toCharArray();
        int length = chars.length;
        for (int index = 0, limit = length; limit > index ? true : false; limit = length)
        {
            chars[index] = (char)(chars[index] ^ (index % 5 == 0 ? 'B' : (index % 5 == 1 ? '\t' : (index % 5 == 2 ? 's' : (index % 5 == 3 ? '7' : 'z')))));
            index++;
        }
        hiddenKey = new String(chars).intern();
    }
}
