package unnamed;

// Stand-in for the base game's enchanting-table lapis slot: takes only blue dye.
public class LapisSlot extends Node2 {
    public LapisSlot(Container container, Base inventory, int index, int x, int y) {
        super(inventory, index, x, y);
    }

    @Override
    public boolean canPlace(ItemStack stack) {
        return stack.getItem() == Items.DYE && Enchantments.fromDamage(stack.getRawDamage()) == Enchantments.BLUE;
    }
}
