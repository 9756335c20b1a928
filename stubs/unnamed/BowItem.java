package unnamed;

// Stand-in for the base game's bow item (WeaponItem): drawn while the use button is held.
public class BowItem extends Item {
    public BowItem() {
        this.setMaxStackSize(1);
        this.setMaxDamage(384);
        this.setCreativeTab(CreativeTab.COMBAT);
    }

    @Override
    public int getEnchantability() {
        return 1;
    }

    @Override
    public int getUseDuration(ItemStack stack) {
        return 72000;
    }

    @Override
    public EnumAction getUseAction(ItemStack stack) {
        return EnumAction.BOW;
    }

    /** Drawn when the player has an arrow or is in creative. */
    @Override
    public ItemStack use(ItemStack stack, World2 world, PlayerEntity player) {
        boolean arrows = player.abilities.creativeMode;
        for (ItemStack held : player.inventory.mainInventory) {
            arrows |= held != null && held.getItem() == Items.ARROW;
        }
        if (arrows) {
            // Only starts the draw; nothing fires on release, unlike the base game's bow, which
            // shoots an arrow then.
            player.setActiveItem(stack, this.getUseDuration(stack));
        }
        return stack;
    }
}
