package unnamed;

public class AchievementSlot extends Node2
{
    private final CraftingInventory slots;
    private final PlayerEntity player;
    private int pendingCount;
    private static final String hiddenKey;


    public AchievementSlot(PlayerEntity player, CraftingInventory slots, Base inventory, int index, int x, int y)
    {
        super(inventory, index, x, y);
        this.player = player;
        this.slots = slots;
    }



    @Override
    public boolean canPlace(ItemStack stack)
    {
        return false;
    }

    @Override
    public ItemStack takeStack(int amount)
    {
        if(this.hasStack())
        {
            pendingCount += Math.min(amount, getStack().count);
        }

        return super.takeStack(amount);
    }


    @Override
    protected void addCraftedAmount(ItemStack stack, int amount)
    {
        pendingCount += amount;
        checkAchievements(stack);
    }

    @Override
    protected void checkAchievements(ItemStack stack)
    {
        if (pendingCount > 0)
        {
            stack.onCrafted(player.world, player, pendingCount);
        }

        pendingCount = 0;

        if (stack.getItem() == Item.fromBlock(Blocks.craftingTable))
        {
            player.triggerAchievement(Achievements.buildWorkbench);
        }

        if (stack.getItem() instanceof PickaxeItem)
        {
            player.triggerAchievement(Achievements.buildPickaxe);
        }

        if (stack.getItem() == Item.fromBlock(Blocks.furnace))
        {
            player.triggerAchievement(Achievements.buildFurnace);
        }

        if (stack.getItem() instanceof HoeItem)
        {
            player.triggerAchievement(Achievements.buildHoe);
        }

        if (stack.getItem() == Items.bread)
        {
            player.triggerAchievement(Achievements.makeBread);
        }

        if (stack.getItem() == Items.cake)
        {
            player.triggerAchievement(Achievements.bakeCake);
        }

        if (stack.getItem() instanceof PickaxeItem && ((PickaxeItem)stack.getItem()).getToolMaterial() != ToolMaterial.WOOD)
        {
            player.triggerAchievement(Achievements.buildBetterPickaxe);
        }

        if (stack.getItem() instanceof BlockEntity)
        {
            player.triggerAchievement(Achievements.buildSword);
        }

        if (stack.getItem() == Item.fromBlock(Blocks.enchantingTable))
        {
            player.triggerAchievement(Achievements.enchantments);
        }

        if (stack.getItem() == Item.fromBlock(Blocks.bookshelf))
        {
            player.triggerAchievement(Achievements.bookcase);
        }


        if (stack.getItem() == Items.goldenApple && stack.getRawDamage() == 1)
        {
            player.triggerAchievement(Achievements.overpowered);
        }
    }



    @Override
    public void refreshSlots(PlayerEntity user, ItemStack stack)
    {
        checkAchievements(stack);
        ItemStack[] remainingItems = RecipeRegistry.getInstance().findRemainingItems(this.slots, user.world);
        for (int i = 0; i < remainingItems.length; ++i)
        {
            ItemStack itemstack = this.slots.getStack(i);
            ItemStack itemstack1 = remainingItems[i];

            if (itemstack != null)
            {
                this.slots.decreaseStack(i, 1);
            }

            if (itemstack1 != null)
            {
                if (this.slots.getStack(i) == null)
                {
                    this.slots.setStack(i, itemstack1);
                }
                else if (player.inventory.addStack(itemstack1))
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
